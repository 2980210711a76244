/*
 * Opens the battle shop and buys items through their purchase dialogs. c_2.answerPaid decides
 * whether a yes answer pays. Failed or cancelled purchases must leave gold, energy and the save
 * untouched. Paid ones add to the stat and write it to the save preferences.
 */
package com.evlerio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;

import com.game.stats.PlayerStats;

import mm.sms.purchasesdk.c_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShopPurchaseTest {
	/** Taps a shop item, answers its purchase dialog and returns the dialog's title. */
	private static String buy(Device d, int y, boolean yes) {
		// The tap opens the item's dialog. Its title is read before answering, because answering
		// dismisses it.
		d.tap(240, y);
		String title = String.valueOf(shadowOf(d.dialog()).getTitle());
		d.answer(yes);
		d.frames(1);
		return title;
	}

	@Test
	public void shopItemsOpenPurchaseDialogsAndOnlyAPaidAnswerAddsAndSaves() {
		Device d = new Device(0);
		try {
			d.enterBattle();
			// 444,100 is the shop button in battle.
			d.tap(444, 100);
			assertEquals("BattleScreen shop", d.screen());
			String[] names = d.activity.itemNames;
			SharedPreferences slot = d.activity.getSharedPreferences("Duole", 0);

			// With answerPaid false, yes gives the failure toast carrying c_2.NOT_PAID, and no
			// gives the cancel toast.
			assertEquals(names[1], buy(d, 270, true));
			assertEquals("道具(" + names[1] + ")支付失败：" + c_2.NOT_PAID, ShadowToast.getTextOfLatestToast());
			assertEquals(names[2], buy(d, 370, false));
			assertEquals("道具(" + names[2] + ")支付操作被取消。", ShadowToast.getTextOfLatestToast());
			assertEquals(names[3], buy(d, 470, true));
			// Gold 300 and energy 1000 are the stage-start values, unchanged by the failed and
			// cancelled buys.
			assertEquals(300, PlayerStats.getGold());
			assertEquals(1000, PlayerStats.getEnergy());
			assertFalse(slot.contains("save0"));

			c_2.answerPaid = true;
			buy(d, 270, true);
			// The item at y 270 adds 600 gold (300 to 900) and the item at y 470 adds 3500 energy
			// (1000 to 4500). Each new value is written at once.
			assertEquals(900, PlayerStats.getGold());
			assertEquals(900, slot.getInt("money", -1));
			buy(d, 470, true);
			assertEquals(4500, PlayerStats.getEnergy());
			assertEquals(4500, slot.getInt("MP0", -1));
			d.tap(240, 470);
			// With energy full, the tap shows a message dialog instead of a purchase, and the shop
			// stays open.
			assertEquals("魔法值已满", String.valueOf(shadowOf(d.dialog()).getMessage()));
			assertEquals("BattleScreen shop", d.screen());
		} finally {
			// answerPaid is static, so it is reset even when an assertion fails.
			c_2.answerPaid = false;
			d.close();
		}
	}
}
