/*
 * Runs one battle level as a scene with six input modes held in selectedIndex: 0 play, 1 pause
 * menu, 2 fail menu, 3 special-attack sequence, 4 channel menu, 5 help pages. init builds the
 * stats, the first wave and the sprite players; update advances the active mode each frame and
 * render draws it. The touch handlers share one start point, touchStartX/touchStartY, with -1
 * meaning unset: touchDown records it, touchUp fires swipe shots in play mode, and touchDragged
 * confirms button presses by requiring the current point and the start point in the same region,
 * then clears the start. The monster, bullet, crystal, text, particle and badge lists are filled
 * here and emptied on dispose.
 */
package com.game.battle;

import com.game.menu.Config;
import com.game.menu.GameMain;
import com.game.menu.GameScreen;
import com.game.menu.MenuScreen;
import com.game.sprite.DamageText;
import com.game.sprite.Monster;
import com.game.sprite.Projectile;
import com.game.stats.PlayerStats;
import com.game.weapon.Bullet;
import game.core.GameSettings;
import game.core.Layout;
import app.scene.GameScene;
import app.sprite.HitBox;
import app.sprite.Player;
import app.geometry.MathUtil;
import app.text.BitmapLabel;
import app.text.ImageHandle;
import app.assets.SoundBank;
import app.assets.SoundPlayer;

public final class BattleScreen extends GameScene {
	/**
	 * When true in mode 0, the "open" image slides from y -200 down to 50, holds until 160 frames
	 * have passed, slides back up, and resetState then clears this flag.
	 */
	static boolean showOpenHint;
	public static BattleScreen instance;
	public static com.badlogic.gdx.graphics.g2d.BitmapFont fontNormal;
	public static com.badlogic.gdx.graphics.g2d.BitmapFont fontSmall;
	public static com.badlogic.gdx.graphics.g2d.BitmapFont fontLarge;
	public static com.badlogic.gdx.graphics.g2d.BitmapFont fontHuge;
	/**
	 * Frame index drawn for slot six on mainAnims[9]; 11 when released, 12 while pressed.
	 */
	int slotPosSix;
	/**
	 * Slot number (3 to 6) whose pressed frame was last set; 0 until a slot is touched, which
	 * makes resetSlotFrames restore all four slots.
	 */
	int selectedSlot;
	HitBox[] buttonRegions;
	public int levelIndex;
	/**
	 * Counts consecutive fast swipes while badge 1 is locked; any slower qualifying swipe resets
	 * it to 0.
	 */
	int comboCount;
	/**
	 * Grows by 10 per play-mode release up to 30 and divides the swipe length, so a swipe made
	 * soon after a reset counts as faster; it is zeroed after each shot and on each drag.
	 */
	int chargeTime;
	/**
	 * In play mode the swipe length in pixels; in help mode the signed horizontal drag, which
	 * offsets the pages and decides a page turn past 50.
	 */
	double dragDistance;
	/**
	 * Counts consecutive bullet/monster overlaps under the wider second test; any miss for a
	 * checked monster zeroes it.
	 */
	int hitStreak;
	/**
	 * True while the save-confirmation image is shown in the pause menu; it blocks pause-button
	 * presses and clears itself after about 61 frames or on the next drag.
	 */
	boolean paused;
	ImageHandle saveDialogTexture;
	int pauseTimer;
	/**
	 * Frames of screen shake left; each frame moves shakeY by 8 toward -shakeLimit or back, and
	 * adds the offsets to the camera position.
	 */
	public int shakeTimer;
	public int shakeMode;
	public int shakeY;
	public int shakeX;
	public int shakeLimit;
	public boolean shakeDown = true;
	public boolean shakeFlip = true;
	public final byte tileSize = 8;
	/**
	 * Vertical position of the "open" hint image; -200 keeps it above the visible area.
	 */
	int openHintY = -200;
	int openHintTimer = 0;
	/**
	 * Horizontal offsets of the three help pages, one design width apart; they start at -W, 0 and
	 * W.
	 */
	int[] helpOffsets = new int[3];
	ImageHandle[] helpTextures = new ImageHandle[3];
	ImageHandle[] helpIcons = new ImageHandle[2];
	ImageHandle openTexture;
	int helpIndex;
	int helpSelected;
	private LevelManager battleController;
	private Monster currentUnit;
	private DamageText currentEffect;
	private Projectile currentCrystal;
	private Bullet currentShoe;
	private Particles currentParticles;
	private AchievementBadge currentBadge;
	Player menuAnim;
	HitBox[] pauseRegions;
	Player overlayAnim;
	HitBox[] failRegions;
	HitBox[] channelRegions;
	int slotPosFour;
	int slotPosThree;
	/**
	 * Weapon selector in the range 17 to 19; it is also the frame drawn on mainAnims[12], and
	 * weaponType % 17 (0 to 2) indexes the cost and damage tables.
	 */
	int weaponType;
	int slotPosFive;
	/**
	 * Vertical position of frame 15 of the first special-attack player; it starts and is reset to
	 * -200.
	 */
	int scrollY = -200;
	int scrollTimer = 0;
	Player[] dazhaoAnims = new Player[2];
	/**
	 * Step of the special-attack sequence in mode 3: 0 slides the image in, 1 plays the animation,
	 * 2 applies the effect and returns to play.
	 */
	int phase = 0;
	/**
	 * Frame of overlayAnim drawn over the pressed button, or -1 for none; each menu maps region
	 * indices to frames differently.
	 */
	int pressedFrame = -1;
	Player[] failAnims = new Player[3];
	Player[] channelAnims = new Player[2];
	ImageHandle[] levelTextures = new ImageHandle[6];
	/**
	 * Top offsets of the six background strips; init spaces them one design height apart from -2H,
	 * so for H 800 they start at -1600, -800, 0, 800, 1600 and 2400.
	 */
	int[] scrollOffsets = new int[6];
	int scrollSpeed = 5;
	Player[] mainAnims = new Player[13];
	/**
	 * -1 marks no recorded start point; the touch handlers test and reset this value rather than a
	 * separate flag.
	 */
	float touchStartX = -1.0F;
	float touchStartY = -1.0F;
	/**
	 * Holds the two rotated side-shot vectors of the spread weapon as x0, y0, x1, y1.
	 */
	double[] arcPoints = new double[4];
	/**
	 * Frames until the next ambient sound 10 in play mode; after each sound it is reloaded with a
	 * random 450 to 900.
	 */
	int nextEventTimer = 700;
	public GameMain gameMain;

	public BattleScreen(GameMain main) {
		super(main);
		instance = this;
		gameMain = main;
	}

	/**
	 * Records slot j as selected and sets its frame to k; slot numbers other than 3 to 6 only
	 * update selectedSlot.
	 */
	private void selectSlot(int j, int k) {
		selectedSlot = j;
		switch (selectedSlot) {
		default:
			break;

		case 3:
			slotPosThree = k;
			break;

		case 4:
			slotPosFour = k;
			break;

		case 5:
			slotPosFive = k;
			break;

		case 6:
			slotPosSix = k;
			break;
		}
	}

