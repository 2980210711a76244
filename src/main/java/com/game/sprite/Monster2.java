/*
 * Monster variant that only supplies the guai2 sprite sheet, starting animation 0 when edge is 2
 * and animation 1 otherwise; reset, render and update just defer to Monster.
 */
package com.game.sprite;

import app.sprite.Player;
import app.text.BitmapLabel;
import com.game.battle.BattleScreen;
import game.core.GameSettings;

public final class Monster2 extends Monster {

	public Monster2(int type, int kind, int edge, BattleScreen battle) {
		super(type, kind, edge, battle);
		sprite = new Player(String.valueOf(GameSettings.spriteDir) + "guai2",
				"guai");
		if (edge == 2) {
			sprite.play(0, 1);
		} else {
			sprite.play(1, 1);
		}
	}

	@Override
	public final void reset() {
		super.reset();
	}

	@Override
	public final void render(BitmapLabel g) {
		super.render(g);
	}

	@Override
	public final void update() {
		super.update();
	}
}
