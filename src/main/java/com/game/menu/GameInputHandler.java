/*
 * Stage that GameScreen registers for input. It maps touch positions into stage coordinates and
 * forwards them to GameMain. It forwards key events to GameScreen before letting the stage handle
 * them.
 */
package com.game.menu;

import app.stage.GameStage;
import app.text.BitmapLabel;

import com.badlogic.gdx.math.Vector2;

import game.core.Layout;

final class GameInputHandler extends GameStage
{
    final GameScreen outer;

    GameInputHandler(GameScreen gameScreen, float cx, float cy, BitmapLabel bitmapLabel) {
        super(cx, cy, bitmapLabel);
        this.outer = gameScreen;
    }

    /**
     * One vector reused by all three touch handlers, so no vector is allocated per event.
     */
    final Vector2 touchPoint = new Vector2();

    // touch handlers pass the point to the game with the y axis flipped
    @Override
    public final boolean touchDown(int x, int y, int pointer, int button) {
        // Updating the camera first keeps its matrices current for the conversion. With a design
        // height of 800, a stage y of 100 reaches the game as 700.
        this.outer.camera.update();
        screenToStageCoordinates(this.touchPoint.set(x, y));
        this.outer.gameMain.touchDown(this.touchPoint.x, Layout.designHeight - this.touchPoint.y, pointer);
        // Returning false leaves the touch unconsumed, so processors after this stage still
        // receive it.
        return false;
    }

    @Override
    public final boolean touchUp(int x, int y, int pointer, int button) {
        this.outer.camera.update();
        screenToStageCoordinates(this.touchPoint.set(x, y));
        this.outer.gameMain.touchUp(this.touchPoint.x, Layout.designHeight - this.touchPoint.y, pointer);
        return false;
    }

    @Override
    public final boolean touchDragged(int x, int y, int pointer) {
        this.outer.camera.update();
        screenToStageCoordinates(this.touchPoint.set(x, y));
        this.outer.gameMain.touchDragged(this.touchPoint.x, Layout.designHeight - this.touchPoint.y, pointer);
        return false;
    }
    
    @Override
    public final boolean keyDown(int keycode) {
    	// GameScreen's key methods return false without acting, so the result comes from the
    	// stage's own handling.
    	this.outer.keyDown(keycode);
    	return super.keyDown(keycode);
    }
    
    @Override
    public final boolean keyUp(int keycode) {
    	this.outer.keyUp(keycode);
    	return super.keyUp(keycode);
    }
    
    @Override
    public final boolean keyTyped(char character) {
    	this.outer.keyTyped(character);
    	return super.keyTyped(character);
    }

}
