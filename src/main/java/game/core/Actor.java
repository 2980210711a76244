/*
 * Base GameState whose callbacks are all empty, so a subclass overrides only the ones it needs.
 */
package game.core;

import app.text.BitmapLabel;

public class Actor implements GameState{

	/**
	 * 初始化。
	 */
	public void init() {
		
	}
	public void touchDown(float x,float y,int pointer) {
		
	}
	public void render(BitmapLabel g) {
		
	}
	public void dispose() {
		
	}
	public void touchUp(float x,float y,int pointer) {
		
	}
	public void update() {
		
	}
	public void touchDragged(float x,float y,int pointer) {
		
	}

}
