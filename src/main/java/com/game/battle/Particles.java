/*
 * Creates a small burst of animated sprites at a point and draws them each frame. Kind 0 makes ten
 * sprites at the point, each with a random velocity whose signs are chosen from four combinations,
 * plus a random alpha, size and angle. Any other kind makes a single sprite offset from the point
 * by randomIndex(20) on each axis, in a random direction. draw() renders every sprite with its
 * alpha, angle and size and advances its animation.
 */
package com.game.battle;

import app.geometry.MathUtil;
import app.sprite.Player;
import app.text.BitmapLabel;
import game.core.GameSettings;

public final class Particles {
	int mode;
	int step;
	int count;
	boolean active;
	float vx[];
	float vy[];
	float scale[];
	int angles[];
	float sizes[];
	public Player sprites[];
	float xs[];
	float ys[];
	int type;

	public Particles(float x, float y, int kind) {
		mode = 0;
		step = 1;
		// The arrays are sized for ten before count may drop to 1, so indexing stays in range for
		// both kinds.
		count = 10;
		vx = new float[count];
		vy = new float[count];
		scale = new float[count];
		angles = new int[count];
		sizes = new float[count];
		sprites = new Player[count];
		xs = new float[count];
		ys = new float[count];
		type = kind;
		// mode is 0 at this point, so this tests whether kind is 0.
		if (type == mode) {
			count = 10;
			for (int i = 0; i < count; i++) {
				xs[i] = x;
				ys[i] = y;
			}

			for (int i = 0; i < count; i++) {
				vx[i] = MathUtil.randomIndex(10);
				vy[i] = MathUtil.randomIndex(10);
				// randomIndex(4) gives 0 to 3, one case for each pair of directions.
				switch (MathUtil.randomIndex(4)) {
				case 0: // '\0'
					vx[i] = -vx[i];
					vy[i] = -vy[i];
					break;

				case 1: // '\001'
					vx[i] = vx[i];
					vy[i] = -vy[i];
					break;

				case 2: // '\002'
					vx[i] = -vx[i];
					vy[i] = vy[i];
					break;

				case 3: // '\003'
					vx[i] = vx[i];
					vy[i] = vy[i];
					break;
				}
			}

			for (int i = 0; i < count; i++) {
				// Alpha in tenths: a roll of 7 gives 0.7, which draw passes to setColor.
				scale[i] = (float) MathUtil.randomRange(6, 10) / 10F;
			}

			for (int i = 0; i < count; i++) {
				// Stored in tenths of full scale; draw divides by 10, so a roll of 5 draws the
				// sprite at half size.
				sizes[i] = MathUtil.randomRange(5, 10);
			}

			for (int i = 0; i < count; i++) {
				angles[i] = MathUtil.randomRange(0, 360);
			}

		} else {
			count = 1;
			for (int i = 0; i < count; i++) {
				xs[i] = MathUtil.randomIndex(20);
				ys[i] = MathUtil.randomIndex(20);
				switch (MathUtil.randomIndex(4)) {
				case 0: // '\0'
					xs[i] = x - xs[i];
					ys[i] = y - ys[i];
					break;

				case 1: // '\001'
					xs[i] = xs[i] + x;
					ys[i] = y - ys[i];
					break;

				case 2: // '\002'
					xs[i] = x - xs[i];
					ys[i] = ys[i] + y;
					break;

				case 3: // '\003'
					xs[i] = xs[i] + x;
					ys[i] = ys[i] + y;
					break;
				}
			}

			for (int i = 0; i < count; i++) {
				scale[i] = (float) MathUtil.randomRange(5, 8) / 10F;
			}

			for (int i = 0; i < count; i++) {
				sizes[i] = MathUtil.randomRange(5, 10);
			}

			for (int i = 0; i < count; i++) {
				angles[i] = MathUtil.randomRange(0, 360);
			}

		}
		for (int i = 0; i < count; i++) {
			sprites[i] = new Player(
					String.valueOf(GameSettings.spriteDir) + "zhujiemian", "zhujiemian");
			sprites[i].play(0, -1);
		}

	}

	public final void draw(BitmapLabel g) {
		for (int i = 0; i < count; i++) {
			g.setColor(1.0F, 1.0F, 1.0F, scale[i]);
			sprites[i].drawTransformed(g, xs[i], ys[i], false,
					angles[i], sizes[i] / 10F, sizes[i] / 10F);
			sprites[i].advance();
		}

		// Restores opaque white so the last particle's alpha doesn't carry over into later
		// drawing.
		g.setColor(1.0F, 1.0F, 1.0F, 1.0F);
	}
}
