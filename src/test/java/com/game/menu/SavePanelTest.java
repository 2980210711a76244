/*
 * Plays the save panel both ways from one preset slot: the second box restores every saved value,
 * and after exiting through the pause menu the first box starts over. assertBattle packs the five
 * tracked values into arrays so one failure prints them all.
 */
package com.game.menu;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evlerio.Device;
import com.game.stats.PlayerStats;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SavePanelTest {
	/**
	 * Order in both arrays: wave index 0, coins, energy, bonus, gold.
	 */
	private static void assertBattle(Device d, int wave, int coins, int energy, int score, int gold) {
		assertEquals("BattleScreen battle", d.screen());
		assertArrayEquals(new int[] { wave, coins, energy, score, gold }, new int[] { Config.waves[0],
				PlayerStats.getCoins(), PlayerStats.getEnergy(), PlayerStats.getBonus(), PlayerStats.getGold() });
	}

	@Test
	public void secondBoxContinuesTheSaveAndFirstBoxStartsAfresh() {
		Device d = new Device(0);
		try {
			MenuScreen m = GameScreen.instance.gameMain.mainMenu;
			// Slot 0 is preset with values unlike a fresh start's, so each value seen in battle
			// can be traced to either the save or the defaults.
			d.activity.getSharedPreferences("Duole", 0).edit().putBoolean("save0", true).putInt("wave0", 3)
					.putInt("HP0", 250).putInt("MP0", 777).putInt("score0", 40).putInt("scoreMax0", 90)
					.putInt("money", 555).commit();
			d.tap(440, 760);
			d.tap(240, 455);
			d.frames(95);
			// As StageSelectTest shows, the first press on an open stage only switches the mode;
			// the second opens the detail panel checked below.
			d.tap(240, 635);
			d.tap(240, 635);
			assertTrue(m.detailOpen);
			assertEquals(7, MenuScreen.state);
			d.tap(240, 495);
			d.frames(95);
			// Continuing restores wave 3, coins 250, energy 777, score 40 and money 555, and
			// scoreMax0 goes into Config.maxScores.
			assertBattle(d, 3, 250, 777, 40, 555);
			assertEquals(90, Config.maxScores[0]);

			// pause menu, exit: back to stage select
			d.tap(444, 36);
			d.tap(240, 552);
			assertEquals(7, MenuScreen.state);
			d.tap(240, 635);
			assertTrue(m.detailOpen);
			d.tap(240, 395);
			d.frames(95);
			// A fresh start resets wave, coins, energy and score, but gold stays 555, the saved
			// money.
			assertBattle(d, 0, 100, 1000, 0, 555);
		} finally {
			d.close();
		}
	}
}