	/**
	 * Draws help texture `page` at horizontal offset offsetX; page 2 is drawn 30 units lower than
	 * the other two, and other page values draw nothing.
	 */
	private void drawHelpPage(BitmapLabel g, int page, int offsetX) {
		switch (page) {
		case 0:
			g.drawImageAligned(helpTextures[0], offsetX, 0f, 0);
			break;
		case 1:
			g.drawImageAligned(helpTextures[1], offsetX, 0f, 0);
			break;
		case 2:
			g.drawImageAligned(helpTextures[2], offsetX, 30f, 0);
			break;
		}
	}

	/**
	 * Restores the released frame of the last selected slot (13, 15, 9, 11 for slots 3 to 6).
	 */
	private void resetSlotFrames() {
		switch (selectedSlot) {
		default:
			break;

		// With no slot selected, all four slots get their released frames; falling into case 3
		// sets slotPosThree to the same value again.
		case 0:
			slotPosThree = 13;
			slotPosFour = 15;
			slotPosFive = 9;
			slotPosSix = 11;
			// falls through

		case 3:
			slotPosThree = 13;
			break;

		case 4:
			slotPosFour = 15;
			break;

		case 5:
			slotPosFive = 9;
			break;

		case 6:
			slotPosSix = 11;
			break;
		}
	}

	/**
	 * Leaves the pause menu for play mode; both players must be non-null, as they are after the
	 * pause button opens the menu.
	 */
	private void closeMenu() {
		menuAnim.release();
		overlayAnim.release();
		overlayAnim = null;
		selectedIndex = 0;
	}

	/**
	 * Creates the channel-menu players and takes the button regions from frame 0 of the first,
	 * then switches to mode 4; the caller creates overlayAnim first.
	 */
	private void loadChannelMenu() {
		for (int i = 0; i < channelAnims.length; i++) {
			channelAnims[i] = new Player(GameSettings.spriteDir + "shangcheng_qudao", "shangcheng_qudao");
		}
		channelRegions = channelAnims[0].getFrame(0).hitBoxes;
		selectedIndex = 4;
	}

	/**
	 * Releases the channel-menu players and the overlay, then returns to play mode.
	 */
	private void disposeChannelMenu() {
		for (int i = 0; i < channelAnims.length; i++) {
			channelAnims[i].release();
			channelAnims[i] = null;
		}
		overlayAnim.release();
		overlayAnim = null;
		selectedIndex = 0;
	}

	/**
	 * Releases the fail-menu players and the overlay and sets mode 0 before the scene changes to
	 * the main menu.
	 */
	private void disposeFailMenu() {
		for (int i = 0; i < failAnims.length; i++) {
			failAnims[i].release();
			failAnims[i] = null;
		}
		overlayAnim.release();
		overlayAnim = null;
		selectedIndex = 0;
	}

	private void resetPause() {
		paused = false;
		saveDialogTexture = null;
		pauseTimer = 0;
	}

	private void resetState() {
		openHintTimer = 0;
		showOpenHint = false;
		openHintY = -200;
	}

	/**
	 * Loads help textures "bangzhu1".."bangzhu3" and icons "help0" and "help1", places the pages
	 * at -W, 0 and W, and enters mode 5.
	 */
	private void loadHelpMenu() {
		for (int i = 0; i < helpTextures.length; i++) {
			helpTextures[i] = MathUtil.loadTexture((new StringBuilder()).append("bangzhu").append(i+1).toString(), "bangzhu");
		}
		for (int i = 0; i < helpIcons.length; i++) {
			helpIcons[i] = MathUtil.loadTexture((new StringBuilder()).append("help").append(i).toString(), "bangzhu");
		}
		helpIndex = 0;
		helpSelected = 0;
		for (int i = 0; i < helpOffsets.length; i++) {
			helpOffsets[i] = -Layout.designWidth + Layout.designWidth * i;
		}
		selectedIndex = 5;
	}

	/**
	 * Drops the help textures, resets the page offsets and returns to mode 1, the pause menu the
	 * help was opened from.
	 */
	private void unloadHelpMenu() {
		for (int i = 0; i < helpTextures.length; i++) {
			helpTextures[i] = null;
		}
		for (int i = 0; i < helpIcons.length; i++) {
			helpIcons[i] = null;
		}
		helpIndex = 0;
		helpSelected = 0;
		for (int i = 0; i < helpOffsets.length; i++) {
			helpOffsets[i] = -Layout.designWidth + Layout.designWidth * i;
		}
		selectedIndex = 1;
	}

	/**
	 * Reads levelIndex, so loadLevel must have set it; stats and the wave come from the Config
	 * tables at that index, and the thirteen mainAnims players supply the HUD frames and button
	 * regions.
	 */
	@Override
	public final void init() {
		resetState();
		battleController = new LevelManager(this);
		PlayerStats.setState(Config.hpValues[levelIndex], Config.mpValues[levelIndex], Config.scores[levelIndex], Config.money);
		// A stored wave above 39 is replaced by a random wave from randomRange(11, 39); for
		// example 45 gives a random wave, 20 is used as is.
		battleController.loadWave(levelIndex, Config.waves[levelIndex] <= 39 ? Config.waves[levelIndex] : MathUtil.randomRange(11, 39));
		for (int i = 0; i < scrollOffsets.length; i++) {
			scrollOffsets[i] = -Layout.designHeight * 2 + Layout.designHeight * i;
		}
		for (int i = 0; i < dazhaoAnims.length; i++) {
			dazhaoAnims[i] = new Player(GameSettings.spriteDir + "dazhao", "dazhao");
		}
		for (int i = 0; i < mainAnims.length; i++) {
			mainAnims[i] = new Player(GameSettings.spriteDir + "zhujiemian", "zhujiemian");
		}
		// Players 1 and 2 loop animations 1 and 2; update advances them only at low gold and full
		// energy.
		mainAnims[1].play(1, -1);
		mainAnims[2].play(2, -1);
		// Frame 0 of the main player carries the HUD regions: 0 coin bar, 1 energy bar and special
		// button, 2 gold bar, 3 to 6 the four slot buttons.
		buttonRegions = mainAnims[0].getFrame(0).hitBoxes;
		// Starts on the first weapon; resetSlotFrames with selectedSlot 0 then sets all four slot
		// frames.
		weaponType = 17;
		resetSlotFrames();
		SoundBank.stopAll();
		SoundBank.play(1);
	}

