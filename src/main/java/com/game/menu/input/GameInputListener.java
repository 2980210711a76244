package com.game.menu.input;

/**
 * Host callbacks used by the game; GameMain calls onDispose and then onCreate2 during setup.
 */
public interface GameInputListener {

	public void onCreate2();
	
	public void onDispose();
	
	public void onPause2();
	
	public void onResume2();
	
	public void onKeyPressed(int key);
	
	public boolean handleKey(int key);
	
	public void onSelect(int x);
	
	public void onZoom(int flag);
	
	public void onMessage(String msg);
}
