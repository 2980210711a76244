/*
 * Lets EGL setup calls succeed with no display behind them.
 */
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

/**
 * Device stand-in: replaces Android's native EGL binding on the test classpath, so that libGDX's
 * GL20 check and GLSurfaceView can run under Robolectric. It offers one config, reports EGL 1.4
 * and answers the EGL_NO_* values for every display, context and surface.
 */
public class EGLImpl implements EGL10 {
	public boolean eglChooseConfig(EGLDisplay display, int[] attribs, EGLConfig[] configs, int size, int[] count) {
		if (count != null) count[0] = 1;
		return true;
	}

	public boolean eglInitialize(EGLDisplay display, int[] version) {
		if (version != null) { version[0] = 1; version[1] = 4; }
		return true;
	}

	public int eglGetError() { return EGL_SUCCESS; }

	public EGLDisplay eglGetDisplay(Object nativeDisplay) { return EGL_NO_DISPLAY; }

	public EGLDisplay eglGetCurrentDisplay() { return EGL_NO_DISPLAY; }

	public EGLContext eglGetCurrentContext() { return EGL_NO_CONTEXT; }

	public EGLSurface eglGetCurrentSurface(int readDraw) { return EGL_NO_SURFACE; }

	public EGLContext eglCreateContext(EGLDisplay d, EGLConfig c, EGLContext share, int[] attribs) { return EGL_NO_CONTEXT; }

	public EGLSurface eglCreatePbufferSurface(EGLDisplay d, EGLConfig c, int[] attribs) { return EGL_NO_SURFACE; }

	public EGLSurface eglCreatePixmapSurface(EGLDisplay d, EGLConfig c, Object pixmap, int[] attribs) { return EGL_NO_SURFACE; }

	public EGLSurface eglCreateWindowSurface(EGLDisplay d, EGLConfig c, Object window, int[] attribs) { return EGL_NO_SURFACE; }

	public boolean eglCopyBuffers(EGLDisplay d, EGLSurface s, Object pixmap) { return true; }

	public boolean eglDestroyContext(EGLDisplay d, EGLContext c) { return true; }

	public boolean eglDestroySurface(EGLDisplay d, EGLSurface s) { return true; }

	/**
	 * Answers false and leaves value unfilled, where the platform binding fills it and returns
	 * true.
	 */
	public boolean eglGetConfigAttrib(EGLDisplay d, EGLConfig c, int attribute, int[] value) { return false; }

	public boolean eglGetConfigs(EGLDisplay d, EGLConfig[] configs, int size, int[] count) { return false; }

	public boolean eglMakeCurrent(EGLDisplay d, EGLSurface draw, EGLSurface read, EGLContext c) { return true; }

	public boolean eglQueryContext(EGLDisplay d, EGLContext c, int attribute, int[] value) { return false; }

	/**
	 * Empty for every name, where the platform binding returns vendor, version or extension text.
	 */
	public String eglQueryString(EGLDisplay d, int name) { return ""; }

	public boolean eglQuerySurface(EGLDisplay d, EGLSurface s, int attribute, int[] value) { return false; }

	public boolean eglReleaseThread() { return true; }

	public boolean eglSwapBuffers(EGLDisplay d, EGLSurface s) { return true; }

	public boolean eglTerminate(EGLDisplay d) { return true; }

	public boolean eglWaitGL() { return true; }

	public boolean eglWaitNative(int engine, Object bindTarget) { return true; }
}