	/**
	 * Alternates the start point: a touch with no start point records one, and a touch while one
	 * is still set clears it; the per-mode code then sets pressed frames for feedback only.
	 */
	@Override
	public final void touchDown(float x, float y, int p) {
		super.touchDown(x, y, p);
		if (touchStartX == -1.0F) {
			touchStartX = x;
			touchStartY = y;
		} else {
			touchStartX = -1.0F;
			touchStartY = -1.0F;
		}
		switch (selectedIndex) {
		default:
			break;

		case 0:
			// The special attack is offered only when energy has reached energyLimit and region 1
			// is touched; it switches to mode 3 and plays each special player's matching animation
			// once.
			if (PlayerStats.getEnergy() >= PlayerStats.energyLimit) {
				if (MathUtil.isPointInSprite(x, y, buttonRegions, 1)) {
					selectedIndex = 3;
					for (int i = 0; i < dazhaoAnims.length; i++) {
						dazhaoAnims[i].play(i, 1);
					}
				}
			}
			if (MathUtil.isPointInSprite(x, y, buttonRegions, 3)) {
				// Pressed frames are 14, 16, 10 and 12, one above each released frame restored by
				// resetSlotFrames.
				selectSlot(3, 14);
			}
			if (MathUtil.isPointInSprite(x, y, buttonRegions, 4)) {
				selectSlot(4, 16);
			}
			if (MathUtil.isPointInSprite(x, y, buttonRegions, 5)) {
				selectSlot(5, 10);
			}
			if (MathUtil.isPointInSprite(x, y, buttonRegions, 6)) {
				selectSlot(6, 12);
			}
			break;

		case 1:
			if (!paused) {
				// Pause region i maps to overlay frame i + 1, so region 0 uses frame 1; no frame
				// is set while the save image shows.
				for (int i = 0; i < pauseRegions.length; i++) {
					if (MathUtil.isPointInSprite(x, y, pauseRegions, i)) {
						pressedFrame = i + 1;
					}
				}

			}
			break;

		case 2:
			// Only fail regions 0 and 1 are buttons, mapped to overlay frames 2 and 4.
			for (int i = 0; i <= 1; i++) {
				if (MathUtil.isPointInSprite(x, y, failRegions, i)) {
					if (i == 0) {
						pressedFrame = 2;
					} else if (i == 1) {
						pressedFrame = 4;
					}
				}
			}
			break;

		case 4:
			// Channel region i maps to overlay frame i + 2, which render converts back to the
			// region.
			for (int i = 0; i < channelRegions.length; i++) {
				if (MathUtil.isPointInSprite(x, y, channelRegions, i)) {
					pressedFrame = i + 2;
				}
			}
			break;
		case 5:
			// Touching the centred help icon swaps it to its pressed image until the drag handler
			// resets helpSelected.
			if (MathUtil.isPointInRect(x, y, Layout.halfDesignWidth - helpIcons[0].texture.getRegionWidth() / 2, helpIcons[0].texture.getRegionWidth(), helpIcons[0].texture.getRegionHeight())) {
				helpSelected = 1;
			}
			break;
		}
	}

	/**
	 * Sets the level and loads its six background strips; level i uses textures "level(i+1)1" to
	 * "level(i+1)6" from group "level(i+1)", so i 0 gives "level11".."level16".
	 */
	public final void loadLevel(int i) {
		levelIndex = i;
		for (int j = 0; j < levelTextures.length; j++) {
			levelTextures[j] = MathUtil.loadTexture((new StringBuilder()).append("level").append(i + 1).append(j + 1).toString(), (new StringBuilder()).append("level").append(i + 1).toString());
		}
	}

