/*
 * A float rectangle tagged with an integer kind, which Player's overlap tests filter on; copy and
 * clone both return a separate box that keeps the kind.
 */
package app.sprite;

import app.geometry.FloatRect;

public final class HitBox extends FloatRect {

    public static final int colors[] = {
            0xFFFFFF00, 0xFFFF0000, 0xFF0000FF, 0xFF00FF00,
            0xFFFFFFFF};

    public int kind;

    @Override
    public final Object clone() {
        return this.copy();
    }

    @Override
    public final String toString() {
        // Shows position and size only, not kind.
        return "[" + x + "," + y + "," + width + "," + height + "]";
    }

    public final HitBox copy() {
        final HitBox box = new HitBox();
        box.x = this.x;
        box.y = this.y;
        box.width = this.width;
        box.height = this.height;
        box.kind = this.kind;
        return box;
    }

}
