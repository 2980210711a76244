/*
 * Parallel name, width and height arrays for sprites, matched by index.
 */
package app.assets;

/**
 * 对象贴图列表。
 * 开始就全部为空。
 *
 */
 public final class SpriteTable
{
	public static String[] names=new String[0];
	
	public static int[] widths=new int[0];
	public static int[] heights=new int[0];
}
