package com.evlerio;

import android.content.DialogInterface;

/**
 * Negative button handler for the quit prompt, which only cancels the dialog so the game keeps
 * running.
 */
final class ExitCancelListener implements DialogInterface.OnClickListener {
	final ThrowingShoesActivity activity;

	ExitCancelListener(ThrowingShoesActivity activity) {
		this.activity = activity;
	}

	@Override
    public final void onClick(DialogInterface dialog, int arg1) {
		dialog.cancel();
	}
}
