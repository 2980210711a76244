/*
 * Drives a pause-menu round in a running battle through simulated taps: opening and resuming,
 * toggling the shared Layout.soundOn flag off and on, entering and leaving help, saving slot 0
 * into the "Duole" preferences, and quitting to stage select. Each outcome is read either from the
 * screen label the Device reports or from static game state.
 */
package com.game.battle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.evlerio.Device;
import com.game.stats.PlayerStats;

import game.core.Layout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PauseMenuTest {
	@Test
	public void pauseMenuResumesTogglesSoundShowsHelpSavesTheSlotAndQuits() {
		Device d = new Device(0);
		try {
			d.enterBattle();
			d.tap(444, 36);
			assertEquals("BattleScreen pause menu", d.screen());
			d.tap(240, 232);
			assertEquals("BattleScreen battle", d.screen());
			d.tap(444, 36);
			d.tap(240, 312);
			assertFalse(Layout.soundOn);
			d.tap(240, 312);
			assertTrue(Layout.soundOn);
			d.tap(240, 392);
			assertEquals("BattleScreen help", d.screen());
			d.tap(240, 30);
			assertEquals("BattleScreen pause menu", d.screen());

			// The four setState values come back from the save as HP0, MP0, score0 and money, so
			// 77, 1234, 50 and 456 can be checked key by key; scoreMax0 also reads 50, the score
			// just set.
			PlayerStats.setState(77, 1234, 50, 456);
			d.tap(240, 472);
			BattleScreen battle = BattleScreen.instance;
			assertTrue(battle.paused);
			assertNotNull(battle.saveDialogTexture);
			SharedPreferences slot = d.activity.getSharedPreferences("Duole", 0);
			assertTrue(slot.getBoolean("save0", false));
			assertEquals(0, slot.getInt("wave0", -1));
			assertEquals(77, slot.getInt("HP0", -1));
			assertEquals(1234, slot.getInt("MP0", -1));
			assertEquals(50, slot.getInt("score0", -1));
			assertEquals(50, slot.getInt("scoreMax0", -1));
			assertEquals(456, slot.getInt("money", -1));
			// The save tap leaves the battle paused with a dialog texture set; 62 frames later
			// play is expected to have resumed with no further tap.
			d.frames(62);
			assertFalse(battle.paused);

			d.tap(240, 552);
			assertEquals("MenuScreen 7 stage select", d.screen());
		} finally {
			d.close();
		}
	}
}
