package com.evlerio;

import android.content.DialogInterface;

/**
 * Positive button handler for the quit prompt, which hands off to the activity's exit method to
 * leave the game.
 */
final class ExitConfirmListener implements DialogInterface.OnClickListener {
	final ThrowingShoesActivity activity;

	ExitConfirmListener(ThrowingShoesActivity activity) {
		this.activity = activity;
	}

	@Override
    public final void onClick(DialogInterface arg0, int arg1) {
		activity.exit();
	}
}