	/**
	 * Draws in layers: background strips, monsters, crystals, damage texts, HUD bars and slots,
	 * bullets, counters, warning animations, particles, the first queued badge, then the active
	 * mode's overlay.
	 */
	@Override
	public final void render(BitmapLabel p) {
		for (int i = 0; i < levelTextures.length; i++) {
			// Only strips whose top lies strictly within one design height of 0 are drawn.
			if (scrollOffsets[i] < Layout.designHeight && scrollOffsets[i] > - Layout.designHeight) {
				p.drawImageAligned(levelTextures[i], 0.0F, scrollOffsets[i], 0);
			}
		}

		if (monsters.size() > 0) {
			for (int i = 0; i < monsters.size(); i++) {
				currentUnit = monsters.get(i);
				currentUnit.render(p);
			}

		}
		if (crystals.size() > 0) {
			for (int i = 0; i < crystals.size(); i++) {
				crystals.get(i).render(p);
			}

		}
		if (damageTexts.size() > 0) {
			for (int i = 0; i < damageTexts.size(); i++) {
				damageTexts.get(i).render(p);
			}

		}
		// HUD hit boxes are relative to the screen centre, so frames are drawn at the half design
		// size and box positions have it added.
		mainAnims[0].getFrame(1).draw(p, Layout.halfDesignWidth, Layout.halfDesignHeight);
		mainAnims[1].getFrame(2).draw(p, Layout.halfDesignWidth, Layout.halfDesignHeight);
		if (PlayerStats.getCoins() < PlayerStats.goldLimit) {
			// The coin bar is clipped from the left: the clip starts width × (1 − coins/goldLimit)
			// into the box, so 30 coins of 100 shows the right 30%; at or above the limit no clip
			// is set here.
			p.setClipRect((int) (buttonRegions[0].x + Layout.halfDesignWidth + buttonRegions[0].width * (1.0F - (float) PlayerStats.getCoins()
					/ (float) PlayerStats.goldLimit)), (int) buttonRegions[0].y + Layout.halfDesignHeight,
					(int) buttonRegions[0].width, (int) buttonRegions[0].height);
		}
		mainAnims[4].getFrame(6).draw(p, Layout.halfDesignWidth, Layout.halfDesignHeight);
		// The energy bar shows width × energy/4500 from its left edge, so 2250 energy fills half.
		p.setClipRect((int) buttonRegions[1].x + Layout.halfDesignWidth, (int) buttonRegions[1].y + Layout.halfDesignHeight,
				(int) (buttonRegions[1].width * (PlayerStats.getEnergy() / 4500.0F)),
				(int) buttonRegions[1].height);
		mainAnims[5].getFrame(7).draw(p, Layout.halfDesignWidth, Layout.halfDesignHeight);
		// The gold bar shows width × gold/startCoins from its left edge.
		p.setClipRect(
				(int) (buttonRegions[2].x + Layout.halfDesignWidth),
				(int) buttonRegions[2].y + Layout.halfDesignHeight,
				(int) (buttonRegions[2].width * ((float) PlayerStats.getGold() / PlayerStats.startCoins)), (int) buttonRegions[2].height);
		mainAnims[6].getFrame(8).draw(p, Layout.halfDesignWidth, Layout.halfDesignHeight);
		// Resets the clip to the whole design area so later layers are not cut.
		p.setClipRect(0, 0, Layout.designWidth, Layout.designHeight);
		mainAnims[3].getFrame(5).draw(p, Layout.halfDesignWidth, Layout.halfDesignHeight);
		if (shoes.size() > 0) {
			for (int i = 0; i < shoes.size(); i++) {
				shoes.get(i).draw(p);
			}

		}
		// Slot frames come from the slot fields, so a slot's pressed or released look follows
		// selectSlot and resetSlotFrames.
		mainAnims[11].getFrame(slotPosFour).draw(p, Layout.halfDesignWidth, Layout.halfDesignHeight);
		mainAnims[10].getFrame(slotPosThree).draw(p, Layout.halfDesignWidth, Layout.halfDesignHeight);
		mainAnims[12].getFrame(weaponType).draw(p, Layout.halfDesignWidth, Layout.halfDesignHeight);
		mainAnims[8].getFrame(slotPosFive).draw(p, Layout.halfDesignWidth, Layout.halfDesignHeight);
		mainAnims[9].getFrame(slotPosSix).draw(p, Layout.halfDesignWidth, Layout.halfDesignHeight);
		fontNormal.setColor(1f, 1f, 1f, 1.0F);
		fontNormal.getData().setScale(1.0F);
		// Coin and energy counts are centred over their bars at y 25.
		fontNormal.draw(p, (new StringBuilder()).append("").append(PlayerStats.getCoins()).toString(),
				Layout.halfDesignWidth + buttonRegions[0].x, 25F,
				buttonRegions[0].width, com.badlogic.gdx.utils.Align.center, false);
		fontNormal.draw(p, (new StringBuilder()).append("").append(PlayerStats.getEnergy()).toString(),
				Layout.halfDesignWidth + buttonRegions[1].x, 25F, buttonRegions[1].width, com.badlogic.gdx.utils.Align.center, false);
		fontNormal.getData().setScale(1.5F);
		fontNormal.draw(p, (new StringBuilder()).append("").append(PlayerStats.getBonus()).toString(), 0.0F, 780F, Layout.designWidth, com.badlogic.gdx.utils.Align.center, false);
		// The wave counter is shown one-based.
		fontNormal.draw(p, (new StringBuilder()).append("").append(Config.waves[levelIndex] + 1).toString(), 0.0F,
				750F, Layout.designWidth, com.badlogic.gdx.utils.Align.center, false);
		// At or below 20% of startCoins, for example 100 of 500, the warning animation is drawn;
		// update advances it under the same test.
		if (PlayerStats.getGold() <= (PlayerStats.startCoins * 20) / 100) {
			mainAnims[1].draw(p, Layout.halfDesignWidth, Layout.halfDesignHeight);
		}
		if (PlayerStats.getEnergy() >= 4500) {
			mainAnims[2].draw(p, Layout.halfDesignWidth, Layout.halfDesignHeight);
		}
		if (particles.size() > 0) {
			for (int i = 0; i < particles.size(); i++) {
				particles.get(i).draw(p);
			}
		}
		// Badges form a queue: only the first is drawn and updated until it is done.
		if (badges.size() > 0) {
			badges.get(0).draw(p);
		}
		switch (selectedIndex) {
		default:
			break;

		case 0:
			if (showOpenHint) {
				if (openTexture == null) {
					openTexture = MathUtil.loadTexture("open", "open");
				}
				// The "open" texture is loaded on first use and kept for later hints.
				p.drawImage(openTexture, Layout.halfDesignWidth - openTexture.texture.getRegionWidth() / 2, openHintY, 0.0F);
			}
			break;

		case 1:
			MenuScreen.drawFogBackground(p, 0);
			menuAnim.getFrame(0).draw(p, Layout.halfDesignWidth, Layout.halfDesignHeight);
			if (pressedFrame > 0) {
				overlayAnim.getFrame(pressedFrame).draw(p, Layout.halfDesignWidth, Layout.halfDesignHeight);
			}
			// While the save image shows it is centred over the pause menu.
			if (paused) {
				p.drawImageAligned(saveDialogTexture, Layout.halfDesignWidth - saveDialogTexture.texture.getRegionWidth()/2, Layout.halfDesignHeight - saveDialogTexture.texture.getRegionHeight()/2, 0);
			}
			break;

		case 2:
			MenuScreen.drawFogBackground(p, 0);
			failAnims[0].getFrame(0).draw(p, Layout.halfDesignWidth, Layout.halfDesignHeight);
			// Fail buttons are drawn centred in their regions, frames 1 and 3 at rest and overlay
			// frames 2 or 4 when pressed.
			failAnims[1].getFrame(1).draw(p, failRegions[0].x + (failRegions[0].width / 2.0F) + Layout.halfDesignWidth, failRegions[0].y + (failRegions[0].height / 2.0F) + Layout.halfDesignHeight);
			failAnims[2].getFrame(3).draw(p, failRegions[1].x + (failRegions[1].width / 2.0F) + Layout.halfDesignWidth, failRegions[1].y + (failRegions[1].height / 2.0F) + Layout.halfDesignHeight);
			if (pressedFrame == 2) {
				overlayAnim.getFrame(pressedFrame).draw(p, failRegions[0].x + (failRegions[0].width / 2.0F) + Layout.halfDesignWidth, failRegions[0].y + (failRegions[0].height / 2.0F) + Layout.halfDesignHeight);
			} else if (pressedFrame == 4) {
				overlayAnim.getFrame(pressedFrame).draw(p, failRegions[1].x + (failRegions[1].width / 2.0F) + Layout.halfDesignWidth, failRegions[1].y + (failRegions[1].height / 2.0F) + Layout.halfDesignHeight);
			}
			fontNormal.setColor(1f, 1f, 1f, 1.0F);
			fontNormal.getData().setScale(1.0F);
			// Text y is measured from the opposite edge to the hit-box y, so the label position is
			// mirrored as designHeight − (y + H/2).
			fontNormal.draw(p, (new StringBuilder()).append("").append(PlayerStats.getBonus()).toString(), Layout.halfDesignWidth + failRegions[2].x, Layout.designHeight - (failRegions[2].y + Layout.halfDesignHeight), failRegions[2].width, com.badlogic.gdx.utils.Align.center, false);
			fontNormal.draw(p, (new StringBuilder()).append("").append(Config.maxScores[levelIndex]).toString(), Layout.halfDesignWidth + failRegions[3].x, Layout.designHeight - (failRegions[3].y + Layout.halfDesignHeight), failRegions[3].width, com.badlogic.gdx.utils.Align.center, false);
			break;

		case 3:
			// Each phase branch returns, so control never falls into case 4.
			switch (phase) {
			default:
				return;

			case 0:
				dazhaoAnims[0].getFrame(15).draw(p, Layout.halfDesignWidth, scrollY);
				return;

			case 1:
				if (scrollY > 0) {
					dazhaoAnims[0].getFrame(15).draw(p, Layout.halfDesignWidth, scrollY);
				}
				dazhaoAnims[1].draw(p, Layout.halfDesignWidth, Layout.halfDesignHeight);
				return;
			}
		case 4:
			channelAnims[0].getFrame(0).draw(p, Layout.halfDesignWidth, Layout.halfDesignHeight);
			channelAnims[1].getFrame(1).draw(p,
					channelRegions[0].x + (channelRegions[0].width / 2.0F) + Layout.halfDesignWidth, channelRegions[0].y + (channelRegions[0].height / 2.0F)
							+ Layout.halfDesignHeight);
			if (pressedFrame > 0) {
				// pressedFrame is set to i + 2 for channel regions, so pressedFrame - 2
				// returns to the region index.
				overlayAnim.getFrame(pressedFrame).draw(p, channelRegions[pressedFrame - 2].x + (channelRegions[pressedFrame - 2].width / 2.0F) + Layout.halfDesignWidth,
						channelRegions[pressedFrame - 2].y + (channelRegions[pressedFrame - 2].height / 2.0F) + Layout.halfDesignHeight);
			}
			break;
		case 5:
			// Page 2 sits in the left slot, page 0 in the middle and page 1 on the right;
			// dragDistance shifts all three while a drag is in progress.
			drawHelpPage(p, 2, helpOffsets[0] + (int) dragDistance);
			drawHelpPage(p, 0, helpOffsets[1] + (int) dragDistance);
			drawHelpPage(p, 1, helpOffsets[2] + (int) dragDistance);
			// Icon 1 is the pressed image, chosen by helpSelected.
			p.drawImageAligned(helpIcons[helpSelected], Layout.halfDesignWidth - helpIcons[0].texture.getRegionWidth() / 2, 0.0F, 0);
			break;
		}
	}

