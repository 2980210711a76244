/*
 * A monster on the guai4 sprite whose death hurts its neighbours. die keeps the battle's monster
 * list, and while the monster is in state 3, each renderAt call subtracts 200 life from every
 * listed monster whose hitboxes overlap this one. It kills those that drop to 0 or below. Killed
 * neighbours go through their own die, so other ChainMonsters caught in the blast spread it
 * further. Its update repeats Monster.update except in the dying state, which advances sprite
 * because the death effect is animation 5 of its own sprite.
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

public final class ChainMonster extends Monster {
    /**
     * Set by die and null until then; render only reaches renderAt in state 3, which die also
     * sets.
     */
    public ArrayList others;
    /**
     * Counts kills made during one renderAt call and is reset at the start of each call, so the
     * badge thresholds count kills within a single frame.
     */
    int killCount;

    public ChainMonster(final int level, final int pos, final int side, final BattleScreen battle) {
        super(level, pos, side, battle);
        sprite = new Player(String.valueOf(GameSettings.spriteDir) + "guai4", "guai");
        if (side == 2) {
            sprite.play(0, 1);
        } else {
            sprite.play(1, 1);
        }
    }

    /**
     * Does nothing, so unlike Monster.reset the sprite is not released and stepCount is kept.
     */
    @Override
    public void reset() {
    }

    @Override
    public void render(final BitmapLabel batch) {
        super.render(batch);
    }

    // While dying, damages every monster overlapping this one's frame.
    @Override
    public void renderAt(final BitmapLabel batch, final float x, final float y) {
        sprite.draw(batch, x, y);
        killCount = 0;
        for (int i = 0; i < others.size(); ++i) {
            // Compares this sprite's kind 1 hitboxes with each other monster's kind 0 boxes at
            // their current positions. The damage repeats every frame the overlap lasts, so a
            // neighbour with 500 life goes to 300, then 100, and dies on the third overlapping
            // frame.
            if (Player.overlapsByKind(sprite.currentFrame().hitBoxes, posX, posY, 1, ((Monster) others.get(i)).sprite.currentFrame().hitBoxes, ((Monster) others.get(i)).posX, ((Monster) others.get(i)).posY, 0)) {
                final Monster monster;
                monster = ((Monster) others.get(i));
                monster.life -= 200.0f;
                // A monster already dying (state 3) is not killed again.
                if (((Monster) others.get(i)).life <= 0.0f && monster.state != 3) {
                    ((Monster) others.get(i)).die(others);
                    ++killCount;
                    // Badges 6, 7 and 8 need 3, 5 and 7 kills in the same frame; badge 13 is for
                    // killing any level 7 monster.
                    if (!AchievementBadge.isUnlocked(6) && killCount >= 3) {
                        battle.badges.add(new AchievementBadge(6));
                    }
                    if (!AchievementBadge.isUnlocked(7) && killCount >= 5) {
                        battle.badges.add(new AchievementBadge(7));
                    }
                    if (!AchievementBadge.isUnlocked(8) && killCount >= 7) {
                        battle.badges.add(new AchievementBadge(8));
                    }
                    if (!AchievementBadge.isUnlocked(13) && ((Monster) others.get(i)).level == 7) {
                        battle.badges.add(new AchievementBadge(13));
                    }
                }
            }
        }
        // The monster finishes when its own death animation does; deadSprite plays no part here.
        if (sprite.finished) {
            finished = true;
        }
    }

    @Override
    public void die(final ArrayList monsters) {
        // Plays animation 5 once on its own sprite as the death effect and plays sound 5, instead
        // of starting deadSprite.
        sprite.play(5, 1);
        state = 3;
        others = monsters;
        app.assets.SoundPlayer.play(5);
    }

    @Override
    public void update() {
        switch (state) {
            case 0:
            case 2:
            case 4: {
                if (cooldown > 0) {
                    --cooldown;
                }
                sprite.advance();
                posX += vx;
                posY += vy;
                // Bounces off the side edges only once posY is positive, as in Monster.
                if (posY > 0.0f && ((posX < 0.0f && vx < 0) || (posX > Layout.designWidth && vx > 0))) {
                    vx = -vx;
                    if (facingLeft) {
                        facingLeft = false;
                    } else {
                        facingLeft = true;
                    }
                }
                if (posY > Layout.designHeight) {
                    finished = true;
                    // Passing the bottom edge ends the monster, lowers coins by gold and lowers
                    // gold by 1.
                    PlayerStats.addCoins(-gold);
                    PlayerStats.addGold(-1);
                }
                break;
            }
            case 1: {
                frozenSprite.advance();
                if (!AchievementBadge.isUnlocked(5) && stepCount >= 2) {
                    battle.badges.add(new AchievementBadge(5));
                }
                // Same frozen sequence as Monster: the freeze-in animation, 81 updates of looping,
                // then the thaw animation, after which frozenSprite is null.
                switch (subState) {
                    case 0: {
                        if (frozenSprite.finished) {
                            if (side == 2) {
                                frozenSprite.play(2, -1);
                            } else {
                                frozenSprite.play(3, -1);
                            }
                            subState = 2;
                            phaseTimer = 0;
                            SoundPlayer.play(7);
                            break;
                        }
                        break;
                    }
                    case 2: {
                        ++phaseTimer;
                        if (phaseTimer > 80) {
                            if (side == 2) {
                                frozenSprite.play(4, 1);
                            } else {
                                frozenSprite.play(5, 1);
                            }
                            subState = 4;
                            break;
                        }
                        break;
                    }
                    case 4: {
                        if (frozenSprite.finished) {
                            state = 0;
                            frozenSprite.release();
                            frozenSprite = null;
                            break;
                        }
                        break;
                    }
                }
                break;
            }
            // Advances sprite rather than deadSprite, because the death animation started in die
            // runs on sprite.
            case 3: {
                sprite.advance();
                break;
            }
            case 5: {
                sprite.advance();
                switch (subPhase) {
                    // A sideways jump clamped to 0 to 480, then a return to walking with a
                    // 90-update cooldown, as in Monster.
                    case 2: {
                        if (sprite.finished) {
                            if (MathUtil.randomBoolean()) {
                                posX += MathUtil.randomRange(45, 120);
                                if (posX > 480.0f) {
                                    posX = 480.0f;
                                }
                            } else {
                                posX -= MathUtil.randomRange(45, 120);
                                if (posX < 0.0f) {
                                    posX = 0.0f;
                                }
                            }
                            subPhase = 7;
                            if (side == 2) {
                                sprite.play(7, 1);
                            } else {
                                sprite.play(8, 1);
                            }
                            break;
                        }
                        break;
                    }
                    case 7: {
                        if (sprite.finished) {
                            state = 0;
                            if (side == 2) {
                                sprite.play(0, -1);
                            } else {
                                sprite.play(1, -1);
                            }
                            cooldown = 90;
                            recovered = true;
                            break;
                        }
                        break;
                    }
                }
                break;
            }
        }
    }
}
