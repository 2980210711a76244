package com.evlerio;

import android.content.DialogInterface;

/**
 * Negative button of the purchase offer: it closes the dialog and reports result 2 with error code
 * 0, which onPurchaseResult treats as a cancelled payment.
 */
final class PurchaseCancelListener implements DialogInterface.OnClickListener {
	final ThrowingShoesActivity activity;

	PurchaseCancelListener(ThrowingShoesActivity activity) {
		this.activity = activity;
	}

	@Override
    public final void onClick(DialogInterface dialog, int arg1) {
		dialog.cancel();
		activity.onPurchaseResult(2, 0);
	}
}
