/*
 * Loads a seeded save at wave index 4 without activation and lets the wave clear. It checks that
 * the activation offer appears, and that declining it leads back to stage select with activation
 * recorded as 0.
 */
package com.evlerio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;

import com.game.menu.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TrialActivationTest {
	@Test
	public void clearingTheFifthWaveUnactivatedOffersActivationAndDecliningEndsTheRun() {
		Device d = new Device(0);
		try {
			// The save is written before any tap, so the continue tap below loads wave 4, the
			// fifth wave counted from 0.
			d.activity.getSharedPreferences("Duole", 0).edit().putBoolean("save0", true).putInt("wave0", 4)
					.putInt("HP0", 100).putInt("MP0", 1000).putInt("money", 300).commit();
			d.frames(5);
			d.tap(40, 760);
			d.tap(240, 455);
			d.frames(95);
			d.tap(240, 635);
			d.tap(240, 635);
			d.tap(240, 495);
			d.frames(95);
			assertEquals("BattleScreen battle", d.screen());
			assertEquals(4, Config.waves[0]);
			// The monsters walk off the screen and the wave clears.
			for (int f = 0; f < 3000 && d.dialog() == null; f += 10) {
				d.frames(10);
			}
			assertEquals(5, Config.waves[0]);
			// The activation offer uses the title of item 0.
			assertEquals(d.activity.itemNames[0], String.valueOf(shadowOf(d.dialog()).getTitle()));
			d.answer(false);
			d.frames(1);
			assertEquals("MenuScreen 7 stage select", d.screen());
			assertEquals(0, Config.activation);
			// Declining stores 0 under "jihuo" in a second preferences file.
			SharedPreferences sms = d.activity.getSharedPreferences("DuoleSMS", 0);
			assertTrue(sms.contains("jihuo"));
			assertEquals(0, sms.getInt("jihuo", -1));
		} finally {
			d.close();
		}
	}
}
