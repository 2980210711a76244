/*
 * Draws filled shapes in one colour for a BitmapLabel, using an immediate-mode renderer with
 * per-vertex colour and the owner's projection matrix, so shapes line up with its sprites. The
 * constructor precomputes a unit circle of 36 cos/sin pairs at 10-degree steps, plus a closing
 * pair equal to the first. setColor stores the colour used by every later vertex.
 */
package app.text;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.glutils.ImmediateModeRenderer20;

public final class ShapeDrawer {

	private float[] circleVertices;
	
	private BitmapLabel owner;
	private float red;
	private float green;
	private float blue;
	private float alpha;
	private ImmediateModeRenderer20 mesh;
	
	public ShapeDrawer(BitmapLabel owner) {
		// 74 floats is 36 points times 2, plus 2 for the repeated first point that closes the
		// loop.
		circleVertices = new float[74];

		this.owner = owner;
		this.mesh = new ImmediateModeRenderer20(false, true, 0);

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

	public final void drawRect(float x, float y, float width, float height) {
		// GL_BLEND
		Gdx.gl.glEnable(GL20.GL_BLEND);
		
		// A fan over the four corners forms two triangles covering the rect; the colour is set
		// before each vertex because the renderer stores it per vertex.
		mesh.begin(owner.getProjectionMatrix(), GL20.GL_TRIANGLE_FAN);
		mesh.color(red, green, blue, alpha);
		mesh.vertex(x, y, 0f);
		mesh.color(red, green, blue, alpha);
		mesh.vertex(x + width, y, 0f);
		mesh.color(red, green, blue, alpha);
		mesh.vertex(x + width, y + height, 0f);
		mesh.color(red, green, blue, alpha);
		mesh.vertex(x, y + height, 0f);
		mesh.end();
	}
}
