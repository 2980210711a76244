/*
 * Callbacks for one screen: setup, per-frame update and render, touch input and teardown.
 */
package game.core;

import app.text.BitmapLabel;

public interface GameState{
	void init();
	void touchDown(float x,float y, int pointer);
	void render(BitmapLabel g);
	void dispose();
	void touchUp(float x,float y, int pointer);
	void update();
	void touchDragged(float x,float y, int pointer);
}
