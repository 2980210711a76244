/*
 * Checks the Back key in battle. It opens a confirm dialog; no leaves the game frozen until the
 * next tap, and yes finishes the activity. The scrolling background strips show whether frames are
 * advancing the game.
 */
package com.game.battle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.evlerio.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BackKeyTest {
	@Test
	public void backAsksBeforeExitNoWaitsForATapYesFinishes() {
		Device d = new Device(0);
		try {
			d.enterBattle();
			assertEquals("BattleScreen battle", d.screen());
			// This is the live array, so later reads of strips[0] see the game's current offset.
			int[] strips = BattleScreen.instance.scrollOffsets;
			int strip = strips[0];
			d.frames(2);
			assertNotEquals(strip, strips[0]);

			d.back();
			assertEquals("确认", shadowOf(d.dialog()).getTitle());
			assertEquals("是否退出不要靠近我游戏?", shadowOf(d.dialog()).getMessage());
			d.answer(false);
			assertNull(d.dialog());
			assertFalse(d.activity.isFinishing());
			// "点击屏幕继续": the background stays put until the next touch.
			strip = strips[0];
			// After no, ten frames leave the offset unchanged. Only the tap moves it again.
			d.frames(10);
			assertEquals(strip, strips[0]);
			d.tap(240, 300);
			assertNotEquals(strip, strips[0]);
			assertEquals("BattleScreen battle", d.screen());

			d.back();
			d.answer(true);
			assertTrue(d.activity.isFinishing());
		} finally {
			d.close();
		}
	}
}
