/*
 * Holds one sprite frame decoded from a pack stream: a list of parts, each with a position and
 * transforms, plus a set of hit boxes. SpritePack calls read only after its parts array is filled,
 * because each entry looks up owner.sprites by index. The pack's extended flag picks one of two
 * record layouts, and drawWithOffset checks the same flag to choose how parts are placed. Extended
 * frames use a per-part angle and scale, while the others pick one of eight fixed placements from
 * the part's type byte. offsetHitBoxes hands out shifted copies, so the stored boxes do not move.
 */
package app.sprite;

import app.text.BitmapLabel;

import java.io.DataInputStream;

public final class Frame {

	/**
	 * Parallel arrays: entry i of each one describes the i-th part placed in this frame, and read
	 * sizes all of them from one count.
	 */
	public Part[] parts;
	public short[] xs;
	public short[] ys;

	/**
	 * Placement code, used only by non-extended packs; it stays 0 in extended ones.
	 */
	public byte[] types;
	public int index;

	private SpritePack owner;

	/**
	 * In degrees; read from extended data, and also overwritten by Player.drawTransformed before
	 * each transformed draw.
	 */
	public int rotation;

	public float baseScale;
	public float scaleX;
	public float scaleY;

	public int originX;
	public int originY;

	public int pivotX;
	public int pivotY;

	public int[] angles;

	public int[] offsetXs;
	public int[] offsetYs;

	public float[] alphas;

	/**
	 * Per-part scale multipliers; read sets them to 0 for non-extended packs, whose drawing branch
	 * ignores them.
	 */
	public float[] scaleXs;

	public float[] scaleYs;

	public int[] flips;

	public int[] blends;

	public HitBox hitBoxes[];

	/**
	 * Scales default to 1, so a frame from a non-extended pack, which never reads them, draws at
	 * its natural size.
	 */
	public Frame() {
		baseScale = 1.0F;
		scaleX = 1.0F;
		scaleY = 1.0F;
	}

	/**
	 * The stream must be positioned at this frame's record, and owner.sprites must already be
	 * loaded. Any exception is printed, and the frame keeps whatever arrays had been allocated by
	 * then.
	 */
	protected final void read(final int index,
			final DataInputStream datainputstream, final SpritePack pack) {
		this.index = index;
		owner = pack;

		try {
			// Extended packs begin the frame with rotation, pivot, base scale, two scales and
			// origin, in this exact order.
			if (owner.extended) {
				rotation = datainputstream.readShort();

				pivotX = datainputstream.readShort();
				pivotY = datainputstream.readShort();

				baseScale = datainputstream.readFloat();

				scaleX = datainputstream.readFloat();
				scaleY = datainputstream.readFloat();

				originX = datainputstream.readShort();
				originY = datainputstream.readShort();
			}

			// One count is shared by every per-part array, so index i lines up across all of them.
			final short shortnum = datainputstream.readShort();
			xs = new short[shortnum];
			ys = new short[shortnum];
			types = new byte[shortnum];
			angles = new int[shortnum];
			offsetXs = new int[shortnum];
			offsetYs = new int[shortnum];
			alphas = new float[shortnum];
			scaleXs = new float[shortnum];
			scaleYs = new float[shortnum];
			flips = new int[shortnum];
			blends = new int[shortnum];
			parts = new Part[shortnum];
			for (int i = 0; i < shortnum; i++) {
				final short n = datainputstream.readShort();

				// Parts are shared with the pack; an index past sprites.length throws and ends the
				// read through the catch below.
				final Part part = owner.sprites[n];

				xs[i] = datainputstream.readShort();
				ys[i] = datainputstream.readShort();
				if (owner.extended) {
					angles[i] = datainputstream.readShort();

					offsetXs[i] = datainputstream.readShort();
					offsetYs[i] = datainputstream.readShort();

					alphas[i] = datainputstream.readFloat();

					scaleXs[i] = datainputstream.readFloat();
					scaleYs[i] = datainputstream.readFloat();

					flips[i] = datainputstream.readShort();

					blends[i] = datainputstream.readShort();
				} else {
					// Non-extended entries carry only a type byte after the position, and their
					// per-part scales are zeroed.
					types[i] = (byte) datainputstream.readByte();
					alphas[i] = 0.0F;
					scaleXs[i] = 0.0F;
					scaleYs[i] = 0.0F;
				}

				parts[i] = part;
			}

			// The hit box count is a single signed byte, so a frame holds at most 127 boxes.
			final byte byteNum = (byte) datainputstream.readByte();
			hitBoxes = new HitBox[byteNum];
			for (int i = 0; i < byteNum; i++) {

				final HitBox box = new HitBox();

				box.kind = datainputstream.readShort();
				box.x = datainputstream.readShort();
				box.y = datainputstream.readShort();
				box.width = datainputstream.readShort();
				box.height = datainputstream.readShort();
				hitBoxes[i] = box;
			}

		} catch (final Exception ex) {
			ex.printStackTrace();
		}

	}

