/*
 * Runs the game's screen flow: it holds the current GameState, swaps states through setGameState,
 * and filters each touch before passing it to TouchTracker and the state. A finished purchase, a
 * pending tap, the loading display, an input lock and an unfinished resource loader block touches
 * in that order. render draws the tap message or loading text in place of the state, and
 * handleInput updates the state only when no purchase, tap, load or lock is pending. Loading is a
 * timed display that runs for 91 render frames once loadProgress drops below 100.
 */
package game.core;

import app.geometry.MathUtil;
import app.scene.GameScene;
import app.text.BitmapLabel;

import com.game.battle.BattleScreen;
import com.game.menu.Config;
import com.game.menu.GameScreen;
import com.game.menu.MenuScreen;
import com.game.stats.PlayerStats;

import java.util.Vector;

/**
 * SimpleGame主程序。
 */
public class ResourceManager extends TouchTracker{
	public static ResourceManager instance;public static int loadProgress=100;public static int sceneTick=0;
	int loadTick=0; private WaitTimer waitTimer;private boolean tapPending;
	public MenuScreen mainMenu;
	/** 界面列表+上个状态+当前状态。*/
	public Vector screens=new Vector();public GameState previousState;public GameState currentState=new EmptyGameState();
	public BattleScreen battleScreen;
	public int screenWidth=Layout.designWidth;public int screenHeight=Layout.designHeight;
	public int designWidth=Layout.designWidth;public int designHeight=Layout.designHeight;
	
