/*
 * Plays stage 1 battles and changes monster fields directly to force outcomes. It checks the costs
 * of a monster leaving the screen and the rewards of a kill. It also checks that a wave does not
 * end while a lane has yet to spawn.
 */
package com.game.battle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evlerio.Device;
import com.game.menu.Config;
import com.game.sprite.Monster;
import com.game.stats.PlayerStats;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BattleHitTest {
	/**
	 * JUnit makes a new instance for each test, so each test gets its own Device, closed in stop.
	 */
	private final Device d = new Device(0);

	@After
	public void stop() {
		d.close();
	}

	@Test
	public void monsterOffTheBottomCostsCoinsAndGoldAndAKillPaysEnergyScoreTextAndACrystal() {
		d.enterBattle();
		BattleScreen bs = BattleScreen.instance;
		// Seventy frames give the first wave time to spawn both monsters.
		d.frames(70);
		// stage 1 wave 1: a level 1 witch walking down, a level 2 one walking down and right
		Monster witch = bs.monsters.get(0), walker = bs.monsters.get(1);
		// At y 799 the walker leaves the screen on the next frame. That costs 6 coins and 1 gold
		// and removes it from the list.
		walker.posY = 799;
		d.frames(1);
		assertEquals(1, bs.monsters.size());
		assertEquals(100 - 6, PlayerStats.getCoins());
		assertEquals(300 - 1, PlayerStats.getGold());

		witch.posX = 250;
		witch.posY = 480;
		witch.scale = 0.75F;
		// The swipe ends at 250,456, just above the witch at 250,480. Each hit takes 10 from the
		// life of 15, and the second hit puts the witch in state 3.
		d.swipe(240, 700, 250, 456);
		assertEquals(15 - 10, witch.life, 0);
		d.swipe(240, 700, 250, 456);
		assertEquals(3, witch.state);
		for (int i = 0; i < 30 && bs.crystals.isEmpty(); i++) {
			d.frames(1);
		}
		assertTrue(bs.monsters.isEmpty());
		assertEquals(1, bs.damageTexts.size());
		// The kill pays 5 energy and 50 score and adds one damage text. Gold stays at 299 until
		// the crystal is collected.
		assertEquals(1000 + 5, PlayerStats.getEnergy());
		assertEquals(50, PlayerStats.getBonus());
		assertEquals(299, PlayerStats.getGold());
		d.frames(40);
		assertTrue(bs.crystals.isEmpty());
		// Forty frames later the crystal is gone and gold has grown by the witch's attackSpeed.
		assertEquals(299 + witch.attackSpeed, PlayerStats.getGold());
	}

	@Test
	public void aWaveEndsOnlyOnceItsLastLaneHasSpawned() {
		d.enterBattle();
		BattleScreen bs = BattleScreen.instance;
		bs.monsters.clear();
		// stage 1 wave 3: two witches in lane 1, one in lane 2
		LevelManager.instance.loadWave(0, 2);
		for (int i = 0; i < 100 && bs.monsters.isEmpty(); i++) {
			d.frames(1);
		}
		assertEquals(2, bs.monsters.size());
		bs.monsters.clear(); // both gone before lane 2's turn
		d.frames(35);
		// Both lane-1 monsters are gone, yet the wave counter stays 0 and lane 2 still spawns its
		// monster.
		assertEquals(0, Config.waves[0]);
		assertEquals(1, bs.monsters.size());
	}
}
