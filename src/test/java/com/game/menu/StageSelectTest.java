/*
 * Covers stage select: carousel swipes that wrap, a locked stage ignoring presses, the first press
 * on an open stage switching Config.mode, the back button, and a fresh start's battle values.
 */
package com.game.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.evlerio.Device;
import com.game.battle.BattleScreen;
import com.game.stats.PlayerStats;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StageSelectTest {
	@Test
	public void carouselLockedStageBackFirstPressAndFreshStart() {
		Device d = new Device(0);
		try {
			MenuScreen m = GameScreen.instance.gameMain.mainMenu;
			d.tap(440, 760);
			d.tap(240, 455);
			d.frames(95);
			assertEquals(7, MenuScreen.state);
			// A right swipe from stage 0 wraps to 2; the two left swipes below then go 2, 0, 1.
			d.swipe(80, 300, 400, 300);
			assertEquals(2, m.stageIndex);
			d.swipe(400, 300, 80, 300);
			d.swipe(400, 300, 80, 300);
			assertEquals(1, m.stageIndex);
			assertFalse(MenuScreen.unlocked[1]);
			// Stage 1 is locked, so the press leaves Config.mode at 0.
			d.tap(240, 635);
			assertEquals(0, Config.mode);
			d.swipe(80, 300, 400, 300);
			// the first press on an open stage only switches the mode
			d.tap(240, 635);
			assertEquals(1, Config.mode);
			d.swipe(400, 300, 80, 300);
			// Stage 1 is still locked, so this press stays on stage select.
			d.tap(240, 635);
			assertEquals("MenuScreen 7 stage select", d.screen());

			d.tap(50, 45);
			assertEquals(1, MenuScreen.state);
			d.tap(240, 455);
			d.frames(95);
			assertEquals(0, m.stageIndex);
			// Config.mode is static and still 1 from above, so a single press now starts the
			// battle.
			d.tap(240, 635);
			d.frames(95);
			assertEquals("BattleScreen battle", d.screen());
			assertEquals(0, ((BattleScreen) GameScreen.instance.gameMain.currentState).levelIndex);
			// Fresh-start values: coins 100, energy 1000, gold 300.
			assertEquals(100, PlayerStats.getCoins());
			assertEquals(1000, PlayerStats.getEnergy());
			assertEquals(300, PlayerStats.getGold());
		} finally {
			d.close();
		}
	}
}
