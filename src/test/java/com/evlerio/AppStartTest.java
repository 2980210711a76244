/*
 * Checks what building the activity leaves behind: a GL surface as the first view under the
 * content root, the billing init toast, and CrashHandler as the default uncaught-exception
 * handler.
 */
package com.evlerio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.elrora.CrashHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
	private Device device;

	@Before
	public void start() {
		device = new Device(0);
	}

	@After
	public void stop() {
		device.close();
	}

	@Test
	public void onCreateShowsTheGameViewReportsBillingInitAndInstallsTheCrashHandler() {
		ViewGroup content = device.activity.findViewById(android.R.id.content);
		ViewGroup root = (ViewGroup) content.getChildAt(0);
		assertTrue(root.getChildAt(0) instanceof android.opengl.GLSurfaceView);
		// The toast text ends with "成功", the text PurchaseListener attaches when the init code
		// equals c_2.OK.
		assertEquals("初始化：成功", ShadowToast.getTextOfLatestToast());
		// Device.close puts the previous handler back after each test.
		assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
	}
}
