/*
 * Static settings shared by the game: debug and display flags, frame timing, resource paths under
 * resourceRoot and text style caches. Each derived value, including frameIntervalMs (1000/30 = 33
 * by integer division), is computed once when the class initializes, so assigning frameRate or
 * resourceRoot later leaves it unchanged.
 */
package game.core;

import app.text.TextStyleCache;

/**
 * 游戏设置与调试参数。
 */
public class GameSettings {
	/** 输出调试日志。*/
	public static boolean debugLog=false;
	/** 显示帧率。*/
	public static boolean showFps=false;
	/** 显示网格。*/
	public static boolean showGrid=false;
	/** 载入斜体与粗体字体。*/
	public static boolean italicFontEnabled=false;public static boolean boldFontEnabled=false;
	/** 以RGB565格式载入纹理。*/
	public static boolean useRgb565=false;
	/* 是否对帧数进行控制。*/
	public static boolean vsyncEnabled=true;
	/* 游戏窗体是否自动进行缩放。*/
	public static boolean autoScale=true;
	/** 帧率。*/
	public static int frameRate=30;
	/** 每帧毫秒数。*/
	public static int frameIntervalMs=1000/frameRate;
	/** 允许进行调试。*/
	public static boolean debugEnabled=false;
	/** 资源根目录及各子目录。*/
	public static String resourceRoot="td/";
	/**
	 * With the default root, each directory is "td/" plus its name, for example "td/avatar/".
	 */
	public static String avatarDir=resourceRoot+"avatar/";
	public static String scriptDir=resourceRoot+"script/";
	public static String spriteDir=resourceRoot+"sprite/";
	public static String achDir=resourceRoot+"ach/";
	public static String fontDir=resourceRoot+"font/";
	public static String imgDir=resourceRoot+"img/";
	public static String mapDir=resourceRoot+"map/";
	public static String defDir=resourceRoot+"def/";
	public static String soundDir=resourceRoot+"sound/";
	public static String physicsDir=resourceRoot+"physics/";
	public static String particleDir=resourceRoot+"particle/";
	public static String sceneDir=resourceRoot+"scene/";
	/**
	 * Starts equal to resourceRoot, as does rootPath.
	 */
	public static String rootDir=resourceRoot;
	public static String addDir=resourceRoot+"add/";
	public static String uiDir=resourceRoot+"ui/";
	public static String xmlDir=resourceRoot+"xml/";
	public static String settingsFile=resourceRoot+"setting.ini";
	public static String rootPath=resourceRoot;
	public static String debugPropertyFile=resourceRoot+"debug.property";
	/**
	 * 打包素材目录。
	 */
	public static String packDir=resourceRoot+"pack/";
	public static int frameCounter=0;
	public static int lastFrameTime=0;
	/** 字符样式。*/
	public static TextStyleCache flagsZero=TextStyleCache.forSize(0);
	/**
	 * These caches are built during class initialization, so the first use of GameSettings or its
	 * subclass Layout calls TextStyleCache.forSize.
	 */
	public static TextStyleCache flagsSixteen=TextStyleCache.forSize(16);
	public static TextStyleCache flagsEight=TextStyleCache.forSize(8);
	public static TextStyleCache flagsZeroAlt=TextStyleCache.forSize(0);
}
