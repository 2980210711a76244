/*
 * A crystal that flies from its start point to the fixed target (0, 800) and adds power to gold
 * when it arrives. Velocity starts at zero, so the first update only aims; each later update moves
 * first and then re-aims at speed 15.
 */
package com.game.sprite;

import app.assets.SoundPlayer;
import app.geometry.MathUtil;
import app.sprite.Player;
import app.text.BitmapLabel;
import com.game.battle.Particles;
import com.game.menu.GameMain;
import com.game.stats.PlayerStats;
import game.core.GameSettings;

public final class Projectile {
    public boolean arrived;
    private float x;
    private float y;
    private float vx;
    private float vy;
    private Player sprite;
    private int power;
    private float targetX;
    private float targetY;
    public GameMain game;

    public Projectile(final GameMain game, final float x, final float y, final int power) {
        this.x = x;
        this.y = y;
        this.power = power;
        this.targetX = 0.0f;
        this.targetY = 800.0f;
        sprite = new Player(String.valueOf(GameSettings.spriteDir) + "shuijing", "shuijing");
        sprite.play(0, -1);
        this.game = game;
    }

    public void update() {
        x += vx;
        y += vy;
        // Arrival tests only the y distance, which must be within 10.
        if (Math.abs(y - targetY) <= 10.0f) {
            x = targetX;
            y = targetY;
            arrived = true;
            PlayerStats.addGold(power);
            SoundPlayer.play(2);
        } else {
            // Re-aim toward the target at a fixed speed of 15 per step
            final float dx = targetX;
            final float dy = targetY;
            int dist = MathUtil.integerDistance((int) x, (int) y, (int) dx, (int) dy);
            if (dist == 0) {
                dist = 1;
            }
            // Example: from (300, 400) the distance is 500, giving vx -9 and vy 12.
            vx = (dx - x) / dist * 15.0f;
            vy = (dy - y) / dist * 15.0f;
        }
        sprite.advance();
        // Leaves a trail particle at the new position on every update.
        game.battleScreen.particles.add(new Particles(x, y, 1));
    }

    public void render(final BitmapLabel batch) {
        sprite.draw(batch, x, y);
    }
}
