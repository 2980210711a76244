package com.game.menu.input;

/**
 * Host callbacks used by the game; GameMain calls loadUnlocks and then onCreate2 during setup.
 */
public interface GameInputListener {

	public void onCreate2();
	
	public void loadUnlocks();
	
	public void onPause2();
	
	public void saveUnlocks();
	
	public void saveSlot(int slot);
	
	public boolean loadSlot(int slot);
	
	public void onSelect(int x);
	
	public void resetSlot(int slot);
	
	public void showWarning(String message);
}
