/*
 * Passes the results of the two callbacks on to the game. An init result becomes a message to the
 * InitResultHandler. A billing result becomes a call to activity.onPurchaseResult with status 0 or
 * 1, followed by the raw code.
 */
package com.evlerio;

import android.os.Message;

import mm.sms.purchasesdk.a_2;
import mm.sms.purchasesdk.c_2;

/**
 * 计费回调：初始化结果交给InitResultHandler，支付结果交给activity。
 */
public final class PurchaseListener implements a_2 {
	private final ThrowingShoesActivity activity;
	private final InitResultHandler handler;

	public PurchaseListener(ThrowingShoesActivity activity, InitResultHandler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	@Override
	public final void onInitFinish(int code) {
		// The message's what is 10000 when the code equals c_2.OK and 10001 otherwise. The same
		// test picks the text, so an init code of 5 sends 10001 with "失败：5".
		Message msg = handler.obtainMessage(code == c_2.OK ? 10000 : 10001);
		msg.obj = code == c_2.OK ? "成功" : "失败：" + code;
		msg.sendToTarget();
	}

	@Override
	public final void onBillingFinish(int code) {
		// 0 paid, 1 failed; 2 (cancelled) comes from PurchaseCancelListener.
		activity.onPurchaseResult(code == c_2.OK ? 0 : 1, code);
	}
}
