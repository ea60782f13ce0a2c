package app.cover2;

import com.dallevex.mint.common.gles.GlDrawer;

/**
 * A layer drawn into a region of the render target.
 */
public abstract class Cover {
	/**
	 * update cover's data to support change some attributes at any time
	 */
	public abstract void updateData(CoverData coverData);

	/**
	 * render cover in the GL context if its flags match
	 */
	public abstract void draw(GlDrawer offscreenDrawer, GlDrawer screenDrawer, int width, int height, int flags);

	/**
	 * destroy the texture / resource
	 */
	public abstract void release();
}
