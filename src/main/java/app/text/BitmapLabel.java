/*
 * A SpriteBatch subclass that draws in design coordinates with y growing downward: every draw is
 * shifted by the text origin textX, textY and flipped against Layout.designHeight. begin resets
 * that origin to baseX, baseY and the clip to the full design area. setClipRect maps a clip
 * rectangle to a GL scissor box in pixels, and end always turns scissoring off. Filled rectangles
 * go through a ShapeDrawer, which needs the batch paused, so fillRect ends and restarts it. The
 * constructor loads the shared static fonts when an instance finds the font file and normalFont is
 * still null.
 */
package app.text;

import app.assets.AssetResolver;

import game.core.GameSettings;
import game.core.Layout;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;

public final class BitmapLabel extends SpriteBatch {

	/**
	 * Static and shared by all instances and by TextStyleCache; italic and bold fall back to
	 * normalFont when their options are off.
	 */
	public static com.badlogic.gdx.graphics.g2d.BitmapFont normalFont;
	public static com.badlogic.gdx.graphics.g2d.BitmapFont italicFont;
	public static com.badlogic.gdx.graphics.g2d.BitmapFont boldFont;

	private static String fontName = "font";
	private static String boldFontName = "font_bold";
	private static String italicFontName = "font_italic";
	private static String font1Name = "font1";
	private int savedClipWidth;
	private int savedClipHeight;
	private int clipX;
	private int clipY;
	private int clipWidth;
	private int clipHeight;
	private OrthographicCamera transform;
	private int offsetX;
	private int offsetY;
	public int textX;
	public int textY;
	public int baseX;
	public int baseY;
	private int color;
	private float colorR;
	private float colorG;
	private float colorB;
	private float colorA;
	private int savedClipX;
	private int savedClipY;
	private TextureRegion tempRegion = new TextureRegion();
	public float scaleX = 1.0F;
	public float scaleY = 1.0F;
	private float fontScaleX = 1.0F;
	private float fontScaleY = 1.0F;
	private ShapeDrawer shapeDrawer = new ShapeDrawer(this);

	private boolean fontMissing;

	public BitmapLabel() {
		super();
		
		// Each instance built without the file prints this warning, and the fonts below stay null
		// in that case.
		if (!AssetResolver.resolve(GameSettings.fontDir+fontName+".fnt").exists()) {
			fontMissing = true;
			System.err.println("Warning! no font file! unable to drawString");
		}
		// The fonts are static, so they are only built while normalFont is null; once it is set,
		// later instances reuse them.
		if(normalFont == null) {
			if(AssetResolver.resolve(GameSettings.fontDir+fontName+".fnt").exists()) {
				normalFont = new com.badlogic.gdx.graphics.g2d.BitmapFont(AssetResolver.resolve(GameSettings.fontDir+fontName+".fnt"));
				if(GameSettings.italicFontEnabled)
					italicFont = new com.badlogic.gdx.graphics.g2d.BitmapFont(AssetResolver.resolve(GameSettings.fontDir+italicFontName+".fnt"), AssetResolver.resolve(GameSettings.fontDir+italicFontName+".png"), false);
				else italicFont=normalFont;
				if(GameSettings.boldFontEnabled)
					boldFont = new com.badlogic.gdx.graphics.g2d.BitmapFont(AssetResolver.resolve(GameSettings.fontDir+boldFontName+".fnt"), AssetResolver.resolve(GameSettings.fontDir+boldFontName+".png"), false);
				else boldFont = normalFont;
			}
		}
}
		
	@Override
	public final void begin() {
		super.begin();
		// Origin and clip are reset on every begin; clipX and clipY are the negated base, so a
		// full-screen clip matches the test in setClipRect.
		textX = baseX;
		textY = baseY;
		clipX = -baseX;
		clipY = -baseY;
		clipWidth = Layout.designWidth;
		clipHeight = Layout.designHeight;
		return;
	}

	public final void fillRect(float width, float height) {
		// ShapeDrawer renders with its own mesh, so the batch is ended first to flush queued
		// sprites and keep draw order, then restarted.
		super.end();
    	float x = textX;
    	float y = textY;
    	// y is flipped; e.g. textY 0 and height 20 with designHeight 480 draws from y 460.
    	shapeDrawer.drawRect(x, Layout.designHeight - y - height, width, height);
    	super.begin();
		return;
	}

	@Override
	public final void setColor(final float r, final float g, final float b, final float a) {
		super.setColor(r, g, b, a);
		// Keeps the batch tint and the shape colour the same.
		shapeDrawer.setColor(r, g, b, a);
		return;
	}

