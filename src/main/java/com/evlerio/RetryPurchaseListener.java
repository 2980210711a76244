package com.evlerio;

import android.content.DialogInterface;

/**
 * Positive button of the purchase offer: it starts payment for Config.selectedItem through
 * payItem, handing over the activity's payListener.
 */
final class RetryPurchaseListener implements DialogInterface.OnClickListener {
	final ThrowingShoesActivity activity;

	RetryPurchaseListener(ThrowingShoesActivity activity) {
		this.activity = activity;
	}

	@Override
    public final void onClick(DialogInterface arg0, int arg1) {
		ThrowingShoesActivity.payItem(activity, activity.payListener);
	}
}
