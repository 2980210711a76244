/*
 * An Actor that holds the ResourceManager passed in and six per-scene lists: shoes of Bullet,
 * monsters, crystals of Projectile, damage texts, particles and badges. All lists start empty and
 * are public, so subclasses and other code fill and read them directly.
 */
package app.scene;

import app.text.BitmapLabel;

import game.core.Actor;
import game.core.ResourceManager;

import com.game.battle.AchievementBadge;
import com.game.battle.Particles;
import com.game.sprite.DamageText;
import com.game.sprite.Monster;
import com.game.sprite.Projectile;
import com.game.weapon.Bullet;

import java.util.ArrayList;

// Base screen with empty input and lifecycle hooks
public class GameScene extends Actor{
	public int selectedIndex;
	public ResourceManager game;
	public ArrayList<Bullet> shoes = new ArrayList<Bullet>();
	public ArrayList<Monster> monsters = new ArrayList<Monster>();
	public ArrayList<Projectile> crystals = new ArrayList<Projectile>();
	public ArrayList<DamageText> damageTexts = new ArrayList<DamageText>();
	public ArrayList<Particles> particles = new ArrayList<Particles>();
	public ArrayList<AchievementBadge> badges = new ArrayList<AchievementBadge>();
	
	/**
	 * Only stores the manager; setup is left to the separate init hook.
	 */
	public GameScene(ResourceManager g){
		game = g;
	}
	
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
