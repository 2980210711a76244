package com.evlerio;

import android.os.Handler;
import android.os.Message;

/**
 * Handler whose handleMessage acts on no message: code 1 and all other codes are simply dropped.
 */
final class IdleHandler extends Handler {
	final ThrowingShoesActivity activity;

	IdleHandler(ThrowingShoesActivity activity) {
		this.activity = activity;
	}

	@Override
    public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			break;
		}

	}
}
