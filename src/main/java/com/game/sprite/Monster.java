/*
 * Base class for battle monsters, run as a per-object state machine. update moves the monster and
 * ticks its timers; render draws it and also carries out some state changes. State 0 walks, 1
 * shows a frozen overlay, 2 plays a one-shot hit animation, 3 plays death, 4 is a half-transparent
 * sequence and 5 is a skill that shifts the monster sideways. Subclasses set sprite in their
 * constructor and may override die, renderAt, freeze and update. Most animations come in pairs:
 * index n for side 2 and n + 1 for the other sides.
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

public abstract class Monster {
    public boolean finished;
    public BattleScreen battle;
    public int level;
    int posIndex;
    public int side;
    public float scale;
    boolean facingLeft;
    int stepCount;
    int vx;
    int vy;
    public float posX;
    public float posY;
    public int state;
    float maxLife;
    public float life;
    public int attackSpeed;
    public int attack;
    public int maxHp;
    public int gold;
    public Player sprite;
    public Player deadSprite;
    public Player frozenSprite;
    Player specialSprite;
    int phase;
    int subState;
    int subPhase;
    int waitTimer;
    public int cooldown;
    public boolean recovered;
    int[][] speedTable;
    String[] names;
    int[] prices;
    int[] goldPerLevel;
    int[] attackPowers;
    int[][] attackSpeeds;
    int[] maxHps;
    int[][] positions;
    int phaseTimer;

    /**
     * pos indexes positions (0 to 12), side must be 1 to 3 to pick a speedTable row, and level
     * must be 1 to 8 for the level tables. Example: level 3, side 1 at pos 0 starts at (40, -60)
     * and moves by (-2, 2) per update. It has life 30, attack 20, maxHp 300, gold 12 and an
     * attackSpeed picked by MathUtil.randomIndex(3) from 3, 4 or 8.
     */
    public Monster(final int level, final int pos, final int sideIn, final BattleScreen screen) {
        state = 0;
        // Row side - 1 gives vx and vy. Side 1 drifts left, side 2 goes straight, side 3 drifts
        // right, and all move 2 per update toward larger y.
        speedTable = new int[][]{{-2, 2}, {0, 2}, {2, 2}};
        names = new String[]{"\u666e\u901a\u5deb\u5a46", "\u5357\u74dc\u5deb\u5a46", "\u51b0\u6676\u5deb\u5a46", "\u5e7d\u7075\u5deb\u5a46", "\u9ad8\u9636\u5deb\u5a46", "\u70b8\u5f39\u5deb\u5a46", "\u91d1\u8272\u5deb\u5a46", "\u738b\u5b50"};
        // Per-level tables, indexed by level - 1
        prices = new int[]{15, 20, 30, 20, 30, 40, 45, 1};
        goldPerLevel = new int[]{3, 6, 12, 15, 15, 12, 21, 0};
        attackPowers = new int[]{5, 10, 20, 30, 30, 20, 40, -30};
        attackSpeeds = new int[][]{{2, 3, 5}, {3, 4, 6}, {3, 4, 8}, {4, 5, 8}, {4, 6, 9}, {3, 5, 9}, {5, 10, 20}, {-20, -20, -20}};
        maxHps = new int[]{50, 100, 300, 400, 500, 300, 650, 0};
        positions = new int[][]{{40, -60}, {120, -60}, {200, -60}, {280, -60}, {360, -60}, {440, -60}, {80, 0}, {160, 0}, {240, 0}, {320, 0}, {400, 0}, {-80, -80}, {560, -80}};
        subState = 0;
        phase = 0;
        subPhase = 0;
        cooldown = 0;
        if (deadSprite == null) {
            deadSprite = new Player(String.valueOf(GameSettings.spriteDir) + "siwang", "dead");
        }
        if (frozenSprite == null) {
            frozenSprite = new Player(String.valueOf(GameSettings.spriteDir) + "bingdong", "bingdong");
        }
        this.level = level;
        posIndex = pos;
        side = sideIn;
        if (side == 3) {
            facingLeft = true;
        } else {
            facingLeft = false;
        }
        posX = positions[posIndex][0];
        posY = positions[posIndex][1];
        // Starting life and maxLife come from prices, not from maxHps; the level 8 entry gives a
        // life of 1 and a negative attack.
        life = (maxLife = prices[level - 1]);
        attackSpeed = attackSpeeds[level - 1][MathUtil.randomIndex(3)];
        attack = attackPowers[level - 1];
        maxHp = maxHps[level - 1];
        gold = goldPerLevel[level - 1];
        vx = speedTable[side - 1][0];
        vy = speedTable[side - 1][1];
        battle = screen;
    }

    /**
     * Releases the sprite and clears stepCount, the counter that badge 5 checks while the monster
     * is frozen.
     */
    public void reset() {
        sprite.release();
        stepCount = 0;
    }

    /**
     * Must run every frame together with update, because the hit state and the state 4 sequence
     * only move forward here.
     */
    public void render(final BitmapLabel batch) {
        // scale starts at 0 and grows by 0.01 per render, so a monster reaches its full size of
        // 0.75 after about 75 frames.
        if (scale < 0.75) {
            scale = (float) (scale + 0.01);
        }
        switch (state) {
            case 0: {
                sprite.drawTransformed(batch, posX, posY, facingLeft, 0, scale, scale);
                break;
            }
            case 1: {
                sprite.drawTransformed(batch, posX, posY, facingLeft, 0, scale, scale);
                // frozenSprite is null once the thaw in update has finished, hence the check.
                if (frozenSprite != null) {
                    frozenSprite.drawTransformed(batch, posX, posY, facingLeft, 0, scale, scale);
                    break;
                }
                break;
            }
            case 2: {
                // Returns to walking once the hit animation ends, restarting the endless walk loop.
                if (sprite.finished) {
                    state = 0;
                    if (side == 2) {
                        sprite.play(0, -1);
                    } else {
                        sprite.play(1, -1);
                    }
                }
                sprite.drawTransformed(batch, posX, posY, facingLeft, 0, scale, scale);
                break;
            }
            case 3: {
                renderAt(batch, posX, posY);
                break;
            }
            case 4: {
                // Phase 2 waits for the one-shot animation. Phase 4 loops animation 4 or 5 for 32
                // frames, since waitTimer++ > 30 first holds when waitTimer is 31. Phase 6 plays 6
                // or 7 once, then the monster walks again.
                switch (phase) {
                    case 2: {
                        if (sprite.finished) {
                            phase = 4;
                            waitTimer = 0;
                            if (side == 2) {
                                sprite.play(4, -1);
                            } else {
                                sprite.play(5, -1);
                            }
                            break;
                        }
                        break;
                    }
                    case 4: {
                        if (waitTimer++ > 30) {
                            if (side == 2) {
                                sprite.play(6, 1);
                            } else {
                                sprite.play(7, 1);
                            }
                            phase = 6;
                            break;
                        }
                        break;
                    }
                    case 6: {
                        if (sprite.finished) {
                            if (side == 2) {
                                sprite.play(0, -1);
                            } else {
                                sprite.play(1, -1);
                            }
                            state = 0;
                            break;
                        }
                        break;
                    }
                }
                // Draws at half alpha, then restores an opaque colour so later draws on the same
                // batch are not faded.
                batch.setColor(1.0f, 1.0f, 1.0f, 0.5f);
                sprite.drawTransformed(batch, posX, posY, facingLeft, 0, scale, scale);
                batch.setColor(1.0f, 1.0f, 1.0f, 1.0f);
                break;
            }
            case 5: {
                // The skill effect is drawn unflipped, offset by 50 on y from the monster.
                specialSprite.drawTransformed(batch, posX, posY + 50.0f, false, 0, scale, scale);
                sprite.drawTransformed(batch, posX, posY, facingLeft, 0, scale, scale);
                break;
            }
        }
    }

    /**
     * Draws the death animation at the given point and marks the monster finished only when that
     * animation completes; with no deadSprite it finishes at once.
     */
    public void renderAt(final BitmapLabel batch, final float x, final float y) {
        if (deadSprite != null) {
            deadSprite.draw(batch, x, y);
            if (!deadSprite.finished) {
                return;
            }
        }
        finished = true;
    }

    /**
     * Plays the death animation once and enters state 3; ChainMonster's override is the one that
     * keeps the list.
     */
    public void die(final ArrayList monsters) {
        if (deadSprite == null) {
            deadSprite = new Player(String.valueOf(GameSettings.spriteDir) + "siwang", "dead");
        }
        deadSprite.play(0, 1);
        state = 3;
    }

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
                // The bounce only applies once posY is positive, so monsters that spawn at
                // negative y or beyond the sides can come in first. Example: side 1 at posX 40
                // with vx -2 reaches -2 after 21 updates, and with posY > 0 it turns to vx 2 and
                // flips its facing.
                if (posY > 0.0f && ((posX < 0.0f && vx < 0) || (posX > Layout.designWidth && vx > 0))) {
                    vx = -vx;
                    if (facingLeft) {
                        facingLeft = false;
                    } else {
                        facingLeft = true;
                    }
                }
                // Leaving past the bottom edge ends the monster, lowers coins by gold and lowers
                // gold by 1.
                if (posY > Layout.designHeight) {
                    finished = true;
                    PlayerStats.addCoins(-gold);
                    PlayerStats.addGold(-1);
                }
                break;
            }
            case 1: {
                frozenSprite.advance();
                // Badge 5 is granted during the frozen state once stepCount has reached 2.
                if (!AchievementBadge.isUnlocked(5) && stepCount >= 2) {
                    battle.badges.add(new AchievementBadge(5));
                }
                // subState 0 waits for the freeze-in animation, then loops animation 2 or 3 and
                // plays sound 7. After 81 updates in subState 2 it plays 4 or 5 once. When that
                // ends in subState 4, the monster walks again and frozenSprite is released and set
                // to null.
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
            case 3: {
                if (deadSprite != null) {
                    deadSprite.advance();
                    break;
                }
                break;
            }
            case 5: {
                sprite.advance();
                // subPhase 2 waits for the wind-up started by activateSkill. It then shifts posX
                // left or right by MathUtil.randomRange(45, 120), clamped to 0 to 480, and plays 7
                // or 8 once. subPhase 7 then returns to walking with a 90-update cooldown and
                // recovered set.
                switch (subPhase) {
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

    /**
     * Plays animation 2 once and enters state 2, the hit state that render ends by restoring the
     * walk loop; frozenSprite is not used.
     */
    public void freeze() {
        sprite.play(2, 1);
        state = 2;
    }

    /**
     * Creates the effect sprite on first use, looping its animation 6, then starts the wind-up (2
     * or 3, played once) that update's state 5 branch carries on.
     */
    public final void activateSkill() {
        if (specialSprite == null) {
            specialSprite = new Player(String.valueOf(GameSettings.spriteDir) + "guai6", "guai");
            specialSprite.play(6, -1);
        }
        if (side == 2) {
            sprite.play(2, 1);
        } else {
            sprite.play(3, 1);
        }
        subPhase = 2;
        state = 5;
    }
}
