/*
 * Starts UsageTask twice, once with an event id and once with an id and a label. It checks the two
 * UsageRecorder log entries each produces, in order.
 */
package com.elrora;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UsageTaskTest {
	@Test
	public void anIdIsRecordedAsTheEventAndANameAsItsLabel() throws Exception {
		Application context = RuntimeEnvironment.getApplication();
		UsageTask event = new UsageTask(context, "stage1");
		// UsageTask is a Thread. Joining each one before starting the next fixes the order of the
		// log entries read below.
		event.start();
		event.join();
		UsageTask labelled = new UsageTask(context, "stage1", "wave5");
		labelled.start();
		labelled.join();
		assertEquals("onEvent stage1", ShadowLog.getLogsForTag("UsageRecorder").get(0).msg);
		assertEquals("onEventLabel stage1 wave5", ShadowLog.getLogsForTag("UsageRecorder").get(1).msg);
	}
}
