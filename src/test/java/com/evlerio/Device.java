/*
 * Drives ThrowingShoesActivity from tests. It builds the activity, gives libGDX's AndroidGraphics
 * a GL and a 480x800 surface, then runs frames by calling onDrawFrame directly. Every input helper
 * dispatches an event, draws at least one frame and runs the main looper, so posted toasts and
 * dialogs are visible afterwards. screen and status read the game's static state into text for
 * assertions and scripts.
 */
package com.evlerio;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.game.battle.BattleScreen;
import com.game.menu.Config;
import com.game.menu.GameScreen;
import com.game.menu.MenuScreen;
import com.game.stats.PlayerStats;

import game.core.GameSettings;

import device.GlStandIn;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/**
 * Plays the phone's part for ThrowingShoesActivity under Robolectric: the GL thread's frames,
 * touches on the libGDX view, the Back key and answers to the activity's dialogs.
 */
public final class Device {
	/**
	 * MENU_STATES is indexed by MenuScreen.state and BATTLE_MODES by BattleScreen.selectedIndex.
	 * Index 5 of the menu states has no name.
	 */
	static final String[] MENU_STATES = { "logos", "main menu", "help", "about", "achievements", "", "sound prompt", "stage select" };
	static final String[] BATTLE_MODES = { "battle", "pause menu", "fail menu", "special attack", "shop", "help" };

	public final ThrowingShoesActivity activity;
	private final AndroidGraphics graphics;
	private final GL10 gl10 = GlStandIn.gl10();
	private final Thread.UncaughtExceptionHandler previousHandler;

	/** frameRate 0 draws frames without waiting; GameSettings.frameRate is a phone's pace. */
	public Device(int frameRate) {
		// frameRate is static, so this value holds for the whole JVM until the next Device sets
		// it.
		GameSettings.frameRate = frameRate;
		// Captured before the activity is built, because building it installs CrashHandler as the
		// default handler.
		previousHandler = Thread.getDefaultUncaughtExceptionHandler();
		// Gives each media source a 1000 ms duration and no preparation delay, so the activity's
		// MediaPlayer calls have media info to work with.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		activity = Robolectric.buildActivity(ThrowingShoesActivity.class).setup().get();
		graphics = (AndroidGraphics) activity.getGraphics();
		graphics.setGL20(GlStandIn.gl20());
		graphics.onSurfaceCreated(gl10, null);
		// 480x800 is the screen size the tap coordinates assume; its centre 240,400 is the offset
		// applied to sprite hit boxes.
		graphics.onSurfaceChanged(gl10, 480, 800);
	}

	/** Puts back the default uncaught-exception handler that the activity's CrashHandler replaced. */
	public void close() {
		Thread.setDefaultUncaughtExceptionHandler(previousHandler);
	}

	/**
	 * Draws frames synchronously on the test thread, then runs pending main-looper work such as
	 * toasts and dialogs.
	 */
	public void frames(int count) {
		for (int i = 0; i < count; i++) {
			graphics.onDrawFrame(gl10);
		}
		ShadowLooper.idleMainLooper();
	}

	/**
	 * One frame after each event lets the game consume it before the next one arrives.
	 */
	private void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		graphics.getView().dispatchTouchEvent(event);
		event.recycle();
		frames(1);
	}

	/**
	 * Down and up each draw a frame, and two more follow, so a tap costs four frames.
	 */
	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		frames(2);
	}

	/**
	 * Moves in four equal steps. From 240,700 to 250,456 the moves land at 242.5,639, then
	 * 245,578, then 247.5,517, then 250,456.
	 */
	public void swipe(float x1, float y1, float x2, float y2) {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		for (int i = 1; i <= 4; i++) {
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 4, y1 + (y2 - y1) * i / 4);
		}
		touch(MotionEvent.ACTION_UP, x2, y2);
		frames(2);
	}

	/** From the sound prompt ("是") through the main menu's start and stage select into stage 1's battle. */
	public void enterBattle() {
		frames(5);
		tap(40, 760);
		tap(240, 455);
		frames(95);
		tap(240, 635);
		tap(240, 635);
		frames(95);
	}

	public void back() {
		// Calls onKeyDown directly instead of dispatching through a view, then draws a frame so
		// the game reacts.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		frames(1);
	}

	/** The dialog the activity shows now, or null. */
	public AlertDialog dialog() {
		// Running the looper first shows a dialog posted by the last frame. The isShowing check
		// turns a dismissed latest dialog into null.
		ShadowLooper.idleMainLooper();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	public void answer(boolean yes) {
		// Throws NullPointerException when no dialog is showing, because dialog() returns null.
		dialog().getButton(yes ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		frames(1);
	}

	public String screen() {
		Object state = GameScreen.instance.gameMain.currentState;
		if (state instanceof MenuScreen) {
			return "MenuScreen " + MenuScreen.state + " " + MENU_STATES[MenuScreen.state];
		}
		if (state instanceof BattleScreen) {
			return "BattleScreen " + BATTLE_MODES[((BattleScreen) state).selectedIndex];
		}
		// Any other state, including null, is shown as its String.valueOf text.
		return String.valueOf(state);
	}

	public String status() {
		StringBuilder line = new StringBuilder(screen());
		line.append(" | coins ").append(PlayerStats.getCoins()).append(" energy ").append(PlayerStats.getEnergy())
				.append(" gold ").append(PlayerStats.getGold()).append(" score ").append(PlayerStats.getBonus());
		if (GameScreen.instance.gameMain.currentState instanceof BattleScreen) {
			// The wave is shown 1-based: a saved wave of 0 prints "wave 1".
			line.append(" wave ").append(Config.waves[BattleScreen.instance.levelIndex] + 1);
		}
		// This is the latest toast ever shown, so it can come from an earlier step.
		line.append(" | toast ").append(ShadowToast.getTextOfLatestToast());
		AlertDialog dialog = dialog();
		if (dialog != null) {
			line.append(" | dialog ").append(shadowOf(dialog).getTitle()).append(": ").append(shadowOf(dialog).getMessage());
		}
		return line.toString();
	}
}
