/*
 * Exercises Monster subclasses inside a running stage-1 battle: drift and wall turns, escape past
 * y 800, death costs and drops, the chain witch's blast, the ice witch's freeze and badge, and hit
 * and fade timing. Most tests place monsters with at, add them to BattleScreen.monsters and
 * advance frames through the Device, reading PlayerStats and the monster's fields.
 */
package com.game.sprite;

import static org.junit.Assert.*;

import com.evlerio.Device;
import com.game.battle.AchievementBadge;
import com.game.battle.BattleScreen;
import com.game.menu.Config;
import com.game.stats.PlayerStats;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Monsters' walk, walls, escape, hits and death, in a running battle. */
@RunWith(RobolectricTestRunner.class)
public class MonsterMovementTest {
	private Device d;
	private BattleScreen b;

	/** Stage 1 as sample.script reaches it. */
	@Before
	public void start() {
		Config.mode = 0;
		d = new Device(0);
		d.enterBattle();
		assertEquals("BattleScreen battle", d.screen());
		b = BattleScreen.instance;
	}

	@After
	public void stop() {
		d.close();
	}

	/**
	 * Sets the position directly and returns the same monster for chained construction.
	 */
	private Monster at(Monster m, float x, float y) {
		m.posX = x;
		m.posY = y;
		return m;
	}

	@Test
	public void sidesSetDriftAndMonstersTurnAtTheWallsOnlyInsideTheField() {
		for (int side = 1; side <= 3; side++) {
			Monster m = at(new BasicMonster(1, 8, side, b), 240, 100);
			m.update();
			// Sides 1, 2 and 3 drift x by -2, 0 and +2 per update, y grows by 2, and only side 3
			// sets facingLeft.
			assertEquals(240 + 2 * (side - 2), m.posX, 0f);
			assertEquals(102, m.posY, 0f);
			assertEquals(side == 3, m.facingLeft);
		}
		Monster left = at(new BasicMonster(1, 0, 1, b), 2, 100);
		left.update();
		assertEquals(-2, left.vx); // at x 0 exactly: no turn yet
		left.update();
		// x goes 2, 0, then below 0, where vx flips to 2; the third update brings it back to 0.
		assertEquals(2, left.vx);
		assertTrue(left.facingLeft);
		left.update();
		assertEquals(0, left.posX, 0f);
		Monster right = at(new ChainMonster(4, 0, 3, b), 479, 100);
		right.update();
		// From 479 the step to 481 passes the right edge and vx flips to -2.
		assertEquals(-2, right.vx);
		assertFalse(right.facingLeft);
		Monster above = at(new BasicMonster(1, 11, 1, b), 1, -2);
		above.update(); // x -1 at y 0: not yet in the field
		assertEquals(-2, above.vx);
		above.update();
		// The turn waits for y above 0: at y 0 vx stays -2; the next update, at y 2, flips it.
		assertEquals(2, above.vx);
	}

	@Test
	public void pastY800AChainWitchCostsCoinsAndAGoldAndThePrinceGives30Gold() {
		// Monster.update's own escape is in BattleHitTest; ChainMonster and Prince have their own copies.
		Monster c = at(new ChainMonster(4, 0, 2, b), 200, 798), p = at(new Prince(8, 0, 2, b), 300, 798);
		b.monsters.add(c);
		b.monsters.add(p);
		int crystals = b.crystals.size();
		d.frames(1); // y 800 is still on the field
		assertTrue(b.monsters.contains(c) && b.monsters.contains(p));
		assertEquals(100, PlayerStats.getCoins());
		d.frames(1);
		// Both started at 798: one frame reaches 800 and both stay; the next passes it and both
		// are removed.
		assertFalse(b.monsters.contains(c) || b.monsters.contains(p));
		// Together they cost 15 coins, 1 gold then 30 gold added, no energy and no crystal.
		assertEquals(100 - 15, PlayerStats.getCoins());
		assertEquals(300 - 1 + 30, PlayerStats.getGold());
		assertEquals(1000, PlayerStats.getEnergy());
		assertEquals(crystals, b.crystals.size());
	}

	@Test
	public void aKilledPrinceCostsCoinsAndEnergyAndDropsNoCrystal() {
		Monster p = at(new Prince(8, 0, 2, b), 100, 300);
		b.monsters.add(p);
		int crystals = b.crystals.size();
		p.die(b.monsters);
		assertEquals(3, p.state);
		// Waits for the death animation to remove the prince, capped at 300 frames.
		for (int i = 0; i < 300 && b.monsters.contains(p); i++) {
			d.frames(1);
		}
		assertTrue(p.finished);
		// Death costs 30 energy and 20 coins and adds no crystal.
		assertEquals(1000 - 30, PlayerStats.getEnergy());
		assertEquals(100 - 20, PlayerStats.getCoins());
		assertEquals(crystals, b.crystals.size());
	}

	@Test
	public void aChainWitchsBlastKillsOnlyTheMonstersItCovers() {
		Monster c = at(new ChainMonster(4, 0, 2, b), 240, 300);
		Monster near = at(new BasicMonster(7, 0, 2, b), 300, 330), far = at(new BasicMonster(1, 0, 2, b), 240, 600);
		b.monsters.add(c);
		b.monsters.add(near);
		b.monsters.add(far);
		c.die(b.monsters);
		for (int i = 0; i < 300 && b.monsters.contains(c); i++) {
			d.frames(1);
		}
		assertTrue(c.finished);
		// killed once, in the blast's first frame: its shorter death animation is over by now
		assertTrue(near.life <= 45 - 200 && near.finished);
		// far sits 300 below the witch, outside the blast, and keeps state 0 and life 15.
		assertEquals(0, far.state);
		assertEquals(15, far.life, 0f);
	}

	@Test
	public void anIceWitchFreezingFiveMonstersInOneFrameEarnsBadge2() {
		Monster ice = at(new Monster3(3, 0, 2, b), 240, 300);
		b.monsters.add(ice);
		for (int i = 0; i < 5; i++) {
			b.monsters.add(at(new BasicMonster(1, 0, 2, b), 240, 300));
		}
		ice.die(b.monsters);
		d.frames(1);
		// Index 5 is the last of the five basic monsters; state 1 shows the freeze reached it in
		// the same frame.
		assertEquals(1, b.monsters.get(5).state);
		assertTrue(AchievementBadge.isUnlocked(2));
		assertFalse(AchievementBadge.isUnlocked(3));
	}

	@Test
	public void hitsPlayAClipOnBasicMonstersButNotOnTimedOnesWhichFadeAfter51Steps() {
		Monster m = at(new BasicMonster(1, 0, 1, b), 240, 300);
		m.freeze();
		// freeze puts a BasicMonster in state 2.
		assertEquals(2, m.state);
		m.update(); // still walks while hit
		// Side 1 moves x by -2 even in state 2.
		assertEquals(238, m.posX, 0f);
		b.monsters.add(m);
		for (int i = 0; i < 300 && m.state == 2; i++) {
			d.frames(1);
		}
		assertEquals(0, m.state);
		// back to walking, the walk loops on
		for (int i = 0; i < 60; i++) {
			d.frames(1);
			assertFalse(m.sprite.finished);
		}
		TimedMonster t = new TimedMonster(4, 0, 2, b);
		t.freeze();
		for (int i = 0; i < 50; i++) {
			t.update();
		}
		// Fifty updates after freeze the timed monster is back at state 0; the 51st moves it to
		// state 4 and resets timer to 0.
		assertEquals(0, t.state);
		t.update();
		assertEquals(4, t.state);
		assertEquals(0, t.timer);
	}
}
