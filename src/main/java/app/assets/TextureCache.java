/*
 * Shares textures by path with reference counting, keeping paths, textures and refCounts as
 * parallel Vectors at the same index. acquire returns a cached texture and bumps its count, or
 * else loads it from the packed atlas or straight from the path. release lowers the count and
 * disposes the texture when the last reference goes.
 */
package app.assets;

import game.core.GameSettings;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;

import java.util.Vector;

public final class TextureCache{
	/**
	 * paths,textures,refCounts为缓冲池。
	 */
	private static Vector paths = new Vector();
	private static Vector textures = new Vector();
	private static Vector refCounts = new Vector();
	/**
	 * 是否使用打包纹理（设为true时须设置packIndex和packFile）
	 */
	public static boolean usePacked=false;
	/**
	 * 图片索引。
	 */
	public static PackedIndex packIndex;
	/**
	 * 图集。
	 */
	public static String packFile;
	/**
	 * 获取纹理，已载入的纹理增加引用计数。
	 * @param path
	 */
	public static Texture acquire(String path) {
		// 已缓存则直接返回
		for (int k = 0; k < paths.size(); k++) {
			if (path.equals(paths.get(k))) {
				// 引用加一
				refCounts.set(k, ((Integer) refCounts.get(k)).intValue() + 1);
				return (Texture) textures.get(k);
			}
		}
		Texture tex;
		if (TextureCache.usePacked) {
			int offset = 0;
			int length = 0;
			// 在打包索引中查找图片。
			String fileName = (path.substring(path.lastIndexOf("/") + 1, path.length()));
			for (int i = 0; i < TextureCache.packIndex.names.length; i++) {
				if (TextureCache.packIndex.names[i].equals(fileName)) {
					offset = TextureCache.packIndex.offsets[i];
					length = TextureCache.packIndex.lengths[i];
					break;
				}
			}
			// A zero length means no entry matched, so the image loads from its own path.
			if (length == 0) {
				System.err.println("No Pcaked Image as \"" + fileName + "\"! load image from " + path);
				tex = new Texture(AssetResolver.resolve(path));
			} else {
				PackedTextureData tdata = new PackedTextureData(
						AssetResolver.resolve(TextureCache.packFile), offset + TextureCache.packIndex.offset, length);
				tex = new Texture(tdata);
			}

		} else {
			if (GameSettings.useRgb565) {
				tex = new Texture(AssetResolver.resolve(path), Pixmap.Format.RGB565, false);
			} else {
				tex = new Texture(AssetResolver.resolve(path));
			}
		}
		textures.add(tex);
		paths.add(path);
		refCounts.add(1);
		return tex;
	}

	/**
	 * 释放一张纹理的引用。
	 * @param path
	 */
	public static void release(String path) {
		boolean found = false;
		// 释放渲染纹理的引用计数
		if (path != null) {
			for (int i = 0; i < paths.size(); i++) {
				if (path.equals(paths.get(i))) {
					int ref = ((Integer) refCounts.get(i)).intValue();
					// A count of 1 means this is the last user, so all three entries are removed
					// and the texture is disposed.
					if (ref == 1) {
						Texture tex = (Texture) textures
								.get(i);
						textures.removeElementAt(i);
						paths.removeElementAt(i);
						refCounts.removeElementAt(i);
						tex.dispose();
					} else if (ref > 1) {
						refCounts.set(i, ((Integer) refCounts.get(i)).intValue() - 1);
					}
					found = true;
				}
			}
		}
		// A null or uncached path is only logged.
		if (!found) {
			System.err.println("Unload Texture Error: No such texture[" + path + "]!");
		}
	}
}