	/**
	 * Draws with no extra angle, no mirroring and unit scale.
	 */
	public final void draw(final BitmapLabel spriteBatch, final float x, final float y) {
		drawWithOffset(spriteBatch, x, y, 0, false, 1f, 1f);
	}

	/**
	 * Draws every part relative to (x, y). frameAngle adds to rotation, and
	 * frameScaleX/frameScaleY multiply the frame's own scaleX/scaleY.
	 */
	public final void drawWithOffset(final BitmapLabel spriteBatch, final float x, final float y,
			final float frameAngle, final boolean mirrored, final float frameScaleX,
			final float frameScaleY) {
        

        for (int i = 0; i < parts.length; i++) {

            final Part part = parts[i];

            float sx = scaleX * frameScaleX;
            float sy = scaleY * frameScaleY;

            if (owner.extended) {

                // Turns the part's centre (x1, y1) about the frame origin: p is its scaled
                // distance and k its angle minus the total rotation in radians. For example, a
                // 10x10 part at (0, 0) has its centre at (5, 5). With rotation 90 and sx 1, k =
                // 45° − 90° = −45° and p ≈ 7.07, so the centre goes to (5, −5) and the drawn
                // corner to (0, −10). width / 2 is integer division on a short.
                if (mirrored) {
                    final float x1 = xs[i] + (part.width) / 2;
                    final float y1 = ys[i] + (part.height) / 2;
                    double p = Math.sqrt((x1) * (x1) + (y1) * (y1)) * sx;
                    double k = Math.atan2(y1, x1) - (rotation + frameAngle)
                            * (M_DEG2RAD);

                    float x2 = (float) (Math.cos(k) * p) - (part.width) / 2;
                    float y2 = (float) (Math.sin(k) * p) - (part.height) / 2;
                    spriteBatch.draw(part.sprite, x + x2, y2 + y,
                            part.width / 2, part.height / 2, (part.width),
                            (part.height), sx * scaleXs[i], sy * scaleYs[i],
                            -(frameAngle + rotation + angles[i]));
                } else {
                    // Unmirrored extended parts sit at their raw offset; sx and sy scale only the
                    // drawn size, not the position.
                    spriteBatch.draw(part.sprite, x + xs[i], y + ys[i],
                            part.width / 2, part.height / 2, (part.width),
                            (part.height), sx * scaleXs[i], sy * scaleYs[i],
                            -(rotation + frameAngle + angles[i]));
                }

            } else {
                // Cases 1 to 7 combine an optional negated x scale with an extra 90, 180 or 270
                // degrees, and shift the draw position by the part's width or height. Type values
                // outside 0 to 7 draw nothing.
                switch (types[i]) {
                case 0:
                    // rotated frame: turn the part's centre about the frame origin
                    if (rotation != 0) {
                        final float x1 = xs[i] + (part.width) / 2;
                        final float y1 = ys[i] + (part.height) / 2;
                        double p = Math.sqrt((x1) * (x1) + (y1) * (y1)) * sx;
                        double k = Math.atan2(y1, x1) - (rotation + frameAngle)
                                * (M_DEG2RAD);

                        float x2 = (float) (Math.cos(k) * p) - (part.width)
                                / 2;
                        float y2 = (float) (Math.sin(k) * p) - (part.height)
                                / 2;
                        spriteBatch.draw(part.sprite, x + x2, y2 + y,
                                part.width / 2, part.height / 2, (part.width),
                                (part.height), sx, sy, -(frameAngle + rotation + angles[i]));
                    } else {
                        // With origin (0, 0), height*(sy − 1) lifts the part as it is scaled. With
                        // sy 1 this reduces to (x + xs, y + ys); with sy 2 and height 10, the part
                        // moves up by 10 plus ys.
                        spriteBatch.draw(part.sprite, x + xs[i] * (sx),
                                y - (part.height) + (part.height) * (sy)
                                        + ys[i] * (sy), 0, 0, (part.width),
                                (part.height), sx, sy, rotation);
                    }
                    break;
                case 1:
                    spriteBatch.draw(part.sprite, x + xs[i] * (sx),
                            y + ys[i] * (sy) - (part.height) * 2
                                    + (part.height) * (sy), 0, 0, (part.width),
                            (part.height), -sx, sy, rotation + 180);
                    break;
                case 2:
                    spriteBatch.draw(part.sprite, x + xs[i] * (sx)
                            + (part.width) * sx, y + ys[i] * (sy)
                            - (part.height) + (part.height) * (sy), 0, 0,
                            (part.width), (part.height), -sx, sy, rotation);
                    break;
                case 3:
                    spriteBatch.draw(part.sprite, x + xs[i] * (sx)
                            + (part.width) * sx, y + ys[i] * (sy)
                            - (part.height) * 2 + (part.height) * (sy), 0, 0,
                            (part.width), (part.height), sx, sy, rotation + 180);
                    break;
                case 4:
                    spriteBatch.draw(part.sprite, x + xs[i] * (sx)
                            + (part.height) * sx, y + ys[i] * (sy)
                            - (part.height) * 2 + (part.height) * (sy), 0, 0,
                            part.width, part.height, -sx, sy, rotation + 90);
                    break;
                case 5:
                    spriteBatch.draw(part.sprite, x + xs[i] * (sx),
                            y + ys[i] * (sy) - (part.height) * 2
                                    + (part.height) * (sy), 0, 0, (part.width),
                            (part.height), sx, sy, rotation + 270);
                    break;
                case 6:
                    spriteBatch.draw(part.sprite, x + xs[i] * (sx)
                            + (part.height) * sx, y + ys[i] * (sy)
                            + (part.width) * (sy) - (part.height), 0, 0,
                            (part.width), (part.height), sx, sy, rotation + 90);
                    break;
                case 7:
                    spriteBatch.draw(part.sprite, x + xs[i] * (sx),
                            y + ys[i] * (sy) + (part.width) * (sy)
                                    - (part.height), 0, 0, (part.width),
                            (part.height), -sx, sy, rotation + 270);
                    break;
                }
            }
        }

        
	}

	/**
	 * Degrees-to-radians factor, π/180.
	 */
	public static final float M_DEG2RAD = 0.017453292F;

	/**
	 * Returns new copies of the hit boxes, each shifted by (x, y). For example, a box at (3, 4)
	 * with x 10 and y 20 comes back at (13, 24). hitBoxes must have been filled by read.
	 */
	public final HitBox[] offsetHitBoxes(final int x, final int y) {
		final HitBox[] boxes = hitBoxes;
		final HitBox[] results = new HitBox[boxes.length];
		int n;

		for (n = 0; n < boxes.length; n++) {
			HitBox hitBox = boxes[n].copy();
			results[n] = hitBox;
			hitBox.x += x;
			hitBox.y += y;
		}

		return results;
	}

}
