/*
 * Runs the game's front-end menus as one actor. A static state code picks what render draws and
 * how touches are read: 0 logo sequence, 6 sound prompt, 1 main menu, 2 help, 3 about, 4
 * achievements, 7 stage select. Each screen loads its textures and sprite players on entry and
 * nulls or releases them on exit, so every draw path relies on its matching load having run first.
 * touchDown records the start point and held highlights, touchUp tracks movement and drag
 * distance, and touchDragged commits the gesture and then clears the start point. Starting a stage
 * hands control to the battle screen through the shared GameMain.
 */
package com.game.menu;

import app.assets.SoundBank;
import app.assets.SoundPlayer;
import game.core.Actor;
import game.core.GameSettings;
import game.core.Layout;
import game.core.ResourceManager;
import app.geometry.MathUtil;
import app.sprite.HitBox;
import app.sprite.Player;
import app.text.BitmapLabel;
import app.text.ImageHandle;
import com.game.battle.AchievementBadge;
import com.game.battle.BattleScreen;
import com.game.menu.level.LevelLoader;

import java.util.Vector;

public final class MenuScreen extends Actor
{
	/**
	 * Number of logo images to try loading; the first logo render overwrites it with the count
	 * actually found.
	 */
	private static int logoCount;

	/**
	 * Extra render calls each logo stays for: with 60, logoTimer counts up on 60 calls and the
	 * 61st call advances, so each logo is drawn 61 times.
	 */
	public static int logoFrames;

	public int logoTimer;

	/**
	 * Static, so a new MenuScreen starts from whatever code the last one left, such as 1 after
	 * dispose.
	 */
	public static int state;

	/**
	 * Filled on the first logo render; each shown logo's slot is nulled when the next takes over,
	 * and the array is nulled after the last one.
	 */
	public ImageHandle[] logos;

	/**
	 * Static and loaded on first use by drawFogBackground, so all screens share one fog texture;
	 * dispose nulls it so the next draw reloads it.
	 */
	static ImageHandle fogTexture;

	/**
	 * Set by the constructor; static so touch handlers can reach the battle screen and the
	 * screen-switching calls.
	 */
	public static GameMain game;
	public int logoIndex;
	/**
	 * Which of the three stage slides is centred, kept in 0..2 by wrapping on each swipe; it also
	 * picks the unlock flag, level and save slot when start is tapped.
	 */
	int stageIndex;
	/**
	 * True while the save-slot detail panel covers stage select; touches then go to detailButtons
	 * instead of the slides.
	 */
	boolean detailOpen;
	/**
	 * Left edge of each slide slot, starting at -W, 0, W for design width W; slot 0 shows slide 2,
	 * slot 1 slide 0 and slot 2 slide 1.
	 */
	int[] stageScrollX = new int[3];
	/**
	 * Help button texture to draw: 0 normally, 1 while the button is held.
	 */
	int helpIndex;
	int[] helpScrollX = new int[3];
	/**
	 * 0 or 1, picking the released or held texture of the achievements close button.
	 */
	int achievementIndex;
	/**
	 * Top y of each of the 16 achievement rows; rows are 80 apart and move together when dragged.
	 */
	int[] achievementScrollY = new int[16];
	/**
	 * Help carousel position, wrapped into 0..2 in step with each page turn.
	 */
	int bannerIndex;
	

	/**
	 * Per-stage unlock flags indexed by stageIndex; only stage 0 starts unlocked, and locked
	 * slides draw a locked frame and refuse start.
	 */
	public static boolean[] unlocked = { true, false, false };

	/**
	 * Hit boxes from cover frame 0 shifted to screen centre; box i pairs with menuFrames[i - 1].
	 */
	HitBox[] coverButtons;
	/**
	 * Taken from stage-select frame 0: index 1 is the start button and index 2 the back button.
	 */
	HitBox[] stageButtons;
	/**
	 * Taken from detail frame 2; indexes 0 and 1 are the two slot choices and also serve as
	 * detailEffect frame numbers.
	 */
	HitBox[] detailButtons;

	/**
	 * Cover frame drawn for each menu button when released, -1 meaning no frame; menuFramesPressed
	 * holds the held frame at the same positions, so hoverIndex must stay in 1..6.
	 */
	int[] menuFrames = { 1, 5, 9, -1, 17, -1 };
	int[] menuFramesPressed = { 4, 8, 12, -1, 20, -1 };

	/**
	 * Current drag distance, set in touchUp and added to slide positions while rendering; a
	 * release beyond 50 either way turns the carousel one page.
	 */
	double dragOffset;

	ImageHandle nameTexture;
	ImageHandle[] backgrounds = new ImageHandle[3];
	Player coverAnimation;
	Player[] titleButtons = new Player[3];
	Player[] titleButtonsAlt = new Player[3];
	Player stageEffect;
	boolean startPressed;
	/**
	 * 12 draws the back button normally, 11 while it is held.
	 */
	int stageEffectFrame = 12;
	Player[] detailSprites = new Player[3];
	Player detailEffect = new Player();
	/**
	 * Index of the highlighted detail button, or -1 for none.
	 */
	int detailSelected = -1;
	ImageHandle[] helpPages = new ImageHandle[3]; // bangzhu1-3
	ImageHandle[] helpButtons = new ImageHandle[2]; // help0-1
	ImageHandle[] aboutPages = new ImageHandle[2]; // about0-1
	Player achievementAnimation = new Player();
	HitBox[] achievementSprites;
	ImageHandle[] achievementIcons = new ImageHandle[16];
	ImageHandle[] achievementButtonTextures = new ImageHandle[2];
	/**
	 * True when the current touch began on the close button, so movement toggles the button's look
	 * instead of scrolling the list.
	 */
	boolean achievementPressed;

