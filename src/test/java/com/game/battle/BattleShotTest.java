/*
 * Throws shoes after choosing weapons from the buttons at y 722. It checks how many shoes of each
 * direction appear and how many coins each throw costs. Rapid swipes earn one badge, which later
 * disappears and is stored as an achievement.
 */
package com.game.battle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.evlerio.Device;
import com.game.stats.PlayerStats;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BattleShotTest {
	private final Device d = new Device(0);
	private BattleScreen bs;

	@After
	public void stop() {
		d.close();
	}

	/** Taps a weapon button, swipes upward and checks the shoes thrown and the coins paid. */
	private void shoot(float buttonX, int dir, int shoes, int cost) {
		d.tap(buttonX, 722);
		int coins = PlayerStats.getCoins();
		d.swipe(240, 700, 250, 456);
		// Counts every shoe in the list with this direction, not only those from this swipe.
		assertEquals(shoes, bs.shoes.stream().filter(b -> b.direction == dir).count());
		assertEquals(coins - cost, PlayerStats.getCoins());
	}

	@Test
	public void weaponButtonsCycleSwipesThrowForCoinsAndThreeFastSwipesSaveOneBadge() {
		d.enterBattle();
		bs = BattleScreen.instance;
		// The left button gives direction 2: three shoes for 4 coins. The right button cycles 0
		// (one shoe, free), 1 (one shoe, 2 coins), then 2 again.
		shoot(190, 2, 3, 4);
		shoot(290, 0, 1, 0);
		shoot(290, 1, 1, 2);
		// Three quick swipes earn one badge, and a fourth does not add another.
		assertEquals(1, bs.badges.size());
		shoot(290, 2, 3, 4);
		assertEquals(1, bs.badges.size());
		d.frames(220);
		assertTrue(bs.badges.isEmpty());
		assertTrue(d.activity.getSharedPreferences("Duole", Context.MODE_PRIVATE).getBoolean("achievementBoolean1", false));
	}
}
