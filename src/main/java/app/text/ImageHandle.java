/*
 * Pairs a texture region with the path it came from. The public constructor wraps an atlas region,
 * with region and texture pointing to the same object. load instead builds a region over a whole
 * texture taken from TextureCache, cropped to a size from SpriteTable when the name matches an
 * entry. release passes the path back to TextureCache, guarded by loaded.
 */
package app.text;

import app.assets.SpriteTable;
import app.assets.TextureCache;

import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.Texture;

public final class ImageHandle {
	private boolean loaded = true;
	
	public TextureRegion region;

	public AtlasRegion texture;
	public String path;
	public Texture textureData;
	
	public ImageHandle(AtlasRegion texRegion, String path) {
		region = texRegion;
		texture = texRegion;
		this.path = path;
	}

	private ImageHandle(Texture texture, TextureRegion textureRegion, String name) {
		this.textureData = texture;
		this.region = textureRegion;
		this.path = name;
	}

	public static ImageHandle load(String name) {
		// clean up (remove leading slash) resourceName
		if (name.startsWith("/")) {
			name = name.substring(1, name.length());
		}
		Texture textureData = TextureCache.acquire(name);
		int[] patchData = null;
		// Matches by suffix, and the first entry whose name ends the path supplies the width and
		// height, cut from the texture's corner at 0, 0.
		for (int i = 0; i < SpriteTable.names.length; ++i) {
			if (name.endsWith(SpriteTable.names[i])) {
				patchData = new int[] {SpriteTable.widths[i], SpriteTable.heights[i], };
				break;
			}
		}
		if (patchData == null) { 
			System.err.println("Warning: No such image(" + name + ") with res descriptions.");
		}
		// Without a match the region covers the whole texture.
		TextureRegion textureRegion = (patchData == null) ? new TextureRegion(textureData) : new TextureRegion(textureData, 0, 0, patchData[0], patchData[1]); 
		return new ImageHandle(textureData, textureRegion, name);
	}

	public void release() {
		// The flag ensures TextureCache.release runs at most once per handle, however often
		// release is called.
		if (loaded) {
			TextureCache.release(path);
			loaded = false;
		}
	}
}
