package app.scene;

import app.text.BitmapLabel;

import game.core.Actor;
import game.core.ResourceManager;

import java.util.ArrayList;

// Base screen with empty input and lifecycle hooks
public class GameScene extends Actor{
	public int selectedIndex;
	public ResourceManager game;
	public ArrayList entities = new ArrayList();
	public ArrayList bullets = new ArrayList();
	public ArrayList enemies = new ArrayList();
	public ArrayList effects = new ArrayList();
	public ArrayList pickups = new ArrayList();
	public ArrayList particles = new ArrayList();
	
	/**
	 * Lists start empty and are never filled here; subclasses own their contents and the shared
	 * ResourceManager.
	 */
	public GameScene(ResourceManager g){
		game = g;
	}
	
	/**
	 * Every hook is a no-op so a subclass overrides only the events it handles.
	 */
	@Override
	public void init(){	
	}
	
	@Override
	public void touchDragged(float x,float y,int pointer){
	}
	@Override
	public void touchDown(float x,float y,int pointer){
	}
	@Override
	public void touchUp(float x,float y,int pointer){
	}
	@Override
	public void update(){
	}
	@Override
	public void render(BitmapLabel g){
	}
	@Override
	public void dispose(){
	}
}
