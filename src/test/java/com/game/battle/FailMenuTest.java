/*
 * Drains gold to 0 in battle to open the fail menu. It checks that one button leads to stage
 * select and the other to the sound prompt menu state.
 */
package com.game.battle;

import static org.junit.Assert.assertEquals;

import com.evlerio.Device;
import com.game.stats.PlayerStats;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FailMenuTest {
	private final Device d = new Device(0);

	@After
	public void stop() {
		d.close();
	}

	@Test
	public void goldAtZeroOpensTheFailMenuWhoseButtonsGoToStageSelectOrTheMenu() {
		d.enterBattle();
		// Gold starts at 300. At 1 the battle goes on, and at 0 the fail menu opens after one
		// frame.
		PlayerStats.addGold(-299);
		d.frames(1);
		assertEquals("BattleScreen battle", d.screen());
		PlayerStats.addGold(-1);
		d.frames(1);
		assertEquals("BattleScreen fail menu", d.screen());
		d.tap(155, 550);
		assertEquals("MenuScreen 7 stage select", d.screen());

		d.tap(240, 635);
		d.frames(95);
		assertEquals("BattleScreen battle", d.screen());
		// Starting the stage again resets gold to 300.
		assertEquals(300, PlayerStats.getGold());
		PlayerStats.addGold(-300);
		d.frames(1);
		d.tap(325, 550);
		assertEquals("MenuScreen 6 sound prompt", d.screen());
	}
}
