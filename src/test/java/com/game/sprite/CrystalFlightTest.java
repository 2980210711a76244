/*
 * Tests Projectile.update for a killed monster's crystal: arrival within 10 of the corner, 15-unit
 * steps, one trail particle per update and payment to gold only on arrival.
 */
package com.game.sprite;

import static org.junit.Assert.*;

import com.evlerio.Device;
import com.game.battle.BattleScreen;
import com.game.menu.Config;
import com.game.menu.GameMain;
import com.game.stats.PlayerStats;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A killed monster's crystal flies to the corner (0, 800), trailing particles, and pays there. */
@RunWith(RobolectricTestRunner.class)
public class CrystalFlightTest {
	private Device d;

	@Before
	public void start() {
		// Config.mode is static; setting it before the Device builds the battle keeps stage
		// settings from other tests out.
		Config.mode = 0;
		d = new Device(0);
		d.enterBattle();
		assertEquals("BattleScreen battle", d.screen());
	}

	@After
	public void stop() {
		d.close();
	}

	@Test
	public void aCrystalWithin10OfTheBottomArrivesAtOnce() {
		int gold = PlayerStats.getGold();
		int trail = BattleScreen.instance.particles.size();
		Projectile near = new Projectile(GameMain.instance2, 300, 790, 7);
		near.update();
		// From y 790 the corner is 10 away, so the first update arrives and pays the last
		// constructor value, 7; from 789 it is more than 10 and nothing is paid yet.
		assertTrue(near.arrived);
		assertEquals(gold + 7, PlayerStats.getGold());
		Projectile far = new Projectile(GameMain.instance2, 300, 789, 7);
		far.update();
		assertFalse(far.arrived);
		assertEquals(gold + 7, PlayerStats.getGold());
		// Each update adds one trail particle, whether or not it arrives, so two in all.
		assertEquals(trail + 2, BattleScreen.instance.particles.size());
	}

	@Test
	public void aCrystalFliesAt15AStepLeavingOneTrailParticleEach() {
		int gold = PlayerStats.getGold();
		int trail = BattleScreen.instance.particles.size();
		Projectile p = new Projectile(GameMain.instance2, 240, 400, 5);
		int n = 0;
		for (; n < 100 && !p.arrived; n++) {
			// Gold must not move while the crystal is still flying.
			assertEquals(gold, PlayerStats.getGold());
			p.update();
		}
		// one step to aim, then about 455 at 15 a step
		assertEquals(32, n);
		assertEquals(gold + 5, PlayerStats.getGold());
		// One particle per update, so the trail grows by exactly n.
		assertEquals(trail + n, BattleScreen.instance.particles.size());
	}
}