	/**
	 * Cover box first hit in this touch, or -1; only the first hit is kept, and it decides the
	 * action on release.
	 */
	int pressedIndex = -1;

	/**
	 * Cover box drawn in its held look, or -1; box 0 never becomes the hover box.
	 */
	int hoverIndex = -1;

	/**
	 * Fixed text shown on the about screen, split into lines at each newline.
	 */
	static String disclaimer = "游戏名称：不要靠近我\n版本号：V1.0\n游戏类型：休闲类\n公司名称：\n示例游戏工作室\n客服电话：\n000-00000000\n免责声明：\n本游戏的版权归示例游戏工\n作室所有，游戏中的\n文字、图片等内容均为游戏版\n所有者的个人态度或立场，移\n动MM对此不承担任何法律责任。";

	/**
	 * Touch start point, or -1 when none is recorded; touchUp ignores events while it is -1.
	 */
	float touchStartX;
	float touchStartY;
	static
	{
		logoCount = 2;

		logoFrames = 60;

		state = 0;
	}

	public MenuScreen(GameMain game)
	{

		touchStartX = -1;
		touchStartY = -1;
		MenuScreen.game = game;
	}

	private static void setState(int state)
	{
		if (MenuScreen.state != state)
		{
			MenuScreen.state = state;
		}
	}

	/**
	 * Tiles the fog over the design area, shifted by offsetX so it moves with a slide. Tile counts
	 * use integer division, so a partial last column or row stays undrawn: with a 480-wide screen
	 * and a 128-wide tile, 480 / 128 = 3 columns cover 384 pixels, and a tile wider than the
	 * screen draws nothing.
	 */
	public static void drawFogBackground(BitmapLabel g, int offsetX)
	{

		if (fogTexture == null)
		{
			fogTexture = MathUtil.loadTexture("fog", "fog");
		}
		for (int xi = 0; xi < Layout.designWidth / fogTexture.region.getRegionWidth(); xi++)
		{
			for (int yi = 0; yi < Layout.designHeight / fogTexture.region.getRegionHeight(); yi++)
			{
				g.drawImageAligned(fogTexture, xi * fogTexture.region.getRegionWidth()
						+ offsetX, yi * fogTexture.region.getRegionHeight(), 0);
			}
		}
	}

	/**
	 * Draws one stage slide at offsetX: background, fog, the title frame, and for an unlocked
	 * stage a start button frame that changes while startPressed is set. Locked stages 1 and 2
	 * draw frames 9 and 10 with no start button. The back-button effect is placed by
	 * stageButtons[2] without offsetX, so it stays still while the slides move.
	 */
	private void drawSlide(BitmapLabel g, int index, int offsetX)
	{
		switch (index)
		{
		case 0:
			g.drawImageAligned(backgrounds[0], offsetX, 0, 0);

			break;
		case 1:
			g.drawImageAligned(backgrounds[1], offsetX, 0, 0);

			break;
		case 2:
			g.drawImageAligned(backgrounds[2], offsetX, 0, 0);

			break;
		default:
			break;
		}
		MenuScreen.drawFogBackground(g, offsetX);
		switch (index)
		{
		case 0:
			titleButtons[0].getFrame(0).draw(g,
					Layout.designWidth / 2 + offsetX, Layout.designHeight / 2);
			if (startPressed)
			{
				titleButtonsAlt[0].getFrame(2).draw(g,
						Layout.designWidth / 2 + offsetX,
						Layout.designHeight / 2);
			} else
			{
				titleButtonsAlt[0].getFrame(1).draw(g,
						Layout.designWidth / 2 + offsetX,
						Layout.designHeight / 2);
			}
			break;
		case 1:
			if (unlocked[1])
			{
				titleButtons[1].getFrame(3).draw(g,
						Layout.designWidth / 2 + offsetX,
						Layout.designHeight / 2);
				if (startPressed)
				{
					titleButtonsAlt[1].getFrame(4).draw(g,
							Layout.designWidth / 2 + offsetX,
							Layout.designHeight / 2);
				} else
				{
					titleButtonsAlt[1].getFrame(5).draw(g,
							Layout.designWidth / 2 + offsetX,
							Layout.designHeight / 2);
				}
			} else
			{
				titleButtons[1].getFrame(9).draw(g,
						Layout.designWidth / 2 + offsetX,
						Layout.designHeight / 2);
			}
			break;
		case 2:
			if (unlocked[2])
			{
				titleButtons[2].getFrame(6).draw(g,
						Layout.designWidth / 2 + offsetX,
						Layout.designHeight / 2);
				if (startPressed)
				{
					titleButtonsAlt[2].getFrame(8).draw(g,
							Layout.designWidth / 2 + offsetX,
							Layout.designHeight / 2);
				} else
				{
					titleButtonsAlt[2].getFrame(7).draw(g,
							Layout.designWidth / 2 + offsetX,
							Layout.designHeight / 2);
				}
			} else
			{
				titleButtons[2].getFrame(10).draw(g,
						Layout.designWidth / 2 + offsetX,
						Layout.designHeight / 2);
			}
			break;
		default:
			break;
		}
		stageEffect.getFrame(stageEffectFrame).draw(
				g,
				stageButtons[2].x + stageButtons[2].width / 2.0F,
				stageButtons[2].y + stageButtons[2].height / 2.0F);
	}

