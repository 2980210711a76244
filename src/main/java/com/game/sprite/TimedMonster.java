/*
 * A monster on the guai5 sprite that regularly enters Monster's state 4 sequence while walking and
 * ignores freeze.
 */
package com.game.sprite;

import app.sprite.Player;
import app.text.BitmapLabel;
import com.game.battle.BattleScreen;
import game.core.GameSettings;

public final class TimedMonster extends Monster {
    int timer;

    public TimedMonster(final int level, final int pos, final int side, final BattleScreen battle) {
        super(level, pos, side, battle);
        sprite = new Player(String.valueOf(GameSettings.spriteDir) + "guai5", "guai");
        if (side == 2) {
            sprite.play(0, 1);
        } else {
            sprite.play(1, 1);
        }
    }

    @Override
    public void reset() {
        super.reset();
    }

    @Override
    public void render(final BitmapLabel batch) {
        super.render(batch);
    }

    @Override
    public void freeze() {
    }

    @Override
    public void update() {
        super.update();
        // timer counts walking updates only. On the 51st it plays animation 2 or 3 once and starts
        // state 4 at phase 2, which Monster.render carries back to walking, and counting restarts
        // from 0.
        if (state == 0 && ++timer > 50) {
            if (side == 2) {
                sprite.play(2, 1);
            } else {
                sprite.play(3, 1);
            }
            phase = 2;
            state = 4;
            timer = 0;
        }
    }
}