	/**
	 * Releases every sprite player and list entry this scene owns; the special and main arrays are
	 * released element by element, so every entry must be non-null, as init makes them.
	 */
	@Override
	public final void dispose() {
		if (mainAnims != null) {
			for (int i = 0; i < mainAnims.length; i++) {
				mainAnims[i].release();
				mainAnims[i] = null;
			}
		}
		if (dazhaoAnims != null) {
			for (int i = 0; i < dazhaoAnims.length; i++) {
				dazhaoAnims[i].release();
				dazhaoAnims[i] = null;
			}
		}
		if (overlayAnim != null) {
			overlayAnim.release();
			overlayAnim = null;
		}
		for (int i = 0; i < monsters.size(); i++) {
			monsters.get(i).reset();
		}

		monsters.clear();
		for (int i = 0; i < shoes.size(); i++) {
			shoes.get(i).sprite.release();
		}

		shoes.clear();
		for (int i = 0; i < crystals.size(); i++) {
			crystals.get(i);
		}

		crystals.clear();
		for (int i = 0; i < damageTexts.size(); i++) {
			damageTexts.get(i).finished = true;
		}

		damageTexts.clear();
		for (int i = 0; i < particles.size(); i++) {
			Particles group = particles.get(i);
			// Each particle group's first `count` sprites are released before its array is
			// dropped.
			for (int j = 0; j < group.count; j++) {
				group.sprites[j].release();
				group.sprites[j] = null;

			}

			group.sprites = null;
		}

		particles.clear();
		for (int i = 0; i < badges.size(); i++) {
			badges.get(i).reset();
		}

		badges.clear();
	}

	/**
	 * Ignores a release with no start point. In play mode the start point is kept so the swipe can
	 * be measured; in modes other than 0 and 5 it is replaced by the release point before the
	 * per-mode handling.
	 */
	@Override
	public final void touchUp(float x, float y, int p) {
		if (touchStartX == -1.0F) {
			return;
		}
		if (selectedIndex != 0 && selectedIndex != 5) {
			touchStartX = x;
			touchStartY = y;
		}
		super.touchUp(x, y, p);
		switch (selectedIndex) {
		default:
			break;

		case 0:
			// chargeTime reaches at least 10 before the division below, so it never divides by
			// zero; its values step 10, 20, 30 and stay at 30.
			if (chargeTime < 30) {
				chargeTime += 10;
			}
			dragDistance = MathUtil.distance((int) x, (int) y, (int) touchStartX,
					(int) touchStartY);
			// A shot needs a swipe longer than 60 whose end y is below the start y and whose x
			// differs from the start; shorter swipes keep the start point for the next touchDown
			// to clear.
			if (dragDistance > 60D
					&& ((touchStartX > x && touchStartY > y) || (touchStartY > y && touchStartX < x))) {
				// Swipe speed per charge unit; for a 100-pixel swipe with chargeTime 10 it is 10,
				// above 4, so it counts toward the three fast swipes that unlock badge 1.
				int xyValue = (int) (dragDistance / chargeTime);
				if (!AchievementBadge.isUnlocked(1)) {
					if (xyValue > 4) {
						comboCount++;
						if (comboCount >= 3) {
							gameMain.battleScreen.badges.add(new AchievementBadge(1));
						}
					} else {
						comboCount = 0;
					}
				}
				final int xValue = MathUtil.scaledStep((int) x, (int) touchStartX,
						(int) dragDistance, chargeTime);
				final int yValue = MathUtil.scaledAbs((int) y, (int) touchStartY,
						(int) dragDistance, chargeTime);
				// The shot fires only if coins cover the weapon's cost from stepValues, and the
				// cost is subtracted after the bullets are added.
				if (PlayerStats.getCoins() >= PlayerStats.stepValues[weaponType % 17]) {
					switch (weaponType) {
					case 17:
						gameMain.battleScreen.shoes.add(new Bullet(Layout.designWidth / 2, Layout.designHeight - 55,
								xValue, yValue, 0));
						break;
					case 18:
						gameMain.battleScreen.shoes.add(new Bullet(Layout.designWidth / 2, Layout.designHeight - 55,
								xValue, yValue, 1));
						break;

					case 19:
						// three-way spread: the aimed shot plus two shots rotated by 0.3 rad
						double v1 = xValue;
						double v2 = yValue;
						// A zero x is replaced by 1e-5 to keep the division below finite.
						double nonZeroX = v1 == 0.0 ? 1E-005D : v1;
						double disLength = Math.sqrt(v1 * v1 + v2 * v2);
						// Since the length squared equals x² + y², the cosine reduces to x/L, so
						// v3 = acos(x/L) lies in 0 to π; for x 3, y 4 that is acos(0.6) ≈ 0.927.
						double v3 = Math.acos((nonZeroX * nonZeroX + disLength * disLength - v2 * v2)
								/ (2D * nonZeroX * disLength));
						// Each side shot keeps length L and turns by ±0.3 rad; with L 5 and v3
						// 0.927 they are about (4.05, 2.93) and (1.68, 4.71).
						arcPoints[0] = disLength * Math.cos(v3 - 0.29999999999999999D);
						arcPoints[1] = disLength * Math.sin(v3 - 0.29999999999999999D);
						arcPoints[2] = disLength * Math.cos(0.29999999999999999D + v3);
						arcPoints[3] = disLength * Math.sin(v3 + 0.29999999999999999D);
						arcPoints = arcPoints;
						gameMain.battleScreen.shoes.add(new Bullet(
								Layout.designWidth / 2, Layout.designHeight - 55, v1, v2, 2));
						gameMain.battleScreen.shoes.add(new Bullet(
								Layout.designWidth / 2, Layout.designHeight - 55, arcPoints[0], arcPoints[1], 2));
						gameMain.battleScreen.shoes.add(new Bullet(
								Layout.designWidth / 2, Layout.designHeight - 55, arcPoints[2], arcPoints[3], 2));
						break;
						}
					PlayerStats.addCoins(-PlayerStats.stepValues[weaponType % 17]);
				}
				// After a qualifying swipe, fired or not, the start point and charge are cleared
				// and sound 11 plays.
				touchStartX = -1.0F;
				touchStartY = -1.0F;
				chargeTime = 0;
				SoundPlayer.play(11);
			}
			break;
			
		case 1:
			if (!paused) {
				for (int i = 0; i < pauseRegions.length; i++) {
					if (MathUtil.isPointInSprite(x, y, pauseRegions, i)) {
						pressedFrame = i + 1;
					}
				}

			}
			break;

		case 2:
			for (int i = 0; i <= 1; i++) {
				if (MathUtil.isPointInSprite(x, y, failRegions, i)) {
					if (i == 0) {
						pressedFrame = 2;
					} else if (i == 1) {
						pressedFrame = 4;
					}
				}
			}
			break;

		case 4:
			for (int i = 0; i < channelRegions.length; i++) {
				if (MathUtil.isPointInSprite(x, y, channelRegions, i)) {
					pressedFrame = i + 2;
				}
			}
			break;

		case 5:
			// Signed horizontal drag used by render and by the page turn in touchDragged.
			dragDistance = MathUtil.signedDifference(x, touchStartX);
			break;
		}
	}

