/*
 * Carries the CanvasDrawer to host plus the pixel size of its backing surface, along with bounds
 * and flags.
 */
package app.cover2;

import android.graphics.RectF;

public class CanvasDrawerCoverData extends CoverData {
	public CanvasDrawer drawer;
	public int width;
	public int height;

	public CanvasDrawerCoverData(CanvasDrawer drawer,  RectF bounds, int flags, int width, int height) {
		super(bounds, flags);
		this.drawer = drawer;
		this.width = width;
		this.height = height;
	}
}
