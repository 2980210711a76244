package com.evlerio;

import android.content.DialogInterface;

/**
 * Button handler for the warning dialog's only button; it closes the dialog and changes no game
 * state.
 */
final class WarningDismissListener implements DialogInterface.OnClickListener {
	final ThrowingShoesActivity activity;

	WarningDismissListener(ThrowingShoesActivity activity) {
		this.activity = activity;
	}

	@Override
    public final void onClick(DialogInterface dialog, int arg1) {
		dialog.cancel();
	}
}
