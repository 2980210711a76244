/*
 * Shows one achievement banner that slides down from above the screen, holds, then slides back up.
 * The constructor marks the badge in the shared static unlocked table, loads the two light images
 * and the badge's own image, and plays sound 0. update() is meant to be called once per frame: it
 * advances the spin, bob and slide values that draw() then uses for the three layers. Once the
 * banner is back off screen, update() sets done and calls reset(), which drops the images and asks
 * the host to save unlocks.
 */
package com.game.battle;

import app.assets.SoundPlayer;
import app.geometry.MathUtil;
import app.text.BitmapLabel;
import app.text.ImageHandle;
import game.core.Layout;
import com.game.menu.GameScreen;

public final class AchievementBadge {
	/**
	 * Indexed by badge number and written by the constructor, so a badge number outside 0 to 15
	 * throws there.
	 */
	public static boolean[] unlocked = new boolean[16];
	ImageHandle lights[];
	int frames;
	int offsetY;
	int spinAngle;
	int bobAngle;
	boolean done;

	public AchievementBadge(int badge) {
		lights = new ImageHandle[3];
		frames = 0;
		unlocked[badge] = true;
		lights[0] = MathUtil.loadTexture("achievement_light1",
				"achievement");
		lights[1] = MathUtil.loadTexture("achievement_light2",
				"achievement");
		lights[2] = MathUtil.loadTexture("achievement" + (badge + 1),
				"achievement");
		frames = 0;
		offsetY = -200;
		SoundPlayer.play(0);
	}

	public static boolean isUnlocked(int badge) {
		return unlocked[badge];
	}

	public final void update() {
		frames++;
		spinAngle++;
		if (spinAngle > 360) {
			spinAngle = 0;
		}
		bobAngle += 3;
		if (bobAngle > 360) {
			bobAngle = 0;
		}
		// Worked timing at 5 pixels per frame: the banner moves from -200 to 30 in 46 frames,
		// stays until frame 160, then takes 46 more frames to rise back to -200.
		if (frames > 160) {
			if (offsetY <= -200) {
				done = true;
				reset();
			} else {
				offsetY -= 5;
			}
		} else if (offsetY < 30) {
			offsetY += 5;
		}
	}

	public final void draw(BitmapLabel g) {
		g.drawImage(
				lights[0],
				Layout.halfDesignWidth - lights[0].region.getRegionWidth() / 2,
				offsetY, spinAngle);

		g.drawImage(
				lights[1],
				Layout.halfDesignWidth - lights[1].region.getRegionWidth() / 2,
				offsetY, bobAngle);

		g.drawImageAligned(
				lights[2],
				Layout.halfDesignWidth - lights[2].region.getRegionWidth() / 2,
				offsetY, 0);
	}

	public final void reset() {
		for (int i = 0; i < lights.length; i++) {
			lights[i] = null;
		}
		frames = 0;
		GameScreen.instance.host.saveUnlocks();
	}

}
