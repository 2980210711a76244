/*
 * Loads the shared audio and fonts once, when the class is first initialized, then asks the host
 * to load unlocks and finish its own setup. Instances register the battle and menu screens and
 * start on the menu. The static block reads GameScreen.instance.host, so GameScreen must already
 * be constructed with its listener. It also creates textures, so it needs the graphics context
 * that GameScreen.create runs in.
 */
package com.game.menu;

import app.assets.SoundBank;
import app.assets.SoundPlayer;

import com.game.battle.BattleScreen;

import game.core.GameSettings;
import game.core.ResourceManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public final class GameMain extends ResourceManager {

	public static GameMain instance2;
	
    static {
		SoundBank.load(new String[]{ GameSettings.soundDir + "main.mp3", GameSettings.soundDir + "bg.mp3" }, 
    			new boolean[]{true, true});
    	
    	SoundPlayer.load(new String[]{ GameSettings.soundDir + "achi.ogg", GameSettings.soundDir + "button.ogg", 
    			GameSettings.soundDir + "crystal.ogg", GameSettings.soundDir + "dazhao.ogg", GameSettings.soundDir + "death.mp3",
    			GameSettings.soundDir + "explode.mp3", GameSettings.soundDir + "fail.ogg", GameSettings.soundDir + "froze.ogg",
    			GameSettings.soundDir + "hit.mp3", GameSettings.soundDir + "icebreak.ogg", GameSettings.soundDir + "laugh.ogg",
    			GameSettings.soundDir + "shoes.ogg", GameSettings.soundDir + "unlock.ogg", GameSettings.soundDir + "witch.ogg", });

        SoundBank.resetVolume();
        SoundPlayer.resetVolume();
        
        // Each font page gets linear filtering for both minification and magnification. texFont is
        // only a temporary; each region keeps its own texture.
        Texture texFont = new Texture(GameSettings.fontDir + "font.png");
        TextureRegion texFontNormal = new TextureRegion(texFont);
        texFontNormal.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);

        texFont = new Texture(GameSettings.fontDir + "font1.png");
        TextureRegion texFontSmall = new TextureRegion(texFont);
        texFontSmall.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);

        texFont = new Texture(GameSettings.fontDir + "music.png");
        TextureRegion texFontLarge = new TextureRegion(texFont);
        texFontLarge.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);

        texFont = new Texture(GameSettings.fontDir + "about.png");
        TextureRegion texFontHuge = new TextureRegion(texFont);
        texFontHuge.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
        
        // Each font pairs a .fnt descriptor with the region of the same base name. The fonts are
        // stored in BattleScreen static fields for use across screens.
        BattleScreen.fontNormal = new BitmapFont(Gdx.files.internal(GameSettings.fontDir + "font.fnt"), texFontNormal);
        BattleScreen.fontSmall = new BitmapFont(Gdx.files.internal(GameSettings.fontDir + "font1.fnt"), texFontSmall);
        BattleScreen.fontLarge = new BitmapFont(Gdx.files.internal(GameSettings.fontDir + "music.fnt"), texFontLarge);
        BattleScreen.fontHuge = new BitmapFont(Gdx.files.internal(GameSettings.fontDir + "about.fnt"), texFontHuge);
        
        // Unlocks are loaded before onCreate2, the order the listener's contract describes.
        GameScreen.instance.host.loadUnlocks();
        GameScreen.instance.host.onCreate2();
    }
	
	/**
	 * Each construction overwrites instance2, so it refers to the most recent GameMain.
	 */
	public GameMain(){
		instance2 = this;
	}
	
	@Override
	public final void registerScreens(){
		super.registerScreens();
		this.battleScreen = new BattleScreen(this);
        this.mainMenu = new MenuScreen(this);
        this.setGameState(this.mainMenu);
	}
}
