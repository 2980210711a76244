/*
 * Runs a thread that throws without catching, so the activity's default handler takes over. The
 * test checks that the handler logs the trace once, passes the same text to UsageRecorder and
 * exits with status 10. A security manager catches the exit so the test JVM keeps running.
 */
package com.elrora;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evlerio.Device;

import java.security.Permission;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLog.LogItem;

@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {
	/** Turns System.exit into an exception that records the status, so the test JVM lives on. */
	static final class ExitTrap extends SecurityManager {
		/**
		 * Stays at -1 until an exit is attempted.
		 */
		volatile int status = -1;

		@Override
		public void checkPermission(Permission perm) {
		}

		@Override
		public void checkExit(int status) {
			this.status = status;
			// Throwing here stops the exit; the exception ends only the crashing thread.
			throw new SecurityException("exit " + status);
		}
	}

	@Test
	public void anUncaughtExceptionIsLoggedReportedAndEndsTheProcessWithStatus10() throws Exception {
		Device d = new Device(0);
		ExitTrap trap = new ExitTrap();
		System.setSecurityManager(trap);
		try {
			Thread crashing = new Thread(() -> {
				throw new IllegalStateException("boom");
			});
			crashing.start();
			crashing.join();
		} finally {
			System.setSecurityManager(null);
			d.close();
		}
		assertEquals(10, trap.status);
		List<LogItem> logged = ShadowLog.getLogsForTag("CrashHandler");
		assertEquals(1, logged.size());
		String report = logged.get(0).msg;
		// The report begins with the exception line and then its first frame, which lies in this
		// test class because the lambda throws.
		assertTrue(report, report.startsWith("java.lang.IllegalStateException: boom\n" + CrashHandlerTest.class.getName()));
		assertEquals("reportCrash " + report, ShadowLog.getLogsForTag("UsageRecorder").get(0).msg);
	}
}
