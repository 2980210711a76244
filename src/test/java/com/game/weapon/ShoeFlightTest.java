/*
 * Tests Bullet.update for a thrown shoe: only a bouncing shoe turns at the walls and it dies on
 * the fourth hit, and it fades by 0.05 a step, dying when faded out or past the top.
 */
package com.game.weapon;

import static org.junit.Assert.*;

import com.evlerio.Device;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The thrown shoe's walls, fading and death (Bullet.update). */
@RunWith(RobolectricTestRunner.class)
public class ShoeFlightTest {
	private Device d;

	@Before
	public void start() {
		d = new Device(0);
	}

	@After
	public void stop() {
		d.close();
	}

	/**
	 * Counts updates until dead, capped at 100 so a shoe that never dies ends the loop.
	 */
	static int updatesToDeath(Bullet b) {
		int n = 0;
		while (!b.dead && n < 100) {
			b.update();
			n++;
		}
		return n;
	}

	@Test
	public void onlyBouncingShoesTurnAtTheWallsAndDieOnTheFourthHit() {
		// 100 a step to the right from x 240: walls at steps 3, 9, 15, 21.
		assertEquals(3, updatesToDeath(new Bullet(240, 500, -100, 0, 0)));
		Bullet b = new Bullet(240, 500, -100, 0, 1);
		for (int i = 0; i < 20; i++) {
			b.update();
		}
		assertEquals(3, b.hitCount);
		assertFalse(b.dead);
		// After 20 updates three walls are hit and x is back at 40; the 21st update is the fourth
		// hit and kills it.
		assertEquals(40, b.posX);
		b.update();
		assertTrue(b.dead);
	}

	@Test
	public void fadesOnlyBelowY200AndDiesWhenFadedOrAboveTheTop() {
		Bullet b = new Bullet(240, 201, 0, 1, 1);
		b.update();
		assertEquals(0.8f, b.alpha, 0f);
		b.update();
		assertEquals(0.75f, b.alpha, 1e-6f);
		// 16 fades of 0.05 take 0.8 to 0
		assertEquals(15, updatesToDeath(b));
		// 17 updates in all, each lowering y by 1.
		assertEquals(201 - 17, b.posY);
		Bullet top = new Bullet(240, 20, 0, 20, 1);
		top.update();
		assertFalse(top.dead);
		top.update();
		// From y 20 at 20 a step, y 0 still lives; the next step passes the top and kills the
		// shoe.
		assertTrue(top.dead);
	}
}