	private boolean inputLocked;
	/** UI场景。*/
	public GameScene uiLayer;
	/** 点点点。*/
	int dots=0;
	/**点点点文本。*/
	String[] dotsLabel={"",".","..","...","...."};
	public ResourceManager(){
		instance=this;
		// In this constructor mainMenu is not yet assigned, so registerScreens adds null for it;
		// disposeScreens skips null entries.
		uiLayer=new GameScene(this);registerScreens();
	}
	public void registerScreens() {
		screens.addElement(mainMenu);
		screens.addElement(uiLayer);
	}
	public final void touchDown(float x,float y, int pointer) {
		if(Config.purchaseDone){
		}
		else if(tapPending){
			// A pending tap is used up by this touch, which reaches neither TouchTracker nor the
			// state.
			GameState cmd=currentState;
			tapPending=false;
		}else if(loadProgress<100){
			
		}else if(inputLocked||!MathUtil.resourceLoader.isFinished()){
			
		}else{
			super.touchDown(x, y, pointer);
			currentState.touchDown(x,y, pointer);			
		}
	}
	/**
	 * The state is swapped before the old one is disposed and the new one initialized, so passing
	 * the current state again disposes and then reinitializes that same object; input is unlocked
	 * afterwards.
	 */
	public final void setGameState(GameState state){
		if(GameSettings.debugLog)System.out.print("====SimpleGame.setGameState from"+currentState+" ");
		previousState=currentState;
		currentState=state;
		if(GameSettings.debugLog)System.out.println("====to "+currentState);
		if(GameSettings.debugLog)System.out.println("===="+previousState+" clear");
		previousState.dispose();
		if(GameSettings.debugLog)System.out.println("===="+currentState+" init");
		currentState.init();
		inputLocked=false;
	}
	public final void render(BitmapLabel g)
	{
		g.setFillColor(0xFF000000);
		g.fillRect(Layout.designWidth,Layout.designHeight);
		if(tapPending)BattleScreen.fontSmall.draw(g,"\u70b9\u51fb\u5c4f\u5e55\u7ee7\u7eed",0,Layout.designHeight/2,480,com.badlogic.gdx.utils.Align.center,false);
		else if(loadProgress<100)
		{	
			// 提示加载中…
			BattleScreen.fontSmall.draw(g,"\u8f7d\u5165\u4e2d"+dotsLabel[dots/10],Layout.designWidth-200,70,200,com.badlogic.gdx.utils.Align.left,false);
			// dots runs from 0 to 40 and dots/10 picks a label, so dots 25 shows "..".
			dots++;if(dots>40)dots=0;
			// loadTick passes 90 on the 91st frame, which ends loading and resets both counters.
			loadTick++;if(loadTick>90){loadProgress=100;loadTick=0;dots=0;}
			if(loadProgress==100)sceneTick=0;
		}
		else
		{
			currentState.render(g);	
		}
	}
	/** 处理待执行的动作，否则更新当前状态。*/
	public final void handleInput(){
		if(Config.purchaseDone){
			// With -1 nothing is done, so purchaseDone stays set and keeps blocking touches.
			if(Config.purchaseSuccess==-1){
				
			}
			else switch(Config.purchaseSuccess){
			case 0:
				switch(Config.selectedItem){
				case 1:
					Config.activation=0; 
					GameScreen.instance.host.onPause2();
					setGameState(mainMenu);
					mainMenu.loadStage(); 
					break;
				}
				// Clearing both flags makes each result run only once.
				Config.purchaseDone=false;Config.purchaseSuccess=-1;
				break;
			case 1:
				switch(Config.selectedItem){
				case 1:
					Config.activation=1;
					GameScreen.instance.host.onPause2();
					Config.purchaseDone=false;
					break;
				case 2:
					PlayerStats.addGold(600);GameScreen.instance.host.saveSlot(battleScreen.levelIndex);
					break;
				case 3:
					PlayerStats.addGold(3000);GameScreen.instance.host.saveSlot(battleScreen.levelIndex);
					break;
				case 4:
					// Energy is added only while it is below 4500.
					if(PlayerStats.getEnergy()<4500){
						PlayerStats.addEnergy(4500);GameScreen.instance.host.saveSlot(battleScreen.levelIndex);
					}
					break;
				}
				Config.purchaseDone=false;Config.purchaseSuccess=-1;
				break;
			}
		}
		else if(!tapPending&&loadProgress>=100&&!inputLocked)
		{
			// The per-frame update runs only with no purchase, tap, load or lock pending.
			currentState.update();
		}
	}
	public final void touchUp(float x,float y, int pointer) {
		if(Config.purchaseDone){
		}
		else if(loadProgress<100){
			
		}else if(inputLocked||!MathUtil.resourceLoader.isFinished()){
			
		}else{
			super.touchUp(x,y, pointer);
			// touchUp is forwarded to the state as a drag, and touchDragged further down as a
			// touch-up: the states keep their drag handling in touchUp and their release handling
			// in touchDragged.
			currentState.touchDragged(x,y, pointer);
		}
	}
	public final void clearTimer(){
		if(waitTimer!=null){
			WaitTimer t=waitTimer;WaitTimer t2=waitTimer;
		}
	}
	public final void touchDragged(float x,float y, int pointer){
		if(Config.purchaseDone){
		}
		else if(loadProgress<100){
			
		}else if(inputLocked||!MathUtil.resourceLoader.isFinished()){
			
		}else{
			super.touchDragged(x,y, pointer);
			currentState.touchUp(x,y, pointer);
		}
	}
	public final void yieldFrame()
	{
		// Runs one handleInput pass of uiLayer.game, then sleeps 1 ms; an interrupt just ends the
		// sleep early.
		uiLayer.game.handleInput();
		try{
		Thread.sleep(1);
		}catch(InterruptedException ie){}
	}
	/** 释放界面列表中的各个界面。*/
	public final void disposeScreens(){
		for(int i=0;i<screens.size();i++)if(screens.elementAt(i)!=null)((GameState)screens.elementAt(i)).dispose();
	}
	/** 重新开始加载文本的计数。*/
	public final void resetProgress(){loadTick=0;dots=0;}
	public final void requestTap()
	{
		GameState cmd=currentState;
		// Until the next touchDown, render shows the tap message and handleInput stops updating
		// the state.
		tapPending=true;
	}
}
