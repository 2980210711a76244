package com.game.menu.input;

/**
 * Host callbacks used by the game; GameMain calls loadUnlocks and then loadActivation during setup.
 */
public interface GameInputListener {

	public void loadActivation();
	
	public void loadUnlocks();
	
	public void saveActivation();
	
	public void saveUnlocks();
	
	public void saveSlot(int slot);
	
	public boolean loadSlot(int slot);
	
	public void purchase(int item);
	
	public void resetSlot(int slot);
	
	public void showWarning(String message);
}