	/**
	 * Snaps the rows after a drag. Forward puts row i at top + 80 i. Reverse shifts by length - 5
	 * so the last row lands at top + 320; with 16 rows, row 11 sits at top and row 0 at top - 880.
	 * The 320 tested in touchDragged must stay equal to 80 times (5 - 1).
	 */
	private void layoutAchievements(boolean reverse)
	{
		for (int i = 0; i < achievementScrollY.length; i++)
		{
			achievementScrollY[i] = reverse ? (int) (achievementSprites[0].y + 80
					* (i - (achievementScrollY.length - 5))) : (int) (achievementSprites[0].y + 80
					* i);
		}
	}

	/**
	 * Draws the panel, then all 16 icons clipped to the list box from hit box 2 so rows outside it
	 * are hidden, then restores the full-screen clip before drawing the close button at hit box 1.
	 */
	private void drawAchievements(BitmapLabel g)
	{
		achievementAnimation.getFrame(0).draw(g, Layout.halfDesignWidth,
				Layout.halfDesignHeight);

		g.setClipRect((int) achievementSprites[2].x,
				(int) achievementSprites[2].y,
				(int) achievementSprites[2].width,
				(int) achievementSprites[2].height);
		for (int listIndex = 0; listIndex < achievementIcons.length; listIndex++)
		{
			g.drawImageAligned(achievementIcons[listIndex],
					achievementSprites[0].x, achievementScrollY[listIndex], 0);
		}
		g.setClipRect(0, 0, Layout.designWidth, Layout.designHeight);
		g.drawImageAligned(achievementButtonTextures[achievementIndex],
				achievementSprites[1].x, achievementSprites[1].y, 0);
	}

	/**
	 * Draws one help page at offsetX; page 2 sits 30 pixels lower than the others.
	 */
	private void drawHelpPage(BitmapLabel g, int index, int offsetX)
	{
		switch (index)
		{
		case 0:
			g.drawImageAligned(helpPages[0], offsetX, 0, 0);
			break;
		case 1:
			g.drawImageAligned(helpPages[1], offsetX, 0, 0);
			break;
		case 2:
			g.drawImageAligned(helpPages[2], offsetX, 30, 0);
			break;
		default:
			break;
		}
	}

	/**
	 * Leaves stage select for the main menu: releases every stage sprite, nulls the backgrounds,
	 * recentres stage 0 and reloads the cover only if it had been released. release is called
	 * without null checks, so loadStage must have run first.
	 */
	private void resetMenu()
	{
		for (int i = 0; i < backgrounds.length; i++)
		{
			backgrounds[i] = null;
		}
		for (int i = 0; i < titleButtons.length; i++)
		{
			titleButtons[i].release();
			titleButtons[i] = null;
		}
		for (int i = 0; i < titleButtonsAlt.length; i++)
		{
			titleButtonsAlt[i].release();
			titleButtonsAlt[i] = null;
		}
		stageEffect.release();
		stageEffect = null;
		for (int i = 0; i < detailSprites.length; i++)
		{
			detailSprites[i].release();
			detailSprites[i] = null;
		}
		detailEffect.release();
		stageIndex = 0;
		for (int i = 0; i < stageScrollX.length; i++)
		{
			stageScrollX[i] = -Layout.designWidth + Layout.designWidth * i;
		}
		setState(1);

		if (coverAnimation == null)
		{
			nameTexture = MathUtil.loadTexture("name", "name");
			coverAnimation = new Player(GameSettings.spriteDir + "fengmian",
					"Cover");
			coverButtons = coverAnimation.getFrame(0).offsetHitBoxes(
					Layout.halfDesignWidth, Layout.halfDesignHeight);
		}
	}

	/**
	 * Enters help: loads the three pages and both button textures, centres page 0 and switches to
	 * state 2.
	 */
	private void loadHelp()
	{
		int i;
		for (i = 0; i < helpPages.length; i++)
		{
			helpPages[i] = MathUtil.loadTexture("bangzhu" + (i + 1), "bangzhu");
		}

		for (i = 0; i < helpButtons.length; i++)
		{
			helpButtons[i] = MathUtil.loadTexture("help" + i, "bangzhu");
		}
		bannerIndex = 0;
		helpIndex = 0;
		for (i = 0; i < helpScrollX.length; i++)
		{
			helpScrollX[i] = -Layout.designWidth + Layout.designWidth * i;
		}
		setState(2);
	}

	/**
	 * Undoes loadHelp and returns to the main menu; the textures are nulled so the next visit
	 * reloads them.
	 */
	private void resetHelp()
	{
		int i;
		for (i = 0; i < helpPages.length; i++)
		{
			helpPages[i] = null;
		}
		for (i = 0; i < helpButtons.length; i++)
		{
			helpButtons[i] = null;
		}
		bannerIndex = 0;
		helpIndex = 0;
		for (i = 0; i < helpScrollX.length; i++)
		{
			helpScrollX[i] = -Layout.designWidth + Layout.designWidth * i;
		}
		setState(1);
	}

	private void resetAbout()
	{
		for (int i = 0; i < aboutPages.length; i++)
		{
			aboutPages[i] = null;
		}
		setState(1);
	}

