/*
 * Static helpers for the game: random numbers drawn from one shared Random, distances, scaled
 * steps, point and rectangle hit tests, and texture atlas loading. The atlas loaders keep
 * Player.keys, Player.atlases and Player.refCounts as parallel vectors, so each atlas path is
 * listed once and its count rises by one for each handle or player that uses it.
 * loadPendingTextures and loadPendingPlayers work through Player's pending lists and empty them at
 * the end. They call resourceLoader.get, so the queued atlases must already have finished loading
 * there.
 */
package app.geometry;

import app.assets.AssetResolver;
import app.sprite.Player;
import app.sprite.HitBox;
import app.text.ImageHandle;

import game.core.GameSettings;
import game.core.Layout;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import java.io.DataInputStream;
import java.util.Random;

public final class MathUtil {
	/**
	 * Shared libGDX AssetManager, created in the static block; the pending loaders read finished
	 * atlases from it.
	 */
	public static AssetManager resourceLoader;
	public static Random random = new Random();
	static {
		resourceLoader = new AssetManager();
	}
	
	public static double signedDifference(float a, float b) {
		// Both branches give a - b, widened to double; e.g. a = 2, b = 5 gives (5 - 2) * -1 = -3.
		return (a > b) ? (a - b) : (b - a) * -1.0D;
	}
	
	public static int randomIndex(int bound) {
		// The unsigned shift clears the sign bit, so the result lies in 0..bound-1; a bound of
		// zero throws ArithmeticException.
		return (random.nextInt() >>> 1) % bound;
	}
	
	public static int randomRange(int min, int max) {
		// Maps a nonnegative draw onto min..max inclusive; e.g. min 3, max 5 gives value % 3 + 3,
		// so 3, 4 or 5.
		return (random.nextInt() >>> 1) % (max - min + 1) + min;
	}
	
	public static boolean randomBoolean() {
		// Any even draw, negative or positive, leaves remainder 0, so this is true for even
		// values.
		return random.nextInt() % 2 == 0;
	}
	
	public static int distance(int x0, int y0, int x1, int y1) {
		// The squared distance is summed in int and its root is truncated toward zero; e.g. (0,0)
		// to (3,4) gives 5.
		return (int)Math.sqrt((double)((x0 - x1) * (x0 - x1) + (y0 - y1) * (y0 - y1)));
	}
	
	// Integer square root of the squared distance, computed bit by bit
	public static int integerDistance(int x0, int y0, int x1, int y1) {
		long squaredDistance = (long)((x0 - x1) * (x0 - x1) + (y0 - y1) * (y0 - y1));
		long result = 0L;
		// Digit-by-digit square root: bit starts at the highest power of four in a long and drops
		// two bits per pass, so result ends as the floor of the root; e.g. squared distance 25
		// gives 5.
		for (long bit = 1L << 62; bit > 0L; bit >>= 2L) {
			if (squaredDistance >= result + bit) {
				squaredDistance -= result + bit;
				result = (result >> 1L) + bit;
			} else {
				result >>= 1L;
			}
		}
		return (int)result;
	}
	
	public static int scaledStep(int position, int current, int actualDelta, int scalar) {
		// The sign is -1 when position exceeds current; the magnitude is |position - current| *
		// actualDelta / scalar / 8 in float, then truncated. E.g. position 50, current 10,
		// actualDelta 16, scalar 2 gives -40.
		int sign = (position > current) ? -1 : 1;
		return sign * 
				(int)(Math.abs((float)position - current) * actualDelta / scalar / 8.0F);
	}
	
	public static int scaledAbs(int a, int b, int actualDelta, int scalar) {
		// Same magnitude as scaledStep, without the sign.
		return (int)(Math.abs((float)a - b) * actualDelta / scalar / 8.0F);
	}

	public static DataInputStream openStream(String filename) {
		// Each call opens a new stream, which the caller must close.
		return new DataInputStream(AssetResolver.resolve(filename).read());
	}

	public static boolean isPointInRect(float screenX, float screenY, float spriteX, float spriteWidth, float spriteHeight) {
		// Edges are inclusive, and the vertical span is always 0..spriteHeight because no y origin
		// is taken; zero or negative sizes never hit.
		if (spriteWidth <= 0.0F) return false;
		if (spriteHeight <= 0.0F) return false;
		if (screenX < spriteX) return false;
		if (screenY < 0.0F) return false;
		if (screenX > spriteX + spriteWidth) return false;
		if (screenY > 0.0F + spriteHeight) return false;
		return true;
	}

	public static boolean rectsOverlap(float x0, float y0, float width0, float height0, float x1, float y1, float width1, float height1) {
		// Compares the distance between centres with half the summed sizes on each axis, so
		// touching edges count as overlap. E.g. x 0 and x 10, both width 10: dx = 5 - 15 = -10 and
		// the limit is 10, so the x test passes.
		float dx = (width0 / 2.0F + x0) - (width1 / 2.0F + x1);
		float dy = (height0 / 2.0F + y0) - (height1 / 2.0F + y1);
		return (Math.abs(dx) <= (width0 + width1) / 2.0F) && (Math.abs(dy) <= (height0 + height1) / 2.0F);
	}
	
