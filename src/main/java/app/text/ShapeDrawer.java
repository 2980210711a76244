package app.text;

import com.badlogic.gdx.g;
import com.badlogic.gdx.graphics.glutils.e;

public final class ShapeDrawer {

	private float[] circleVertices;
	
	private BitmapLabel owner;
	private float red;
	private float green;
	private float blue;
	private float alpha;
	private e mesh;
	
	public ShapeDrawer(BitmapLabel owner) {
		// 36 points every 10 degrees fill 72 floats; the last pair repeats the first to close the
		// loop.
		circleVertices = new float[74];

		this.owner = owner;
		this.mesh = new e();

		int index = 0;
		float angle = 0.0F;
		for (int i = 0; i < 36; ++i) {
			 float cos =  (float)Math.cos(Math.toRadians(angle));
			float sin = (float)Math.sin(Math.toRadians(angle));
			circleVertices[index++] = cos;
			circleVertices[index++] = sin;
			angle += 10.0F;
		}
		circleVertices[circleVertices.length - 2] = circleVertices[0];
		circleVertices[circleVertices.length - 1] = circleVertices[1];
	}
	public final void setColor(float red, float green, float blue, float alpha) {
		this.red = red;
		this.green = green;
		this.blue = blue;
		this.alpha = alpha;
	}

	/**
	 * Leaves blending on after the call; the four corners share one colour set by setColor.
	 */
	public final void drawRect(float x, float y, float width, float height) {
		// GL_BLEND
		g.g.glEnable(3042);
		
		mesh.a();
		mesh.a(red, green, blue, alpha);
		mesh.a(x, y);
		mesh.a(red, green, blue, alpha);
		mesh.a(x + width, y);
		mesh.a(red, green, blue, alpha);
		mesh.a(x + width, y + height);
		mesh.a(red, green, blue, alpha);
		mesh.a(x, y + height);
		mesh.b();
	}
}
