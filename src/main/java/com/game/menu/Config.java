package com.game.menu;

/**
 * 购买状态与三个关卡存档槽的数值。
 */
public final class Config {
	/** 当前购买的道具编号，从1开始。*/
	public static int selectedItem=0;
	/** 已收到购买结果，等待处理。*/
	public static boolean purchaseDone=false;
	/** 购买结果：1成功，0失败，-1无结果。*/
	public static int purchaseSuccess=-1;
	/** 游戏已激活。*/
	public static int activation=0;
	/** 各槽的波数。*/
	public static int[] waves=new int[3];
	/** 各槽的水晶（金币）。*/
	public static int[] hpValues=new int[3];
	/** 各槽的魔法值。*/
	public static int[] mpValues=new int[3];
	/** 各槽的得分。*/
	public static int[] scores=new int[3];
	/** 各槽的最高得分。*/
	public static int[] maxScores=new int[3];
	/** 金钱，各槽共用。*/
	public static int money=0;
	/** 0表示尚未按过开始。*/
	public static int mode=0;
	/** 1表示商店可用。*/
	public static int shopLevel=1;
}
