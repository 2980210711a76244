/*
 * Turns message codes posted by the activity into UI on this handler's thread. Code 1 shows the
 * quit prompt, 2 shows the text last stored by showWarning, 3 shows a long toast of the String in
 * msg.obj, and 99 offers the item chosen by Config.selectedItem; other codes are ignored. Each
 * dialog's buttons are wired to small listener classes, so the player's choice flows back into the
 * activity through them.
 */
package com.evlerio;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.game.menu.Config;
import com.qiyou.evlerio_MM.R;

final class GameMessageHandler extends Handler {
	final ThrowingShoesActivity activity;

	GameMessageHandler(ThrowingShoesActivity activity) {
		this.activity = activity;
	}

	@Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
            AlertDialog isExit = new AlertDialog.Builder(activity).create();
            isExit.setTitle("确认");
            isExit.setMessage("是否退出" + activity.getString(R.string.app_name) + "游戏?");
            isExit.setButton("是", new ExitConfirmListener(activity));
            isExit.setButton2("否", new ExitCancelListener(activity));
            isExit.show();

            break;
        case 2:
            AlertDialog warning = new AlertDialog.Builder(activity).create();
            warning.setTitle("不要靠近我!");
            // Shows whatever showWarning last stored; a newer message overwrites an older one before
            // display.
            warning.setMessage(activity.warningMessage);
            warning.setButton("是", new WarningDismissListener(activity));
            warning.show();
            break;
        case 3:
            String result = (String) msg.obj;
            Toast.makeText(activity.toastContext, result, Toast.LENGTH_LONG).show();
            break;
        case 99:
            AlertDialog isBuy = new AlertDialog.Builder(activity).create();
            // Config.selectedItem is 1-based and must lie between 1 and 4: item 2 reads index 1 of
            // itemNames and itemDescriptions.
            isBuy.setTitle(activity.itemNames[Config.selectedItem - 1]);
            isBuy.setMessage(activity.itemDescriptions[Config.selectedItem - 1]);
            isBuy.setButton("是", new RetryPurchaseListener(activity));
            isBuy.setButton2("否", new PurchaseCancelListener(activity));
            isBuy.show();

            break;
        }
    }
}
