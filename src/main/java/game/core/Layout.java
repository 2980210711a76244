/*
 * Extends GameSettings so its static settings can be reached through Layout, and adds runtime
 * state: toggles, device size and scale, design size, and the touch coordinates that TouchTracker
 * writes, where -1 means no position.
 */
package game.core;

public final class Layout extends GameSettings  {
	/**
	 * 音乐开关。
	 */
	public static boolean musicEnabled=false;
	/**
	 * 震动开关。
	 */
	public static boolean vibrationEnabled=false;
	/** 当前设备尺寸及相对设计尺寸的缩放比例。*/
	public static int viewWidth = 0;
	public static int viewHeight = 0;
	/**
	 * Both scales stay 0 until setViewSize runs.
	 */
	public static float scaleX = 0.0f;
	public static float scaleY = 0.0f;
	/**
	 * 是否触摸中。
	 */
	public static boolean touching=false;
	/**
	 * 是否拖拽中。
	 */
	public static boolean dragging=false;
	
	/**
	 * 触摸坐标。
	 */
	public static float touchStartX=-1;public static float touchStartY=-1;public static float touchX=-1;public static float touchY=-1;public static float prevTouchX=-1;public static float prevTouchY=-1;
	public static float downX=-1;public static float downY=-1;public static float upX=-1;public static float upY=-1;
	public static float lastDragX=-1;public static float lastDragY=-1;
	public static int designWidth=480;public static int designHeight=800;
	public static int actualWidth=480;public static int actualHeight=800;
	/**
	 * Computed once from the defaults, giving 240 and 400.
	 */
	public static int halfDesignWidth=designWidth>>1;public static int halfDesignHeight=designHeight>>1;
	/**
	 * Read by SoundBank.play and SoundPlayer.play before they play anything.
	 */
	public static boolean soundOn=false;
	public static String gameDataRoot="/sdcard/SampleStudio/";
	public static String gameName="defendhome";
	public static long startTime=0;
	public static short stageIndex=0; public static short levelIndex=0;
	/**
	 * 设置设备尺寸并计算缩放比例。
	 * @param width
	 * @param height
	 */
	public static void setViewSize(int width, int height) {
		viewWidth = width;
		viewHeight = height;
		// The float casts avoid integer division: a 720x1280 device gives 1.5 and 1.6, where
		// integer division would give 1.
		scaleX = (float) viewWidth / (float) designWidth;
		scaleY = (float) viewHeight / (float) designHeight;
	}
}
