/*
 * A floating number that fades out. update lowers alpha by 0.01 and sets finished after about 100
 * updates, and render draws the number with the shared BattleScreen font.
 */
package com.game.sprite;

import app.text.BitmapLabel;
import com.badlogic.gdx.utils.Align;
import com.game.battle.BattleScreen;
import game.core.Layout;

public final class DamageText {
    public boolean finished;
    private float x;
    private float y;
    private int value;
    float alpha;

    public DamageText(final float x, final float y, final int damage) {
        alpha = 1.0f;
        this.x = x;
        this.y = y;
        value = damage;
    }

    public void update() {
        alpha -= 0.01f;
        if (alpha <= 0.0f) {
            finished = true;
        }
    }

    public void render(final BitmapLabel batch) {
        BattleScreen.fontNormal.setColor(1f, 1f, 1f, alpha);
        BattleScreen.fontNormal.getData().setScale(1.5f);
        // Positive values get a plus sign. y is flipped against designHeight and raised by 80, and
        // the text is centred in a 100-wide box around x. The font's colour and scale stay set for
        // later users.
        BattleScreen.fontNormal.draw(batch, (value > 0) ? ("+" + value) : ("" + value), x - 50.0f, 80.0f + (Layout.designHeight - y), 100.0f, Align.center, false);
    }
}
