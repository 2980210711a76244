/*
 * Answers the opening sound prompt both ways and checks Layout.soundOn and menu clip 0 each time.
 */
package com.game.menu;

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
public class SoundPromptTest {
	@Test
	public void noLeavesSoundOffAndYesPlaysTheMenuMusic() {
		Device d = new Device(0);
		try {
			d.frames(5);
			assertEquals(6, MenuScreen.state);
			d.tap(440, 760);
			// Declining leaves state 1 with sound off and the clip silent.
			assertEquals(1, MenuScreen.state);
			assertFalse(Layout.soundOn);
			assertFalse(SoundBank.clips[0].isPlaying());
			// the prompt is shown once a run: put it back to answer it the other way
			MenuScreen.state = 6;
			// The left-hand button accepts: sound on and clip 0 playing.
			d.tap(40, 760);
			assertEquals(1, MenuScreen.state);
			assertTrue(Layout.soundOn);
			assertTrue(SoundBank.clips[0].isPlaying());
		} finally {
			d.close();
		}
	}
}
