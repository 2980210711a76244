/*
 * A walker that rewards the player for letting it escape: passing the bottom edge adds 30 through
 * PlayerStats.addGold. It can be frozen like the other monsters and runs the same three-step
 * overlay sequence. die() only plays its death animation and sets state 3. renderAt advances the
 * sprite on each draw and sets finished when an animation ends.
 */
package com.game.sprite;

import app.assets.SoundPlayer;
import app.sprite.Player;
import app.text.BitmapLabel;
import com.game.battle.AchievementBadge;
import com.game.battle.BattleScreen;
import com.game.stats.PlayerStats;
import game.core.GameSettings;
import game.core.Layout;

import java.util.ArrayList;

public final class Prince extends Monster {

	public Prince(int type, int kind, int edge, BattleScreen battle) {
		super(type, kind, edge, battle);
		sprite = new Player(String.valueOf(GameSettings.spriteDir) + "wangzi",
				"wangzi");
		sprite.play(0, 1);
	}

	@Override
	public final void reset() {
		super.reset();
	}

	@Override
	public final void die(ArrayList arraylist) {
		sprite.play(1, 1);
		state = 3;
	}

	@Override
	public final void render(BitmapLabel g) {
		super.render(g);
	}

	@Override
	public final void renderAt(BitmapLabel g, float x, float y) {
		sprite.draw(g, x, y);
		sprite.advance();
		if (sprite.finished) {
			finished = true;
		}
	}

	@Override
	public final void update() {
		switch (state) {
		case 1:
			frozenSprite.advance();
			if (!AchievementBadge.isUnlocked(5) && stepCount >= 2) {
				battle.badges.add(new AchievementBadge(5));
			}
			switch (subState) {
			case 0:
				if (frozenSprite.finished) {
					if (side == 2) {
						frozenSprite.play(2, -1);
					} else {
						frozenSprite.play(3, -1);
					}
					subState = 2;
					phaseTimer = 0;
					SoundPlayer.play(7);
				}
				break;

			case 2:
				phaseTimer++;
				if (phaseTimer > 80) {
					if (side == 2) {
						frozenSprite.play(4, 1);
					} else {
						frozenSprite.play(5, 1);
					}
					subState = 4;
				}
				break;

			case 4:
				if (frozenSprite.finished) {
					state = 0;
					frozenSprite.release();
					frozenSprite = null;
				}
				break;
			}
			break;

		// Unlike Monster3 there is no wall bounce here, and state 3 has no case; its death
		// animation moves forward only through renderAt.
		case 0:
		case 2:
			sprite.advance();
			posX += vx;
			posY += vy;

			if (posY > (float) Layout.designHeight) {
				finished = true;
				PlayerStats.addGold(30);
			}
			break;

		}
	}
}