	/**
	 * Enters achievements: reloads unlock records, then loads icons named by number and unlock
	 * flag, so achievement 1 uses "11" when unlocked and "10" when locked, and achievement 10 uses
	 * "101" or "100". Rows start in forward layout.
	 */
	private void openAchievements()
	{
		GameScreen.instance.host.loadUnlocks();
		achievementAnimation = new Player(GameSettings.spriteDir + "chengjiu",
				"chengjiu");
		achievementSprites = achievementAnimation.getFrame(0).offsetHitBoxes(
				Layout.halfDesignWidth, Layout.halfDesignHeight);
		for (int i = 0; i < achievementIcons.length; i++)
		{
			achievementIcons[i] = MathUtil.loadTexture(
					AchievementBadge.isUnlocked(i) ? (i + 1) + "1"
							: (i + 1) + "0", "chengjiu");
		}
		for (int i = 0; i < achievementButtonTextures.length; i++)
		{
			achievementButtonTextures[i] = MathUtil.loadTexture(
					"button" + i, "chengjiu");
		}
		for (int i = 0; i < achievementScrollY.length; i++)
		{
			achievementScrollY[i] = (int) (achievementSprites[0].y + 80 * i);
		}
		achievementIndex = 0;
		setState(4);
	}

	/**
	 * Releases the panel and clears icons and rows before returning to the main menu, whose cover
	 * assets stayed loaded underneath.
	 */
	private void closeAchievements()
	{
		achievementAnimation.release();
		achievementAnimation = null;
		for (int i = 0; i < achievementIcons.length; i++)
		{
			achievementIcons[i] = null;
		}
		for (int i = 0; i < achievementButtonTextures.length; i++)
		{
			achievementButtonTextures[i] = null;
		}
		for (int i = 0; i < achievementScrollY.length; i++)
		{
			achievementScrollY[i] = 0;
		}
		achievementIndex = 0;
		setState(1);
	}

	/**
	 * Skips the logo sequence: loads the cover assets and opens the sound prompt directly.
	 */
	@Override
	public final void init()
	{
		state = 6;
		nameTexture = MathUtil.loadTexture("name", "name");
		coverAnimation = new Player(GameSettings.spriteDir + "fengmian",
				"Cover");
		coverButtons = coverAnimation.getFrame(0).offsetHitBoxes(
				Layout.halfDesignWidth, Layout.halfDesignHeight);
	}

	@Override
	public final void touchDown(float x, float y, int pointer)
	{
		super.touchDown(x, y, pointer);

		// A second touch-down while a start point is recorded clears it instead, so that gesture
		// commits nothing and touchUp ignores it.
		if (touchStartX == -1)
		{
			touchStartX = x;
			touchStartY = y;
		} else
		{
			touchStartX = -1;
			touchStartY = -1;
		}

		switch (state)
		{
		case 1: // main menu
			for (int i = 0; i < coverButtons.length; i++)
			{
				if (MathUtil.isPointInHitBox(x, y, coverButtons[i]))
				{
					// All boxes are scanned, so with overlapping boxes the hover ends on the last
					// hit while pressedIndex keeps the first.
					if (i != 0)
					{
						hoverIndex = i;
					}
					if (pressedIndex == -1)
					{
						pressedIndex = i;
					}
				}
			}
			break;
		case 7: // stage select
			// Without the detail panel only start and back react; back shows its held frame 11.
			if (!detailOpen)
			{
				if (MathUtil.isPointInHitBox(x, y, stageButtons[1]))
				{
					startPressed = true;
				}
				if (MathUtil.isPointInHitBox(x, y, stageButtons[2]))
				{
					stageEffectFrame = 11;
				}
				break;
			}
			// Each miss clears the highlight before the next box is tested; a hit sets it and
			// returns at once, so a touch outside both buttons leaves -1.
			for (int i = 0; i < detailButtons.length; i++)
			{
				if (MathUtil.isPointInHitBox(x, y, detailButtons[i]))
				{
					if (detailSelected != i)
					{
						detailSelected = i;
					}
					return;
				}
				detailSelected = -1;
			}
			break;
		case 2: // help
			// Same area as the help button drawn at the top centre in render.
			if (MathUtil.isPointInRect(x, y, Layout.halfDesignWidth
					- helpButtons[0].region.getRegionWidth() / 2, helpButtons[0].region.getRegionWidth(),
					helpButtons[0].region.getRegionHeight()))
			{
				helpIndex = 1;
			}
			break;
		case 4: // achievements
			// A touch outside the close button is treated as a scroll by touchUp.
			if (MathUtil.isPointInHitBox(x, y, achievementSprites[1]))
			{
				achievementPressed = true;
				achievementIndex = 1;
			} else
			{
				achievementIndex = 0;
				achievementPressed = false;
			}
			break;
		default:
			break;
		}

	}

