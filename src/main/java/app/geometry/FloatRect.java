/*
 * Mutable float rectangle holding an origin x, y plus a width and height.
 */
package app.geometry;

public class FloatRect {
	public float x;
	public float y;
	public float width;
	public float height;
}
