/*
 * No-op GameState; ResourceManager starts with one as currentState so the first setGameState has a
 * state to dispose.
 */
package game.core;

import app.text.BitmapLabel;

/**
 * 空游戏状态。
 *
 */
public final class EmptyGameState implements GameState{
	public final void init() {}
	public final void touchDown(float x,float y, int pointer) {}
	public final void render(BitmapLabel g) {}
	public final void dispose() {}
	public final void touchUp(float x,float y, int pointer) {}
	public final void update() {}
	public final void touchDragged(float x,float y, int pointer) {}
}