	@Override
	public final void render(BitmapLabel g)
	{

		switch (state)
		{
		case 0: // logos
			// The first render of state 0 loads the logos. If logo0 is missing, the cover is
			// loaded and the sound prompt opens; any later missing index ends the list. With none
			// found, nothing is drawn this frame.
			if (logos == null)
			{
				Vector vector = new Vector();
				int i;
				for (i = 0; i < logoCount; i++)
				{
					ImageHandle logoImage = MathUtil.loadTexture("logo" + i,
							"logo");
					if (logoImage == null)
					{
						if (i != 0)
						{
							break;
						}
						nameTexture = MathUtil.loadTexture("name", "name");
						coverAnimation = new Player(GameSettings.spriteDir
								+ "fengmian", "Cover");
						coverButtons = coverAnimation.getFrame(0)
								.offsetHitBoxes(Layout.halfDesignWidth,
										Layout.halfDesignHeight);
						state = 6;
					} else
					{
						vector.addElement(logoImage);
					}
				}
				logoCount = vector.size();
				logos = new ImageHandle[logoCount];
				vector.copyInto(logos);
				vector.removeAllElements();
				if (logoCount == 0)
				{
					break;
				}
			}

			g.setFillColor(0xFFFFFFFF);
			g.fillRect(Layout.designWidth, Layout.designHeight);
			g.drawImageAligned(logos[logoIndex], Layout.designWidth >> 1,
					Layout.designHeight >> 1, 3);

			if (logoTimer < logoFrames)
			{
				logoTimer++;
			} else
			{
				logoTimer = 0;
				// Advances to the next logo and frees the one just shown; after the last, it
				// starts track 0 if sound is on, loads the cover and shows the sound prompt.
				if (logoIndex < logoCount - 1)
				{
					logos[logoIndex] = null;
					logoIndex++;
				} else
				{
					logos = null;
					if (Layout.soundOn)
					{
						SoundBank.stopAll();
						SoundBank.play(0);
					}
					nameTexture = MathUtil.loadTexture("name", "name");
					coverAnimation = new Player(GameSettings.spriteDir
							+ "fengmian", "Cover");
					coverButtons = coverAnimation.getFrame(0)
							.offsetHitBoxes(Layout.halfDesignWidth,
									Layout.halfDesignHeight);
					state = 6;
				}
			}
			break;
		case 1: // main menu
			coverAnimation.getFrame(0).draw(g, Layout.designWidth / 2,
					Layout.designHeight / 2);
			// Each frame is centred horizontally on box i with its top at the box's y; the -1
			// entries mean boxes 4 and 6 draw nothing.
			for (int i = 1; i <= menuFrames.length; i++)
			{
				if (menuFrames[i - 1] > 0)
				{
					coverAnimation.getFrame(menuFrames[i - 1]).draw(g,
							coverButtons[i].x + coverButtons[i].width / 2.0F,
							coverButtons[i].y);
				}
			}
			// The held frame is drawn over the released one for the hover box.
			if (hoverIndex > 0 && menuFramesPressed[hoverIndex - 1] > 0)
			{
				coverAnimation.getFrame(menuFramesPressed[hoverIndex - 1])
						.draw(g,
								coverButtons[hoverIndex].x
										+ coverButtons[hoverIndex].width / 2.0F,
								coverButtons[hoverIndex].y);
			}

			g.drawImageAligned(nameTexture, -50, 0, 0);
			break;
		case 2: // help
			// At the initial offsets the pages run 2, 0, 1 from left to right, matching the wrap
			// in touchDragged.
			drawHelpPage(g, 2, helpScrollX[0] + (int) dragOffset);
			drawHelpPage(g, 0, helpScrollX[1] + (int) dragOffset);
			drawHelpPage(g, 1, helpScrollX[2] + (int) dragOffset);
			g.drawImageAligned(helpButtons[helpIndex], Layout.halfDesignWidth
					- helpButtons[0].region.getRegionWidth() / 2, 0, 0);
			break;
		case 3: // about
			g.drawImageAligned(aboutPages[0], 0, 0, 0);
			// Darkens the picture with a translucent black fill, then draws the disclaimer centred
			// across the screen width.
			g.setFillColor(0xAA000000);
			g.fillRect(Layout.designWidth, Layout.designHeight);
			BattleScreen.fontHuge.draw(g, disclaimer, 0,
					Layout.designHeight - 10, Layout.designWidth, com.badlogic.gdx.utils.Align.center, false);
			break;
		case 4: // achievements
			// The main menu is drawn underneath without hover, then fogged over before the panel.
			coverAnimation.getFrame(0).draw(g, Layout.designWidth / 2,
					Layout.designHeight / 2);
			for (int i2 = 0; i2 < menuFrames.length; i2++)
			{
				if (menuFrames[i2] > 0)
				{
					// Drawn where the main menu draws it: entry i2 belongs to hit box i2 + 1.
					coverAnimation.getFrame(menuFrames[i2]).draw(g,
							coverButtons[i2 + 1].x + coverButtons[i2 + 1].width / 2.0F,
							coverButtons[i2 + 1].y);
				}
			}
			g.drawImageAligned(nameTexture, -50, 0, 0);
			drawFogBackground(g, 0);
			drawAchievements(g);
			break;
		case 7: // stage select
			// With the panel open only the current stage's background shows, under the panel, its
			// two buttons and a highlight frame chosen by detailSelected.
			if (detailOpen)
			{
				switch (stageIndex)
				{
				case 0:
					g.drawImageAligned(backgrounds[0], 0, 0, 0);
					break;
				case 1:
					g.drawImageAligned(backgrounds[1], 0, 0, 0);
					break;
				case 2:
					g.drawImageAligned(backgrounds[2], 0, 0, 0);
					break;
				default:
					break;
				}
				MenuScreen.drawFogBackground(g, 0);
				detailSprites[0].getFrame(2).draw(g, Layout.designWidth / 2,
						Layout.designHeight / 2);
				detailSprites[1].getFrame(3).draw(
						g,
						detailButtons[0].x + detailButtons[0].width / 2.0F,
						detailButtons[0].y + detailButtons[0].height / 2.0F);
				detailSprites[2].getFrame(4)
						.draw(g,
								detailButtons[1].x + detailButtons[1].width
										/ 2.0F, detailButtons[1].y
										+ detailButtons[1].height / 2.0F);
				if (detailSelected >= 0)
				{
					detailEffect.getFrame(detailSelected).draw(
							g,
							detailButtons[detailSelected].x
									+ detailButtons[detailSelected].width / 2.0F,
							detailButtons[detailSelected].y
									+ detailButtons[detailSelected].height / 2.0F);
				}
			} else
			{
				// Slides follow the finger because the live drag offset is added to each slot
				// position.
				drawSlide(g, 2, stageScrollX[0] + (int) dragOffset);
				drawSlide(g, 0, stageScrollX[1] + (int) dragOffset);
				drawSlide(g, 1, stageScrollX[2] + (int) dragOffset);
			}
			break;
		case 6: // sound prompt
			// The two answers are drawn at the left and right edges; touchDragged reads them as
			// 80-pixel corner areas.
			BattleScreen.fontLarge.draw(g, "是否开启声音?", 0,
					Layout.halfDesignHeight, Layout.designWidth,
					com.badlogic.gdx.utils.Align.center, false);
			BattleScreen.fontLarge.draw(g, "是", 0, 30, 20,
					com.badlogic.gdx.utils.Align.center, false);
			BattleScreen.fontLarge.draw(g, "否", Layout.designWidth - 20,
					30, 20, com.badlogic.gdx.utils.Align.center, false);
			break;
		default:
			break;
		}
	}

