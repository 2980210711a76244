package com.evlerio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.game.battle.AchievementBadge;
import com.game.battle.BattleScreen;
import com.game.menu.Config;
import com.game.menu.MenuScreen;
import com.game.sprite.Monster;
import com.game.stats.PlayerStats;

import java.util.Arrays;

import mm.sms.purchasesdk.c_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SavesSurviveRestartTest {
	/**
	 * This taps the sound prompt at 440,760 rather than enterBattle's 40,760, and it leaves the
	 * last 95-frame wait to the caller.
	 */
	private static Device startStage1(Device d) {
		d.frames(5);
		d.tap(440, 760);
		d.tap(240, 455);
		d.frames(95);
		d.tap(240, 635);
		d.tap(240, 635);
		return d;
	}

	@Test
	public void slotAchievementUnlockAndActivationComeBackAfterARestart() {
		Device d = startStage1(new Device(0));
		try {
			d.frames(95);
			// Stage 1 at its 40th wave, with an achievement earned as BattleScreen earns one.
			Config.waves[0] = 39;
			BattleScreen.instance.badges.add(new AchievementBadge(3));
			// The loop runs at most 80 frames, so a wave that never clears fails the test instead
			// of hanging it.
			for (int i = 0; i < 80 && !MenuScreen.unlocked[1]; i++) {
				for (Monster m : BattleScreen.instance.monsters) {
					m.posY = 900; // every witch walks off the bottom
				}
				d.frames(1);
			}
			// LevelManager cleared the wave: stage 2 unlocked (saved with the achievement) and,
			// not activated, the activation purchase is offered.
			assertTrue(MenuScreen.unlocked[1]);
			// answerPaid makes c_2 answer the purchase as paid. It is reset in finally so other
			// tests get unpaid answers.
			c_2.answerPaid = true;
			try {
				d.answer(true);
				d.frames(1);
			} finally {
				c_2.answerPaid = false;
			}
			assertEquals(1, Config.activation);
			d.tap(444, 36); // pause
			// The arguments are coins, energy, score and gold, in the order the later check reads
			// them back: 120, 2000, 500 and 250.
			PlayerStats.setState(120, 2000, 500, 250);
			d.tap(240, 472); // save
		} finally {
			d.close();
		}

		// The new process starts with the statics at their first values.
		for (int[] slot : new int[][] { Config.waves, Config.hpValues, Config.mpValues, Config.scores, Config.maxScores }) {
			Arrays.fill(slot, 0);
		}
		Config.money = Config.activation = Config.mode = 0;
		// Achievements and stage 2's unlock are cleared as well, so only the saved data can bring
		// them back.
		Arrays.fill(AchievementBadge.unlocked, false);
		MenuScreen.unlocked[1] = false;

		d = new Device(0);
		try {
			// Activation is read only by GameMain's class init (host.onCreate2()), which a JVM runs once.
			d.activity.onCreate2();
			assertEquals(1, Config.activation);
			d.frames(5);
			d.tap(440, 760);
			d.tap(240, 620); // achievements
			assertEquals("MenuScreen 4 achievements", d.screen());
			assertTrue(AchievementBadge.isUnlocked(3));
			assertFalse(AchievementBadge.isUnlocked(4));
			assertTrue(MenuScreen.unlocked[1]);
			d.tap(240, 630);
			startStage1(d);
			// Wave 39, once cleared, is saved as 40. The best score equals the 500 just saved.
			assertArrayEquals(new int[] { 40, 120, 2000, 500, 500, 250 }, new int[] { Config.waves[0], Config.hpValues[0],
					Config.mpValues[0], Config.scores[0], Config.maxScores[0], Config.money });
			d.tap(240, 495); // continue
			d.frames(95);
			assertTrue(d.status().startsWith("BattleScreen battle | coins 120 energy 2000 gold 250 score 500 wave 41 |"));
		} finally {
			d.close();
		}
	}
}
