/*
 * Checks that the special attack starts only once energy is topped up, then empties energy, puts
 * every monster in state 3 and lets the next wave load.
 */
package com.game.battle;

import static org.junit.Assert.assertEquals;

import com.evlerio.Device;
import com.game.menu.Config;
import com.game.sprite.Monster;
import com.game.stats.PlayerStats;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SpecialAttackTest {
	private final Device d = new Device(0);

	@After
	public void stop() {
		d.close();
	}

	@Test
	public void fullEnergyBarStartsTheSpecialAttackThatKillsTheWaveAndTheNextWaveLoads() {
		d.enterBattle();
		BattleScreen bs = BattleScreen.instance;
		d.frames(70);
		assertEquals(2, bs.monsters.size());
		PlayerStats.addEnergy(499);
		d.tap(395, 779);
		assertEquals("BattleScreen battle", d.screen());
		PlayerStats.addEnergy(1);
		d.tap(395, 779);
		assertEquals("BattleScreen special attack", d.screen());
		// Steps one frame at a time while selectedIndex stays 3, capped at 200 so a stuck attack
		// fails the asserts below instead of looping forever.
		for (int i = 0; i < 200 && bs.selectedIndex == 3; i++) {
			d.frames(1);
		}
		assertEquals(0, PlayerStats.getEnergy());
		for (Monster m : bs.monsters) {
			assertEquals(3, m.state);
		}
		d.frames(20);
		// Twenty frames on, wave index 0 has moved from 0 to 1 and energy, emptied by the attack,
		// is back at 15.
		assertEquals(1, Config.waves[0]);
		assertEquals(5 + 10, PlayerStats.getEnergy());
		d.frames(70);
		assertEquals(2, bs.monsters.size());
	}
}
