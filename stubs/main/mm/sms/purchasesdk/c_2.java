package mm.sms.purchasesdk;

import android.content.Context;

/**
 * Stand-in for the SMS billing SDK, which cannot be had here. Init always succeeds; every order
 * answers unpaid (code 1) unless a test sets answerPaid itself.
 */
public final class c_2 {
	public static final int OK = 0;
	public static final int NOT_PAID = 1;
	/** Only a test sets this; the game never does. */
	public static boolean answerPaid = false;
	private static c_2 instance;

	public static c_2 a() {
		if (instance == null) {
			instance = new c_2();
		}
		return instance;
	}

	/** Sets the app's id and key; the stand-in checks neither. */
	public static void a(String id, String key) {
	}

	/** Init: reports to the listener at once. */
	public void a(Context context, a_2 listener) {
		listener.onInitFinish(OK);
	}

	/** Orders the item with the given pay code. */
	public void a(Context context, String payCode, a_2 listener) {
		listener.onBillingFinish(answerPaid ? OK : NOT_PAID);
	}
}