	/**
	 * Reads 0xAARRGGBB and treats alpha 0 as opaque, so 0xFF0000 gives fully visible red; only the
	 * shape colour changes, not the batch tint.
	 */
	public final void setFillColor(final int color) {
		this.color = color;
		colorR = (color >> 16 & 0xFF) / 255.0F;
		colorG = (color >> 8 & 0xFF) / 255.0F;
		colorB = (color >> 0 & 0xFF) / 255.0F;
		colorA = (color >> 24 & 0xFF) / 255.0F;
		if (colorA == 0.0F) {
			colorA = 1.0F;
		}
		shapeDrawer.setColor(colorR, colorG, colorB, colorA);
		return;
	}

	public final void setClipRect(final int x, final int y, final int width, final int height) {
		savedClipX = clipX;
		savedClipY = clipY;
		savedClipWidth = clipWidth;
		savedClipHeight = clipHeight;
		// Ending the batch flushes sprites queued under the old scissor before it changes.
		end();
		Gdx.gl.glDisable(GL20.GL_SCISSOR_TEST);
		begin();
		int modelX = textX + x;
        int modelY = textY + y;
        int modelWidth = width;
        int modelHeight = height;
        // flip y
		final int flippedY =  Layout.designHeight - modelY - modelHeight;
		clipX = modelX;
		clipY = flippedY;
		clipWidth = width;
		clipHeight = height;
		// A rect equal to the full design area, the same values begin sets, turns scissoring off
		// instead of clipping.
		if (modelX == -baseX && flippedY == -baseY && clipWidth == Layout.designWidth && clipHeight == Layout.designHeight) {
			Gdx.gl.glDisable(GL20.GL_SCISSOR_TEST);
		} else {
			// Design units become pixels through Layout.scaleX/scaleY and the font scale, then
			// offsetX/offsetY are added; e.g. modelX 10 with scaleX 2 and font scale 1 gives 20 +
			// offsetX.
			Gdx.gl.glScissor(
					(int)(modelX * Layout.scaleX * fontScaleX) + offsetX, 
					(int)(flippedY * Layout.scaleY * fontScaleY) + offsetY,
					(int)(modelWidth * Layout.scaleX * fontScaleX), 
					(int)(modelHeight * Layout.scaleY * fontScaleY));
			Gdx.gl.glEnable(GL20.GL_SCISSOR_TEST);
		}
		
	}

	public final void drawImage(ImageHandle im, final float x, final float y, final float anchor) {
		// anchor goes in as the rotation argument, with the origin at the region centre, so the
		// image turns about its centre.
		draw(im.region, x, y, im.region.getRegionWidth() / 2, im.region.getRegionHeight() / 2, im.region.getRegionWidth(), im.region.getRegionHeight(), 1.0F, 1.0F, anchor);
	}

	public final void drawImageAligned(ImageHandle im, float x, float y, int anchor) {
		// Bits used: 0x20 bottom, 2 vertical centre, 8 right, 1 horizontal centre; 20 sets none of
		// them, so x, y stay the top-left corner.
		if (anchor == 0) {
			// left | top
			anchor = 20;
		}
		float newY = y;
		// bottom, then vertical center
		if ((anchor & 0x20) != 0) {
			newY = y - im.region.getRegionHeight();
		} else if ((anchor & 2) != 0) {
			
			// The unsigned shift halves the height; e.g. a height of 31 gives 15.
			newY = y - (im.region.getRegionHeight() >>> 1);
		} 
		float newX = x;
		// right, then horizontal center
		if ((anchor & 8) != 0) {
			newX = (float)(x - im.region.getRegionWidth());
		} else if ((anchor & 1) != 0) {
			newX = x - (im.region.getRegionWidth() >>> 1);
		}
		draw(im.region, newX, newY, 0.0F, 0.0F, im.region.getRegionWidth(), im.region.getRegionHeight(), 1.0F, 1.0F, 0.0F);
	}

	@Override
	public final void draw(final TextureRegion pack, final float atX, final float atY, final float axisX, final float axisY, final float width, final float height, final float scaleX, final float scaleY, final float anchor) {
		// All region draws pass through here: the text origin is added, y is flipped against
		// designHeight, and this batch's scaleX/scaleY are multiplied in.
		float newX = (float)(atX + textX);
		float newY = (float)(atY + textY);
		super.draw(pack, newX, Layout.designHeight - newY - height, axisX, axisY, width, height, scaleX * this.scaleX, scaleY * this.scaleY, anchor);
	}

	public final void setTransform(final OrthographicCamera transform) {
		this.transform = transform;
		return;
	}

	@Override
	public final void draw(final Texture texture, final float[] spriteVertices, final int offset, final int eleCount) {
		super.draw(texture, spriteVertices, offset, eleCount);
		return;
	}

	@Override
	public final void end() {
		super.end();
		// Scissoring goes off after every end, so a clip set by setClipRect does not carry into
		// the next batch.
		Gdx.gl.glDisable(GL20.GL_SCISSOR_TEST);
		return;
	}
}
