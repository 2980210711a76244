package com.google.android.gles_jni;

import javax.microedition.khronos.opengles.GL;

/**
 * Device stand-in: replaces Android's native GL binding on the test classpath; it has no members.
 */
public class GLImpl implements GL {
}
