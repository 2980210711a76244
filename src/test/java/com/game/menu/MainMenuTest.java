/*
 * Walks the main menu through about, help, achievements and the sound toggle, reading the static
 * MenuScreen.state after each tap. Help pages and the achievement list are moved with swipes and
 * checked through their offset arrays, and a saved flag is written to preferences before the
 * achievement list opens.
 */
package com.game.menu;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.assets.SoundBank;
import com.evlerio.Device;
import game.core.Layout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
	@Test
	public void aboutHelpAchievementsAndSoundButtons() {
		Device d = new Device(0);
		try {
			MenuScreen m = GameScreen.instance.gameMain.mainMenu;
			// The menu opens on the sound prompt; as SoundPromptTest shows, this tap declines it
			// and leaves sound off, which is why the later tap on this spot turns sound on.
			d.tap(440, 760);
			d.tap(240, 540);
			assertEquals(3, MenuScreen.state);
			d.tap(240, 300);
			assertEquals(1, MenuScreen.state);

			d.tap(240, 700);
			assertEquals(2, MenuScreen.state);
			d.swipe(400, 400, 80, 400);
			assertArrayEquals(new int[] { 480, -480, 0 }, m.helpScrollX);
			d.swipe(400, 400, 80, 400);
			d.swipe(80, 400, 400, 400);
			assertEquals(1, m.bannerIndex);
			// Two left swipes and one right leave the help pages at the offsets one left swipe
			// gave, with bannerIndex 1.
			assertArrayEquals(new int[] { 480, -480, 0 }, m.helpScrollX);
			d.tap(240, 20);
			assertEquals(1, MenuScreen.state);

			// badge 2 was won in an earlier run; opening the list reads the saved flags
			d.activity.getSharedPreferences("Duole", 0).edit().putBoolean("achievementBoolean2", true).commit();
			d.tap(240, 620);
			assertEquals(4, MenuScreen.state);
			assertEquals("10", m.achievementIcons[0].texture.name);
			// Icon 2, whose flag was saved just above, is expected with texture "31", icon 0 with
			// "10".
			assertEquals("31", m.achievementIcons[2].texture.name);
			d.swipe(240, 500, 240, 200);
			// A 300-pixel upward drag moves the first achievement row from 150 to -150.
			assertEquals(150 - 300, m.achievementScrollY[0]);
			// pulled past the top, the list snaps back to it
			d.swipe(240, 200, 240, 600);
			assertEquals(150, m.achievementScrollY[0]);
			d.tap(240, 630);
			assertEquals(1, MenuScreen.state);

			d.tap(440, 760);
			assertTrue(Layout.soundOn);
			assertTrue(SoundBank.clips[0].isPlaying());
			d.tap(440, 760);
			assertFalse(Layout.soundOn);
			assertFalse(SoundBank.clips[0].isPlaying());

			// stage select was never opened: leaving the menu has no stage sprites to release
			m.dispose();
			// Disposing the menu leaves its state unchanged at 1.
			assertEquals(1, MenuScreen.state);
		} finally {
			d.close();
		}
	}
}
