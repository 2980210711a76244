/*
 * A monster drawn from the guai7 sprite sheet that takes all its behaviour from Monster. The
 * constructor plays animation 0 once for side 2 and animation 1 otherwise, and the overrides only
 * delegate to the base class.
 */
package com.game.sprite;

import app.sprite.Player;
import app.text.BitmapLabel;
import com.game.battle.BattleScreen;
import game.core.GameSettings;

public final class BasicMonster extends Monster {
    public BasicMonster(final int level, final int pos, final int side, final BattleScreen battle) {
        super(level, pos, side, battle);
        sprite = new Player(String.valueOf(GameSettings.spriteDir) + "guai7", "guai");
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
    public void update() {
        super.update();
    }
}
