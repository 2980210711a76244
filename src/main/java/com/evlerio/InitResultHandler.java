/*
 * Reports the SDK initialization outcome. For codes 10000 and 10001, it toasts the String in
 * msg.obj behind an initialization label and then closes the activity's progress dialog; other
 * codes do nothing.
 */
package com.evlerio;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * 消息处理类，处理sdk回调消息
 */
public final class InitResultHandler extends Handler {
	private ThrowingShoesActivity activity;
	public InitResultHandler(Activity activity) {
		this.activity = (ThrowingShoesActivity) activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		switch(msg.what) {
		case 10000:
		case 10001:
			String toastString = (String) msg.obj;
			String message = "";
			message  = "初始化：" + toastString;
			// Goes through the static instance rather than the stored field, so onCreate must
			// already have set it.
			Toast.makeText(ThrowingShoesActivity.getInstance(), message, Toast.LENGTH_LONG).show();
			ThrowingShoesActivity.getInstance().dismissProgress();
			break;

		}
	}
}