	/**
	 * Applies screen shake in every mode, then advances only the active mode; play mode also
	 * detects defeat and drives the wave controller.
	 */
	@Override
	public final void update() {
		// With shakeLimit 16 and shakeY 0, the y offset goes 0, −8, −16, −24, then turns; mode 1
		// turns back at 0, other modes at +shakeLimit.
		if (shakeTimer > 0) {
			shakeTimer--;
			if (shakeDown) {
				shakeY -= 8;
				if (shakeY < -shakeLimit) {
					shakeDown = false;
					shakeFlip = !shakeFlip;
				}
			} else {
				shakeY += 8;
				if (shakeMode == 1) {
					if (shakeY >= 0) {
						shakeDown = true;
					}
				} else if (shakeY > shakeLimit) {
					shakeDown = true;
				}
			}
			// In mode 1 the x offset mirrors the y offset, with the sign set by shakeFlip and the
			// direction, which gives a diagonal shake.
			if (shakeMode == 1) {
				if (shakeFlip) {
					shakeX = shakeDown ? shakeY : -shakeY;
				} else {
					shakeX = shakeDown ? -shakeY : shakeY;
				}
			}
			// The offsets are added to the camera position each frame.
			GameScreen.instance.renderer.getCamera().position.add(shakeX, shakeY, 0.0F);
		}
		switch (selectedIndex) {
		case 0:
			// The hint moves 5 per frame: down to 50 during the first 160 frames, then up until
			// −200, where resetState hides it.
			if (showOpenHint) {
				openHintTimer++;
				if (openHintTimer > 160) {
					if (openHintY <= -200) {
						resetState();
					} else {
						openHintY -= 5;
					}
				} else if (openHintY < 50) {
					openHintY += 5;
				}
			}
			// Finished monsters still on screen pay out energy from attack and bonus from maxHp,
			// show a damage text, and then either give coins (level 8) or spawn a crystal; all
			// finished monsters are removed, and i-- keeps the next entry from being skipped.
			if (monsters.size() > 0) {
				for (int i = 0; i < monsters.size(); i++) {
					monsters.get(i).update();
					currentUnit = monsters.get(i);
					if (currentUnit.finished) {
						if (currentUnit.posY < Layout.designHeight) {
							PlayerStats.addEnergy(currentUnit.attack);
							PlayerStats.addBonus(currentUnit.maxHp);
							gameMain.battleScreen.damageTexts.add(new DamageText(
															currentUnit.posX, currentUnit.posY, currentUnit.attackSpeed));
							switch (currentUnit.level) {
							case 8:
								PlayerStats.addCoins(currentUnit.attackSpeed);
								break;

							default:
								instance.crystals.add(new Projectile(gameMain, currentUnit.posX, currentUnit.posY, currentUnit.attackSpeed));
								// Badge 0 is awarded for a non-level-8 monster finished at a scale
								// below 0.75.
								if (!AchievementBadge.isUnlocked(0) && currentUnit.scale < 0.75D) {
									gameMain.battleScreen.badges.add(new AchievementBadge(0));
								}
								break;
							}
						}
						// The monster is removed before reset, and the index steps back so the
						// loop revisits the slot.
						monsters.remove(i);
						currentUnit.reset();
						i--;
					}
				}

			}
			if (damageTexts.size() > 0) {
				for (int i = 0; i < damageTexts.size(); i++) {
					damageTexts.get(i).update();
					currentEffect = damageTexts.get(i);
					if (currentEffect.finished) {
						damageTexts.remove(i);
						currentEffect.finished = true;
						i--;
					}
				}

			}
			if (crystals.size() > 0) {
				for (int i = 0; i < crystals.size(); i++) {
					currentCrystal = crystals.get(i);
					currentCrystal.update();
					if (currentCrystal.arrived) {
						crystals.remove(i);
						i--;
					}
				}

			}
			if (shoes.size() > 0) {
				for (int i = 0; i < shoes.size(); i++) {
					currentShoe = shoes.get(i);
					currentShoe.update();
					for (int j = 0; j < monsters.size(); j++) {
						currentUnit = monsters.get(j);
						// Monsters in state 3 are neither hit nor counted toward the streak.
						if (currentUnit.state != 3) {
							// The bullet's alpha is passed as its scale in this overlap test; a
							// hit kills the bullet, spawns particles, and subtracts the weapon's
							// damage from bonusValues.
							if (Player.overlapsScaled(currentShoe.sprite.currentFrame().hitBoxes,
									currentShoe.posX, currentShoe.posY, currentShoe.alpha,
									currentUnit.sprite.currentFrame().hitBoxes,
									currentUnit.posX, currentUnit.posY, currentUnit.scale)) {
								currentShoe.dead = true;
								// Monsters not in state 1 react: sides 1 and 3 below level 5 are
								// frozen, while level 5 with cooldown 0 triggers its skill.
								if (currentUnit.state != 1) {
									if ((currentUnit.side == 1 || currentUnit.side == 3)
											&& currentUnit.level < 5) {
										currentUnit.freeze();
									}else if (currentUnit.level == 5 && currentUnit.cooldown == 0) {
										currentUnit.activateSkill();
									}
								}
								gameMain.battleScreen.particles.add(new Particles(currentUnit.posX,
										currentUnit.posY, 0));
								currentUnit.life -= PlayerStats.bonusValues[weaponType % 17];
								if (currentUnit.life <= 0.0F) {
									currentUnit.die(monsters);
									// Levels 3 and 6 skip sound 4; every other level plays it and
									// falls through to the badge checks, where only level 5 can
									// satisfy the badge 12 test.
									switch (currentUnit.level) {
									default:
										SoundPlayer.play(4);
										// falls through

									case 3:
									case 6:
										if (!AchievementBadge.isUnlocked(12)
												&& currentUnit.level == 5
												&& !currentUnit.recovered) {
											gameMain.battleScreen.badges.add(new AchievementBadge(12));
										}
										if (!AchievementBadge.isUnlocked(14)
												&& monsters.get(j).level == 7
												&& monsters.get(j).state == 1) {
											gameMain.battleScreen.badges.add(new AchievementBadge(14));
										}
										break;
									}
								}
								// Sound 8 plays on every hit, lethal or not.
								SoundPlayer.play(8);
							}
							// While any of badges 9, 10 or 11 is locked, a second overlap test
							// with fixed scales 1 and 2 counts hit streaks; each award zeroes the
							// streak.
							if (!AchievementBadge.isUnlocked(9) || !AchievementBadge.isUnlocked(10)
									|| !AchievementBadge.isUnlocked(11)) {
								if (Player.overlapsScaled(
										currentShoe.sprite.currentFrame().hitBoxes, currentShoe.posX,
										currentShoe.posY, 1, currentUnit.sprite.currentFrame().hitBoxes,
										currentUnit.posX, currentUnit.posY, 2)) {
									hitStreak++;
									if (!AchievementBadge.isUnlocked(9) && hitStreak >= 2) {
										gameMain.battleScreen.badges.add(new AchievementBadge(9));
										hitStreak = 0;
									}
									if (!AchievementBadge.isUnlocked(10) && hitStreak >= 4) {
										gameMain.battleScreen.badges.add(new AchievementBadge(10));
										hitStreak = 0;
									}
									if (!AchievementBadge.isUnlocked(11) && hitStreak >= 6) {
										gameMain.battleScreen.badges.add(new AchievementBadge(11));
										hitStreak = 0;
									}
								} else {
									hitStreak = 0;
								}
							}
						}
					}

					// A dead bullet is removed and its sprite released after all monsters have
					// been checked.
					if (currentShoe.dead) {
						shoes.remove(i);
						i--;
						currentShoe.sprite.release();
					}
				}

			}
			if (particles.size() > 0) {
				for (int i = 0; i < particles.size(); i++) {
					currentParticles = particles.get(i);
					// Particles move only when type equals mode; every group shrinks each particle
					// by 0.5 per frame while its size is above 0.
					if (currentParticles.type == currentParticles.mode) {
						for (int j = 0; j < currentParticles.count; j++) {
							currentParticles.xs[j] += currentParticles.vx[j];
							currentParticles.ys[j] += currentParticles.vy[j];
						}

					}
					int j = 0;
					for (int k = 0; k < currentParticles.count; k++) {
						if (currentParticles.sizes[k] / 10F > 0.0F) {
							currentParticles.sizes[k] -= 0.5F;
							j++;
						}
					}

					// When no particle shrank this frame the group is flagged and removed.
					if (j == 0) {
						currentParticles.active = true;
					}
					if (currentParticles.active) {
						particles.remove(i);
						i--;
					}
				}

			}
			if (badges.size() > 0) {
				currentBadge = badges.get(0);
				currentBadge.update();
				if (currentBadge.done) {
					badges.remove(0);
				}
			}
			// Same 20% gold test as render uses for the warning animation.
			if (PlayerStats.getGold() <= (PlayerStats.startCoins * 20) / 100) {
				mainAnims[1].advance();
			}
			if (PlayerStats.getEnergy() >= 4500) {
				mainAnims[2].advance();
			}
			// Strips move up by scrollSpeed; one that reaches −2H jumps to 4H − scrollSpeed, for
			// example −1600 becomes 3195 with H 800 and speed 5.
			for (int i = 0; i < scrollOffsets.length; i++) {
				scrollOffsets[i] -= scrollSpeed;
				if (scrollOffsets[i] <= -Layout.designHeight * 2) {
					scrollOffsets[i] = Layout.designHeight * 4
							- scrollSpeed;
				}
			}
			// At zero gold the fail menu is built and mode 2 entered, so this runs once per
			// defeat.
			if (PlayerStats.getGold() <= 0) {
				for (int i = 0; i < failAnims.length; i++) {
					failAnims[i] = new Player(GameSettings.spriteDir + "shibai", "shibai");
				}
				failRegions = failAnims[0].getFrame(0).hitBoxes;
				selectedIndex = 2;
				overlayAnim = new Player(GameSettings.spriteDir + "shibai", "shibai");
				overlayAnim.play(1, -1);
				SoundPlayer.play(6);
			}
			// The ambient timer runs only while sound is on.
			if (Layout.soundOn) {
				if (nextEventTimer <= 0) {
					nextEventTimer = MathUtil.randomRange(450, 900);
					SoundPlayer.play(10);
				} else {
					nextEventTimer--;
				}
			}
			battleController.update(monsters);
			break;

		case 1:
			// The post-increment makes the test true once pauseTimer was already 61, so the save
			// image shows for 61 frames before being cleared.
			if (paused && pauseTimer++ > 60) {
				resetPause();
			}
			break;

		case 3:
			switch (phase) {
			default:
				return;

			case 0:
				// At 20 per frame the image travels from −200 to the centre, for example 30 frames
				// when the half height is 400.
				scrollY += 20;
				if (scrollY >= Layout.halfDesignHeight) {
					phase = 1;
					SoundPlayer.play(3);
					// Reaching the centre starts a 6-frame shake in mode 0 with fresh offsets.
					shakeTimer = 6;
					shakeMode = 0;
					shakeY = 0;
					shakeX = 0;
					shakeDown = true;
					shakeFlip = true;
				}
				return;

			case 1:
				scrollTimer++;
				// After 20 frames the sliding image is parked at −200, which render's scrollY > 0
				// check hides.
				if (scrollTimer > 20) {
					scrollY = -200;
					scrollTimer = 0;
				}
				dazhaoAnims[1].advance();
				if (dazhaoAnims[1].finished) {
					phase = 2;
				}
				return;

			// The effect kills every monster, spends energyLimit energy and returns to play mode
			// with phase reset.
			case 2:
				for (int i = 0; i < monsters.size(); i++) {
					currentUnit = monsters.get(i);
					currentUnit.die(monsters);
				}

				PlayerStats.addEnergy(-PlayerStats.energyLimit);
				selectedIndex = 0;
				phase = 0;
				return;
			}
		default:
			break;
		}
	}

