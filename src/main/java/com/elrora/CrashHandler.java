/*
 * Installs a process-wide handler that logs any uncaught throwable with its stack frames, passes
 * the same text to UsageRecorder.reportCrash and exits with status 10. init must run first so the
 * stored context is set.
 */
package com.elrora;

import android.content.Context;
import android.util.Log;

public final class CrashHandler implements Thread.UncaughtExceptionHandler{
	
	/**
	 * Created eagerly, so getInstance always returns this one object.
	 */
	private static CrashHandler instance = new CrashHandler();
	private Context context;
	
	private CrashHandler(){
	}
	
	public static CrashHandler getInstance() {   
		return instance;   
	}   

    public final void init(Context ctx) {
        this.context = ctx;
        Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }
	
	@Override
	public final void uncaughtException(Thread thread, Throwable ex) {
        StackTraceElement elements[] = ex.getStackTrace();
        String output = "";
        for (int i = 0; i < elements.length; i++)
        	output += elements[i].toString() + "\n";
        String msg = ex.toString() + "\n" + output;
        Log.i("CrashHandler", msg);
        UsageRecorder.reportCrash(context, msg);
         System.exit(10);
    }
   
}