	/**
	 * Releases the cover and stage-select sprites, each behind a null check so it works from any
	 * screen, clears the shared fog texture and leaves state at 1. Help, about and achievement
	 * textures are not touched here.
	 */
	@Override
	public final void dispose()
	{
		nameTexture = null;
		if (coverAnimation != null)
		{
			coverAnimation.release();
			coverAnimation = null;
		}
		for (int i = 0; i < backgrounds.length; i++)
		{
			backgrounds[i] = null;
		}
		for (int i = 0; i < titleButtons.length; i++)
		{
			if (titleButtons[i] != null)
			{
				titleButtons[i].release();
			}
			titleButtons[i] = null;
		}
		for (int i = 0; i < detailSprites.length; i++)
		{
			if (detailSprites[i] != null)
			{
				detailSprites[i].release();
			}
			detailSprites[i] = null;
		}
		for (int i = 0; i < titleButtonsAlt.length; i++)
		{
			if (titleButtonsAlt[i] != null)
			{
				titleButtonsAlt[i].release();
			}
			titleButtonsAlt[i] = null;
		}
		if (stageEffect != null)
		{
			stageEffect.release();
			stageEffect = null;
		}
		state = 1;
		if (fogTexture != null)
		{
			fogTexture = null;
		}
	}

	@Override
	public final void touchUp(float x, float y, int pointer)
	{
		// Runs only for a touch whose start point touchDown recorded.
		if (touchStartX != -1)
		{
			super.touchUp(x, y, pointer);
			switch (state)
			{
			case 1: // main menu
				// Keeps hover on the box under the finger and clears it once the finger leaves
				// that box.
				for (int i = 0; i < coverButtons.length; i++)
				{
					if (MathUtil.isPointInHitBox(x, y, coverButtons[i]))
					{
						if (i != 0)
						{
							hoverIndex = i;
						}
						if (pressedIndex == -1)
						{
							pressedIndex = i;
						}
					} else if (hoverIndex == i)
					{
						hoverIndex = -1;
					}
				}
				break;
			case 2: // help
				// Live help drag distance for render; the page turn itself happens in
				// touchDragged.
				dragOffset = MathUtil.signedDifference(x, touchStartX);
				break;
			case 4: // achievements
				// A touch that began on the close button only toggles the button's held look as
				// the finger moves over it or off it.
				if (achievementPressed)
				{

					if (MathUtil.isPointInHitBox(x, y, achievementSprites[1]))
					{
						achievementPressed = true;
						achievementIndex = 1;
					} else
					{
						achievementIndex = 0;
					}
				} else
				{
					// Scrolls by the step since the last event, then moves the reference point so
					// the next event adds only its own step.
					dragOffset = MathUtil.signedDifference(y, touchStartY);
					touchStartY = y;
					for (int i = 0; i < achievementScrollY.length; i++)
					{
						achievementScrollY[i] += dragOffset;
					}
				}
				break;
			case 7: // stage select
				if (detailOpen)
				{
					for (int i = 0; i < detailButtons.length; i++)
					{
						if (MathUtil.isPointInHitBox(x, y, detailButtons[i]))
						{
							detailSelected = i;
						}
					}
					// With the panel open the start point follows the finger, so touchDragged
					// tests the release against the last position rather than the first.
					touchStartY = y;
					touchStartX = x;
				} else if (!startPressed)
				{
					// Slides are not dragged while start is held.
					dragOffset = MathUtil.signedDifference(x, touchStartX);
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	public final void update()
	{
		switch (MenuScreen.state)
		{
		default:
			break;
		}
	}

	/**
	 * Commits the gesture for the current screen, then clears the start point so the next touch
	 * starts afresh.
	 */
	@Override
	public final void touchDragged(float x, float y, int pointer)
	{
		super.touchDragged(x, y, pointer);

		int i;
		switch (state)
		{
		case 6: // sound prompt: bottom-left corner turns sound on, bottom-right skips
			// Corner areas are 80 by 80 pixels; bottom-left turns sound on and starts track 0,
			// bottom-right goes on without sound.
			if (x < 80 && y > Layout.designHeight - 80)
			{

				Layout.soundOn = true;
				SoundBank.stopAll();
				SoundBank.play(0);
				state = 1;
			}
			if (x > Layout.designWidth - 80 && y > Layout.designHeight - 80)
			{

				state = 1;
			}
			break;
		case 1: // main menu
			for (i = 0; i < coverButtons.length; i++)
			{
				// Acts only when the release and the start point share a box, and the action
				// follows pressedIndex, the first box hit at touch-down: 0 clears loaded screens
				// and progress and opens stage select, 1 about, 2 achievements, 3 help, 5 toggles
				// sound.
				if (MathUtil.isPointInHitBox(x, y, coverButtons[i])
						&& MathUtil.isPointInHitBox(touchStartX, touchStartY,
								coverButtons[i]))
				{
					switch (pressedIndex)
					{
					case 0:
						ResourceManager.loadProgress = 0;
						game.disposeScreens();
						game.resetProgress();
						loadStage();
						break;

					case 1:
						for (int ii = 0; ii < aboutPages.length; ii++)
						{
							aboutPages[ii] = MathUtil.loadTexture(
									"about" + ii, "about");
						}
						setState(3);
						break;
					case 2:
						openAchievements();
						break;
					case 3:
						loadHelp();
						break;
					case 5:

						if (Layout.soundOn)
						{
							Layout.soundOn = false;
							// With sound now off, the music pauses. Turning sound on plays
							// track 0.
							SoundBank.pauseAll();
						} else
						{

							Layout.soundOn = true;
							SoundBank.play(0);
						}
						break;
					default:
						break;
					}
					SoundPlayer.play(1);
				}
			}
			// Highlights clear even when nothing fired.
			pressedIndex = -1;
			hoverIndex = -1;
			break;
		case 2: // help
			// A drag past 50 turns the carousel: each slot moves one width right, and a slot
			// reaching 2W wraps to -W. With W = 480, slots -480, 0, 480 become 0, 480, -480, which
			// centres page 2.
			if (dragOffset > 50)
			{
				bannerIndex--;
				if (bannerIndex < 0)
				{
					bannerIndex = 2;
				}
				for (i = 0; i < helpScrollX.length; i++)
				{
					int[] iArr = helpScrollX;
					iArr[i] = iArr[i] + Layout.designWidth;
					if (helpScrollX[i] >= Layout.designWidth * 2)
					{
						helpScrollX[i] = -Layout.designWidth;
					}
				}
			} else if (dragOffset < -50)
			{
				// The mirror case: slots move left, and a slot reaching -2W wraps to W.
				bannerIndex++;
				if (bannerIndex > 2)
				{
					bannerIndex = 0;
				}
				for (i = 0; i < helpScrollX.length; i++)
				{
					int[] iArr2 = helpScrollX;
					iArr2[i] = iArr2[i] - Layout.designWidth;
					if (helpScrollX[i] <= (-Layout.designWidth) * 2)
					{
						helpScrollX[i] = Layout.designWidth;
					}
				}
			}

			// A tap that both starts and ends on the banner button leaves help.
			if (MathUtil.isPointInRect(x, y, Layout.halfDesignWidth
					- helpButtons[0].region.getRegionWidth() / 2, helpButtons[0].region.getRegionWidth(),
					helpButtons[0].region.getRegionHeight())
					&& MathUtil.isPointInRect(touchStartX, touchStartY,
							Layout.halfDesignWidth - helpButtons[0].region.getRegionWidth()
									/ 2, helpButtons[0].region.getRegionWidth(),
							helpButtons[0].region.getRegionHeight()))
			{
				resetHelp();
				SoundPlayer.play(1);
			}

			// Reset after every release so the next drag starts from zero.
			dragOffset = 0;
			helpIndex = 0;
			break;
		case 3: // about

			// Any release closes the about screen.
			resetAbout();

			break;
		case 4: // achievements
			// A close press fires only if it both began and ended on the button; the held look
			// clears either way.
			if (achievementPressed)
			{
				if (MathUtil.isPointInHitBox(x, y, achievementSprites[1])
						&& MathUtil.isPointInHitBox(touchStartX, touchStartY,
								achievementSprites[1]))
				{
					closeAchievements();
					SoundPlayer.play(1);
				}
				achievementIndex = 0;
				achievementPressed = false;
			}

			// If row 0 has reached the list top or beyond, the list resets forward; if row 15 has
			// come to top + 320 or less, it resets to the reverse layout.
			if (achievementScrollY[0] >= achievementSprites[0].y)
			{
				layoutAchievements(false);
			} else if (achievementScrollY[15] <= achievementSprites[0].y + 320.0F)
			{
				layoutAchievements(true);
			}

			break;
		case 7: // stage select
			if (detailOpen)
			{
				if (MathUtil.isPointInHitBox(x, y, detailButtons[0])
						&& MathUtil.isPointInHitBox(touchStartX, touchStartY,
								detailButtons[0]))
				{
					// The first button gives the slot fresh values (restart); the other detail
					// button below continues with the slot that loadSlot loaded.
					game.battleScreen.loadLevel(stageIndex);
					GameScreen.instance.host.resetSlot(stageIndex);
					game.setGameState(game.battleScreen);
					detailOpen = false;
					SoundPlayer.play(1);
				} else if (MathUtil.isPointInHitBox(x, y, detailButtons[1])
						&& MathUtil.isPointInHitBox(touchStartX, touchStartY,
								detailButtons[1]))
				{
					ResourceManager.loadProgress = 0;
					game.disposeScreens();
					game.resetProgress();
					game.battleScreen.loadLevel(stageIndex);
					game.setGameState(game.battleScreen);
					detailOpen = false;
					SoundPlayer.play(1);
				}
				// The highlight clears on every release.
				detailSelected = -1;
			} else
			{
				// The same carousel turn as help, keeping stageIndex in 0..2; the start check
				// below uses the new index.
				if (dragOffset > 50)
				{
					stageIndex--;
					if (stageIndex < 0)
					{
						stageIndex = 2;
					}
					for (i = 0; i < stageScrollX.length; i++)
					{
						int[] iArr4 = stageScrollX;
						iArr4[i] = iArr4[i] + Layout.designWidth;
						if (stageScrollX[i] >= Layout.designWidth * 2)
						{
							stageScrollX[i] = -Layout.designWidth;
						}
					}
				} else if (dragOffset < -50)
				{
					stageIndex++;
					if (stageIndex > 2)
					{
						stageIndex = 0;
					}
					for (i = 0; i < stageScrollX.length; i++)
					{
						int[] iArr5 = stageScrollX;
						iArr5[i] = iArr5[i] - Layout.designWidth;
						if (stageScrollX[i] <= (-Layout.designWidth) * 2)
						{
							stageScrollX[i] = Layout.designWidth;
						}
					}
				}

				// In mode 0 a full start tap on an unlocked stage only sets Config.mode to 1 and
				// reloads unlocks; the stage opens on a later tap, in the other branch.
				if (Config.mode == 0)
				{
					if (MathUtil.isPointInHitBox(x, y, stageButtons[2])
							&& MathUtil.isPointInHitBox(touchStartX,
									touchStartY, stageButtons[2]))
					{
						resetMenu();
						SoundPlayer.play(1);
					} else if (MathUtil.isPointInHitBox(x, y, stageButtons[1])
							&& MathUtil.isPointInHitBox(touchStartX,
									touchStartY, stageButtons[1])
							&& unlocked[stageIndex] && startPressed)
					{
						Config.mode = 1;
						GameScreen.instance.host.loadUnlocks();
					}
				} else
				{
					if (MathUtil.isPointInHitBox(x, y, stageButtons[1])
							&& MathUtil.isPointInHitBox(touchStartX,
									touchStartY, stageButtons[1])
							&& unlocked[stageIndex] && startPressed)
					{
						// A saved slot opens the detail panel; without one, the level starts at
						// once from a cleared game and a reset slot.
						if (GameScreen.instance.host
								.loadSlot(stageIndex))
						{
							detailOpen = true;
						} else
						{
							ResourceManager.loadProgress = 0;
							game.disposeScreens();
							game.resetProgress();
							game.battleScreen.loadLevel(stageIndex);
							GameScreen.instance.host.resetSlot(stageIndex);
							game.setGameState(game.battleScreen);
						}
						SoundPlayer.play(1);
					}
					if (MathUtil.isPointInHitBox(x, y, stageButtons[2])
							&& MathUtil.isPointInHitBox(touchStartX,
									touchStartY, stageButtons[2]))
					{
						resetMenu();
						SoundPlayer.play(1);
					}
				}
				// The held looks and the drag reset after every release outside the panel.
				startPressed = false;
				dragOffset = 0;
				stageEffectFrame = 12;
				break;
			}
			break;
		default:
			break;
		}
		touchStartY = -1;
		touchStartX = -1;
	}

	/**
	 * Enters stage select: loads backgrounds and sprite players, takes start and back boxes from
	 * the stage sprite and slot boxes from detail frame 2, centres stage 0, then loads all levels
	 * and restarts the battle screen. resetMenu later releases all of these.
	 */
	public final void loadStage()
	{
		for (int i = 0; i < backgrounds.length; i++)
		{
			backgrounds[i] = MathUtil.loadTexture("background" + (i + 1),
					"background");
		}

		for (int i = 0; i < titleButtons.length; i++)
		{
			titleButtons[i] = new Player(
					GameSettings.spriteDir + "xuanguan",
					"xuanguanPlayer");
		}

		// Boxes come from the first title player; all three are built from the same sprite files.
		stageButtons = titleButtons[0].getFrame(0).offsetHitBoxes(
				Layout.halfDesignWidth, Layout.halfDesignHeight);

		for (int i = 0; i < titleButtonsAlt.length; i++)
		{
			titleButtonsAlt[i] = new Player(
					GameSettings.spriteDir + "xuanguan",
					"xuanguanPlayer");
		}

		stageEffect = new Player(GameSettings.spriteDir + "xuanguan",
				"xuanguanPlayer");

		for (int i = 0; i < detailSprites.length; i++)
		{
			detailSprites[i] = new Player(GameSettings.spriteDir
					+ "xuanguan2", "xuanguan2");
		}

		detailButtons = detailSprites[0].getFrame(2).offsetHitBoxes(
				Layout.halfDesignWidth, Layout.halfDesignHeight);

		detailEffect = new Player(GameSettings.spriteDir
				+ "xuanguan2", "xuanguan2");
		stageIndex = 0;

		for (int i = 0; i < stageScrollX.length; i++)
		{
			stageScrollX[i] = -Layout.designWidth + Layout.designWidth * i;
		}

		setState(7);

		LevelLoader.loadAll();
		game.battleScreen.restartBattle();

	}
}
