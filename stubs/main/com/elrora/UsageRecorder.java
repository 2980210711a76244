package com.elrora;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the analytics service, which cannot be had here: each call only logs what it was
 * given under the tag "UsageRecorder".
 */
public final class UsageRecorder {
	private static void log(String call, String... values) {
		Log.i("UsageRecorder", call + " " + String.join(" ", values));
	}

	public static void onResume(Context context) { log("onResume"); }

	public static void onPause(Context context) { log("onPause"); }

	public static void onPageStart(Context context, String page) { log("onPageStart", page); }

	public static void onPageEnd(Context context, String page) { log("onPageEnd", page); }

	public static void onEventValue(Context context, String key, String value) { log("onEventValue", key, value); }

	public static void onEventStart(Context context, String id) { log("onEventStart", id); }

	public static void onEvent(Context context, String id) { log("onEvent", id); }

	public static void onEventLabel(Context context, String id, String label) { log("onEventLabel", id, label); }

	public static void reportCrash(Context context, String report) { log("reportCrash", report); }
}
