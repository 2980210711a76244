package app.assets;

/**
 * 打包图片索引。
 */
 public final class PackedIndex
{
	/**
	 * 图片数据在图集文件中的偏移。
	 */
	public int[] offsets;
	/**
	 * 图片数据的字节长度。
	 */
	public int[] lengths;
	/**
	 * 图集文件中图片数据的起始偏移。
	 */
	public int offset;
	/**
	 * 图片名。
	 */
	public String[] names;
}
