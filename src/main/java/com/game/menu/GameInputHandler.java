package com.game.menu;

import app.stage.GameStage;
import app.text.BitmapLabel;

import com.badlogic.gdx.math.i;

import game.core.Layout;

/**
 * Converts screen touches into design coordinates for GameMain and forwards key events to the
 * outer screen.
 */
final class GameInputHandler extends GameStage
{
    final GameScreen outer;

    GameInputHandler(GameScreen gameScreen, float cx, float cy, BitmapLabel bitmapLabel) {
        super(cx, cy, bitmapLabel);
        this.outer = gameScreen;
    }

    final i touchPoint = new i();

    // touch handlers pass the point to the game with the y axis flipped
    @Override
    public final boolean a(int x, int y, int pointer, int button) {
        // The camera is updated before unprojecting so the current view is used.
        this.outer.camera.a();
        unproject(this.touchPoint.a(x, y));
        // y is flipped: with a design height of 480, an unprojected y of 100 reaches the game as
        // 380.
        this.outer.gameMain.onTouchDown(this.touchPoint.g, Layout.designHeight - this.touchPoint.h, pointer);
        // Returning false leaves the event for the later processors in the chain.
        return false;
    }

    @Override
    public final boolean b(int x, int y, int pointer, int button) {
        this.outer.camera.a();
        unproject(this.touchPoint.a(x, y));
        this.outer.gameMain.onTouchUp(this.touchPoint.g, Layout.designHeight - this.touchPoint.h, pointer);
        return false;
    }

    @Override
    public final boolean a(int x, int y, int pointer) {
        this.outer.camera.a();
        unproject(this.touchPoint.a(x, y));
        this.outer.gameMain.onTouchDragged(this.touchPoint.g, Layout.designHeight - this.touchPoint.h, pointer);
        return false;
    }
    
    @Override
    public final boolean a(int keycode) {
    	// The outer screen's result is ignored; only the parent's result decides whether the key
    	// was handled.
    	this.outer.a(keycode);
    	return super.a(keycode);
    }
    
    @Override
    public final boolean b(int keycode) {
    	this.outer.b(keycode);
    	return super.b(keycode);
    }
    
    @Override
    public final boolean a(char character) {
    	this.outer.a(character);
    	return super.a(character);
    }

}