	/**
	 * Confirms a button only when both the current point and the recorded start point lie in the
	 * same region, then clears the start point whatever happened.
	 */
	@Override
	public final void touchDragged(float x, float y, int p) {
		super.touchDragged(x, y, p);
		switch (selectedIndex) {
		case 0:
			// Region 3 steps weaponType down and region 4 up, wrapping within 17 to 19, so 17 goes
			// to 19 and 19 to 17.
			if (MathUtil.isPointInSprite(x, y, buttonRegions, 3)
					&& MathUtil.isPointInSprite(touchStartX, touchStartY,
							buttonRegions, 3)) {
				weaponType--;
				if (weaponType < 17) {
					weaponType = 19;
				}
				selectSlot(3, 13);
				SoundPlayer.play(1);
			} else if (MathUtil.isPointInSprite(x, y, buttonRegions, 4)
					&& MathUtil.isPointInSprite(touchStartX, touchStartY,
							buttonRegions, 4)) {
				weaponType++;
				if (weaponType > 19) {
					weaponType = 17;
				}
				selectSlot(4, 15);
				SoundPlayer.play(1);
			} else if (MathUtil.isPointInSprite(x, y, buttonRegions, 5)
					&& MathUtil.isPointInSprite(touchStartX, touchStartY,
							buttonRegions, 5)) {
				// Opening the pause menu creates the overlay and menu players together; closeMenu
				// later releases both.
				overlayAnim = new Player(GameSettings.spriteDir + "zanting", "zanting");
				overlayAnim.play(1, -1);
				menuAnim = new Player(GameSettings.spriteDir + "zanting", "zanting");
				pauseRegions = menuAnim.getFrame(0).hitBoxes;
				selectedIndex = 1;
				selectSlot(5, 9);
				SoundPlayer.play(1);
			} else if (Config.shopLevel == 1
					&& MathUtil.isPointInSprite(x, y, buttonRegions, 6)
					&& MathUtil.isPointInSprite(touchStartX, touchStartY,
							buttonRegions, 6)) {
				overlayAnim = new Player(GameSettings.spriteDir + "shangcheng_qudao", "shangcheng_qudao");
				overlayAnim.play(1, -1);
				loadChannelMenu();
				selectSlot(6, 11);
				SoundPlayer.play(1);
			} else {
				// A drag over no button restores the released frame of the last slot.
				resetSlotFrames();
			}
			// Zeroing the charge makes the next swipe start again at chargeTime 10.
			chargeTime = 0;
			break;

		// While the save image shows, the first drag only dismisses it.
		case 1:
			if (paused) {
				resetPause();
				break;
			}
			for (int i = 0; i < pauseRegions.length; i++) {
				if (MathUtil.isPointInSprite(x, y, pauseRegions, i)
						&& MathUtil.isPointInSprite(touchStartX, touchStartY,
								pauseRegions, i)) {
					// Pause regions: 0 resume, 1 sound toggle, 2 help, 3 save, 4 leave for the
					// main menu; a region not matched clears the pressed frame.
					switch (i) {
					case 4:
						closeMenu();
						gameMain.setGameState(gameMain.mainMenu);
						gameMain.mainMenu.loadStage();
						break;

					case 2:
						loadHelpMenu();
						break;

					// Saving passes the level index to the host and shows the save image for the
					// timed pause.
					case 3:
						GameScreen.instance.host.saveSlot(levelIndex);
						saveDialogTexture = MathUtil.loadTexture("isSave", "isSave");
						paused = true;
						pauseTimer = 0;
						break;

					case 0:
						closeMenu();
						break;

					case 1:
						// Turning sound on restarts music track 1, the same track init plays.
						if (Layout.soundOn) {
							Layout.soundOn = false;
							SoundBank.pauseAll();
						} else {
							Layout.soundOn = true;
							SoundBank.play(1);
						}
						break;
					}
					SoundPlayer.play(1);
				} else {
					pressedFrame = -1;
				}
			}
			break;

		case 2:
			for (int i = 0; i < failRegions.length; i++) {
				// Only regions 0 and 1 are buttons; the others hold labels.
				if (i < 2 && MathUtil.isPointInSprite(x, y, failRegions, i)
						&& MathUtil.isPointInSprite(touchStartX, touchStartY,
								failRegions, i)) {
					disposeFailMenu();
					// Both fail buttons go to the main menu; button 0 also calls loadStage on it.
					switch (i) {
					case 1:
						gameMain.setGameState(gameMain.mainMenu);
						break;

					case 0:
						gameMain.setGameState(gameMain.mainMenu);
						gameMain.mainMenu.loadStage();
						break;
					}
					SoundPlayer.play(1);
				} else {
					pressedFrame = -1;
				}
			}
			break;

		case 4:
			for (int i = 0; i < channelRegions.length; i++) {
				if (MathUtil.isPointInSprite(x, y, channelRegions, i)
						&& MathUtil.isPointInSprite(touchStartX, touchStartY,
								channelRegions, i)) {
					switch (i) {
					case 3:
						// Channel button 3 is offered only below 4500 energy; otherwise the host
						// shows a warning string.
						if (PlayerStats.getEnergy() < 4500) {
							GameScreen.instance.host.onSelect(4);
						} else {
							GameScreen.instance.host.showWarning("魔法值已满");
						}
						break;

					case 2:
						GameScreen.instance.host.onSelect(3);
						break;

					case 1:
						GameScreen.instance.host.onSelect(2);
						break;

					case 0:
						disposeChannelMenu();
						break;
					}
					SoundPlayer.play(1);
				} else {
					pressedFrame = -1;
				}
			}
			break;

		case 5:
			// A drag beyond 50 either way turns one page: offsets move by W and wrap, so an offset
			// reaching 2W goes to −W and one reaching −2W goes to W, keeping three pages in a
			// loop.
			if (dragDistance > 50) {
				helpIndex--;
				if (helpIndex < 0) {
					helpIndex = 2;
				}
				for (int i = 0; i < helpOffsets.length; i++) {
					helpOffsets[i] += Layout.designWidth;
					if (helpOffsets[i] >= Layout.designWidth * 2) {
						helpOffsets[i] = -Layout.designWidth;
					}
				}
			} else if (dragDistance < -50) {
				helpIndex++;
				if (helpIndex > 2) {
					helpIndex = 0;
				}
				for (int i = 0; i < helpOffsets.length; i++) {
					helpOffsets[i] -= Layout.designWidth;
					if (helpOffsets[i] <= -Layout.designWidth * 2) {
						helpOffsets[i] = Layout.designWidth;
					}
				}
			}
			// Releasing on the centred icon, having also started there, closes the help back to
			// the pause menu.
			if (MathUtil.isPointInRect(x, y, Layout.halfDesignWidth - helpIcons[0].texture.getRegionWidth()/2, helpIcons[0].texture.getRegionWidth(), helpIcons[0].texture.getRegionHeight())
					&& MathUtil.isPointInRect(touchStartX, touchStartY, Layout.halfDesignWidth - helpIcons[0].texture.getRegionWidth()/2, helpIcons[0].texture.getRegionWidth(), helpIcons[0].texture.getRegionHeight())) {
				unloadHelpMenu();
				SoundPlayer.play(1);
			}
			// Clears the drag and the icon state so the pages rest at their offsets.
			dragDistance = 0.0D;
			helpSelected = 0;
			break;
		}
		touchStartX = -1.0F;
		touchStartY = -1.0F;
	}

	/**
	 * Starts the current level's wave again with a new controller, choosing the wave as init does;
	 * stats are not reset here.
	 */
	public final void restartBattle() {
		battleController = new LevelManager(this);
		battleController.loadWave(levelIndex, Config.waves[levelIndex] <= 39 ? Config.waves[levelIndex] : MathUtil.randomRange(11, 39));
	}
}
