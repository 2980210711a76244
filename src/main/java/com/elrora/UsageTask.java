/*
 * Carries one usage-recording request and performs it on its own thread. Each constructor fixes a
 * type code and payload, and run dispatches on that code to the matching UsageRecorder method.
 * Callers start the thread; calling run directly would record on the caller's thread instead.
 */
package com.elrora;

import android.content.Context;
import android.util.Log;

public final class UsageTask extends Thread {

	private Context context;
	private String key = "", data = "", extra = "";
	private int type;

	UsageTask(Context context) {
		this.context = context;
		// Only types 6, 9 and 11 can be set by these constructors; the other cases stay
		// unreachable.
		this.type = 6;
	}

	UsageTask(Context context, String id) {
		this.context = context;
		this.type = 9;
		this.data = id;
	}
	
	UsageTask(Context context, String id, String name) {
		this.context = context;
		this.type = 11;
		this.data = id;
		this.extra = name;
	}
	
	@Override
	public final void run() {
		try {
			switch (type) {
			case 6:
				UsageRecorder.onResume(context);
				break;
			case 8:
				UsageRecorder.onPause(context);
				break;
			case 1:
				UsageRecorder.onPageStart(context, key);
				break;
			case 3:
				UsageRecorder.onPageEnd(context, key);
				break;
			case 2:
				UsageRecorder.onEventValue(context, key, data);
				break;
			case 4:
				UsageRecorder.onEventStart(context, null);
				break;
			case 9:
				UsageRecorder.onEvent(context, data);
				break;
			case 11:
				UsageRecorder.onEventLabel(context, data, extra);
				break;
			case 10:
				UsageRecorder.onEvent(context, null);
				break;
			}
    	} catch(Exception e) {
    		Log.e("MobileAgent", "Exception occurred when recording usage.");
    		e.printStackTrace();
    	}
	}
	
}