	public static boolean isPointInHitBox(float worldX, float worldY, FloatRect rect) {
		if(rect == null) return false;
		float spriteX = rect.x;
		float spriteY = rect.y;
		float spriteWidth = rect.width;
		float spriteHeight =  rect.height;
		// Left and top edges are inclusive and right and bottom are exclusive here; e.g. a rect at
		// x 0 with width 10 contains worldX 0 but not 10.
		if (spriteWidth < 0.0F) return false;
		if (spriteHeight < 0.0F) return false;
		if (worldX < spriteX) return false;
		if (worldY < spriteY) return false;
		boolean insideX = spriteWidth + spriteX < spriteX || spriteX + spriteWidth > worldX;
		boolean insideY = spriteHeight + spriteY < spriteY || spriteHeight + spriteY > worldY;
		return insideX && insideY;
	}
	
	public static boolean isPointInSprite(float worldX, float worldY, HitBox[] rects, int spriteIndex) {
		// The rect's x and y are shifted by Layout.halfDesignWidth and halfDesignHeight before
		// comparing, and all edges are inclusive; spriteIndex must be a valid index into rects.
		if (rects[spriteIndex].width <= 0.0F) return false;
		if (rects[spriteIndex].height <= 0.0F) return false;
		if (worldX < rects[spriteIndex].x + Layout.halfDesignWidth) return false;
		if (worldY < rects[spriteIndex].y + Layout.halfDesignHeight) return false;
		if (worldX > rects[spriteIndex].x + Layout.halfDesignWidth + rects[spriteIndex].width) return false;
		if (worldY > rects[spriteIndex].y + Layout.halfDesignHeight + rects[spriteIndex].height) return false;
		return true;
	}
	
	/**
	 * Reuses an atlas already listed under packDir + relPath and raises its count, or builds a new
	 * TextureAtlas and registers it with count 1; the handle keeps that full key as its path.
	 */
	public static ImageHandle loadTexture(String name, String relPath) {
		// Player.keys, atlases and refCounts are parallel vectors; every branch must keep the same
		// index in all three.
		int find = Player.keys.indexOf(GameSettings.packDir + relPath);
		TextureAtlas atlas = null;
		String key = null;
		if (find != -1) {
			atlas = (TextureAtlas)Player.atlases.elementAt(find);
			key = (String)Player.keys.elementAt(find);
			int n = ((Integer)Player.refCounts.elementAt(find)).intValue();
			// Vector holds objects, so the raised count is boxed into a new Integer and stored at
			// the same index.
			Player.refCounts.setElementAt(new Integer(n + 1), find);
		} else {
			atlas = new TextureAtlas(com.badlogic.gdx.Gdx.files.internal(GameSettings.packDir + relPath));
			key = GameSettings.packDir + relPath;
			Player.keys.addElement(GameSettings.packDir + relPath);
			Player.atlases.addElement(atlas);
			Player.refCounts.addElement(new Integer(1));
		}
		// If name is not in the atlas, findRegion returns null and the handle holds a null region.
		return new ImageHandle(atlas.findRegion(name), key);
	}

	/**
	 * Gives each queued handle its region from the atlas named by its path, registers that atlas
	 * or raises its count, then clears both pending lists so the next call starts empty.
	 */
	public static void loadPendingTextures() {
		// pendingImages and pendingRegionNames are read by the same index, so both must be appended
		// together.
		for (int i = 0; i < Player.pendingImages.size(); i++) {
			ImageHandle pending = (ImageHandle)Player.pendingImages.get(i);
			// AssetManager.get throws if this atlas has not finished loading.
			TextureAtlas atlas = resourceLoader.get(pending.path, TextureAtlas.class);
			pending.texture = atlas.findRegion((String)Player.pendingRegionNames.get(i));
			// Both fields point to the same region, as the public ImageHandle constructor also
			// sets them.
			pending.region = pending.texture;
			int find = Player.keys.indexOf(pending.path);
			int n;
			if (find != -1) {
				n = ((Integer)Player.refCounts.elementAt(find)).intValue();
				Player.refCounts.setElementAt(new Integer(n + 1), find);
			} else {
				Player.keys.addElement(pending.path);
				Player.atlases.addElement(atlas);
				Player.refCounts.addElement(new Integer(1));
			}
		}
		Player.pendingImages.removeAllElements();
		Player.pendingRegionNames.removeAllElements();
	}

	/**
	 * Applies the same registration as loadPendingTextures to each queued Player's atlas, calls
	 * player.load once the atlas is set, and empties the queue at the end.
	 */
	public static void loadPendingPlayers() {
		for (int i = 0; i < Player.pendingPlayers.size(); i++) {
			Player player = (Player)Player.pendingPlayers.get(i);
			// The atlas is looked up from resourceLoader before player.load uses it.
			player.atlas = resourceLoader.get(player.atlasPath, TextureAtlas.class);
			int find = Player.keys.indexOf(player.atlasPath);
			int n;
			if (find != -1) {
				n = ((Integer)Player.refCounts.elementAt(find)).intValue();
				Player.refCounts.setElementAt(new Integer(n + 1), find);
			} else {
				Player.keys.addElement(player.atlasPath);
				Player.atlases.addElement(player.atlas);
				Player.refCounts.addElement(new Integer(1));
			}
			player.load(player.name);
		}
		Player.pendingPlayers.removeAllElements();
	}
}
