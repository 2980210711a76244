/*
 * A monster whose death freezes the monsters around it, and which can also sidestep. die() starts
 * its death animation, sets state 3 and keeps the list of other monsters. update() then advances
 * that animation, and renderAt() tests its hit boxes against every monster in the kept list. Each
 * overlapping monster in state 0 whose level is not 3 is put into state 1, where its own update
 * runs a bingdong overlay through three sub-states before returning to state 0. Badges are awarded
 * along the way through the battle's badge list.
 */
package com.game.sprite;

import app.assets.SoundPlayer;
import app.geometry.MathUtil;
import app.sprite.Player;
import app.text.BitmapLabel;
import com.game.battle.AchievementBadge;
import com.game.battle.BattleScreen;
import com.game.stats.PlayerStats;
import game.core.GameSettings;
import game.core.Layout;

import java.util.ArrayList;

public final class Monster3 extends Monster {
	public ArrayList otherSprites;
	int hitCount;

	public Monster3(int type, int kind, int edge, BattleScreen battle) {
		super(type, kind, edge, battle);
		sprite = new Player(String.valueOf(GameSettings.spriteDir) + "guai3",
				"guai");
		if (edge == 2) {
			sprite.play(0, 1);
		} else {
			sprite.play(1, 1);
		}
	}

	@Override
	public final void reset() {
	}

	@Override
	public final void render(BitmapLabel g) {
		super.render(g);
	}

	@Override
	public final void renderAt(BitmapLabel g, float x, float y) {
		sprite.draw(g, x, y);
		hitCount = 0;
		for (int i = 0; i < otherSprites.size(); i++) {
			// Requiring state 0 skips monsters that are already frozen, so later frames do not
			// count the same monster again.
			if (Player.overlapsByKind(
					sprite.currentFrame().hitBoxes,
					posX,
					posY,
					2,
					((Monster) otherSprites.get(i)).sprite.currentFrame().hitBoxes,
					((Monster) otherSprites.get(i)).posX,
					((Monster) otherSprites.get(i)).posY, 0)
					&& ((Monster) otherSprites.get(i)).state == 0
					&& ((Monster) otherSprites.get(i)).level != 3) {
				Monster monster;
				monster = (Monster) otherSprites.get(i);
				// The overlay is created once per monster and reused; side 2 plays animation 0 and
				// any other side plays animation 1.
				if (monster.frozenSprite == null) {
					monster.frozenSprite = new Player(
							GameSettings.spriteDir + "bingdong", "bingdong");
				}
				if (monster.side == 2) {
					monster.frozenSprite.play(0, 1);
				} else {
					monster.frozenSprite.play(1, 1);
				}
				// These two values put the target into the freeze sequence that its own update
				// then runs.
				monster.subState = 0;
				monster.state = 1;

				// Badge 15 goes to freezing a level-8 monster.
				if (!AchievementBadge.isUnlocked(15)
						&& monster.level == 8) {
					monster.battle.badges.add(new AchievementBadge(15));
				}

				// The badge thresholds below count the monsters frozen in this frame: 5, 7 or 9.
				monster.stepCount++;
				hitCount++;
				if (!AchievementBadge.isUnlocked(2) && hitCount >= 5) {
					battle.badges.add(new AchievementBadge(2));
				}
				if (!AchievementBadge.isUnlocked(3) && hitCount >= 7) {
					battle.badges.add(new AchievementBadge(3));
				}
				if (!AchievementBadge.isUnlocked(4) && hitCount >= 9) {
					battle.badges.add(new AchievementBadge(4));
				}
			}
		}
		if (sprite.finished) {
			finished = true;
		}
	}

	@Override
	public final void die(ArrayList arraylist) {
		sprite.play(5, 1);
		state = 3;
		otherSprites = arraylist;
		SoundPlayer.play(9);
	}

	@Override
	public final void update() {
		switch (state) {
		case 1: // '\001'
			frozenSprite.advance();
			if (!AchievementBadge.isUnlocked(5) && stepCount >= 2) {
				battle.badges.add(new AchievementBadge(5));
			}
			switch (subState) {
			// Freeze sequence: sub-state 0 waits for the freeze-in animation and then loops a hold
			// animation, sub-state 2 holds for 81 ticks, and sub-state 4 waits for the thaw
			// animation, then frees the overlay and returns to state 0.
			case 0: // '\0'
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

			case 2: // '\002'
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

			case 4: // '\004'
				if (frozenSprite.finished) {
					state = 0;
					frozenSprite.release();
					frozenSprite = null;
				}
				break;
			}
			break;

		case 3: // '\003'
			sprite.advance();
			break;

		// Sidestep: when the animation of sub-phase 2 ends, the monster jumps 45 to 120 pixels to
		// a random side, clamped to 0–480, and plays a landing animation. When that ends in
		// sub-phase 7, it resumes walking with recovered set and a 90-tick cooldown.
		case 5: // '\005'
			sprite.advance();

			switch (subPhase) {
			case 2:
				if (sprite.finished) {
					if (MathUtil.randomBoolean()) {
						posX += MathUtil.randomRange(45, 120);
						if (posX > 480F) {
							posX = 480F;
						}
					} else {
						posX -= MathUtil.randomRange(45, 120);
						if (posX < 0.0F) {
							posX = 0.0F;
						}
					}
					subPhase = 7;
					if (side == 2) {
						sprite.play(7, 1);
					} else {
						sprite.play(8, 1);
					}
				}
				break;

			case 7: // '\007'
				if (sprite.finished) {
					state = 0;
					if (side == 2) {
						sprite.play(0, -1);
					} else {
						sprite.play(1, -1);
					}
					recovered = true;
					cooldown = 90;
				}
				break;
			}
			break;

		case 0: // '\0'
		case 2: // '\002'
		case 4: // '\004'
			if (cooldown > 0) {
				cooldown--;
			}

			sprite.advance();
			posX += vx;
			posY += vy;

			// Walls only turn the monster once posY is positive and only while it moves outward,
			// so it doesn't flip back and forth while still past the edge.
			if (posY > 0.0F && (posX < 0.0F && vx < 0 || posX > (float) Layout.designWidth && vx > 0)) {
				vx = -vx;
				if (facingLeft) {
					facingLeft = false;
				} else {
					facingLeft = true;
				}
			}
			// Escaping past the bottom takes this monster's gold value from the player's coins and
			// 1 from PlayerStats gold.
			if (posY > (float) Layout.designHeight) {
				finished = true;
				PlayerStats.addCoins(-gold);
				PlayerStats.addGold(-1);
			}
			break;

		}
	}
}
