/*
 * Projectile that moves by subtracting its velocity on each update. It fades once posY drops below
 * 200, dies below 0 or when fully faded, and bounces off the side edges unless its direction is 0.
 */
package com.game.weapon;

import app.sprite.Player;
import app.text.BitmapLabel;

import game.core.GameSettings;
import game.core.Layout;

public final class Bullet {

    public Player sprite;
    public int posX;
    public int posY;
    public float alpha = 0.8F;
    double velX;
    double velY;
    public float speed;
    int wobble;
    public int direction;
    public boolean dead;
    
    int hitCount;

    public Bullet(int x, int y, double vx, double vy, int dir) {
        posX = x;
        posY = y;
        speed = 10;
        direction = dir;
        velX = vx;
        velY = vy;
        sprite = new Player(GameSettings.spriteDir + "xiezi", "xiezi");
        sprite.play(direction, -1);
    }

    public final void update() {
    	posY -= velY;
    	// Compound subtraction truncates to int: posX 100 with velX 2.7 becomes 97.
    	posX -= velX;
    	// The net change is +50 per update, with a reset past 360: 350 becomes 410, then 0, then
    	// -10.
    	wobble += 60;
        if (wobble > 360)
        	wobble = 0;
        wobble -= 10;
        if (posY < 200)
            alpha -= 0.05;
        if (posY < 0 || alpha <= 0) 
    		dead = true;
        // leaving the sides: direction 0 dies, others bounce up to three times
    	if (posX < 0 || posX > Layout.designWidth) {
    		if (direction == 0)
    			dead = true;
    		else {
    			velX = -velX;
    			// The fourth side exit is the one that marks it dead.
    			hitCount++;
    			if (hitCount > 3)
    				dead = true;
    		}
    	}
        sprite.advance();
    }

    public final void draw(BitmapLabel label) {
        sprite.drawTransformed(label, posX, posY, false, wobble, alpha, alpha);
    }
}
