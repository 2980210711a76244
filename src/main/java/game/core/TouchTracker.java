/*
 * Records touch positions in Layout's static fields: touchDown sets the start and current point
 * and clears dragging, touchDragged moves the current point into the previous one before storing
 * the new one, and touchUp resets the current point to -1.
 */
package game.core;

import java.util.Vector;

/**
 * 触摸追踪。
 *
 */

public abstract class TouchTracker {
	public static int touchCount = 0;
	static Vector listeners = new Vector();
	public TouchTracker() {
	}

	public void touchDown(float x, float y, int point) {
		Layout.touchStartX = x;
		Layout.touchStartY = y;
		Layout.touchX = x;
		Layout.touchY = y;
		Layout.dragging = false;
		Layout.touching = true;
	}
	public void touchUp(float x, float y, int point) {
		Layout.touchX = -1;
		Layout.touchY = -1;
		Layout.touching = false;
	}
	public void touchDragged(float x, float y, int point) {
		Layout.prevTouchX = Layout.touchX;
		Layout.prevTouchY = Layout.touchY;
		Layout.touchX = x;
		Layout.touchY = y;
		Layout.dragging = true;
	}
}
