/*
 * Keeps one GL texture filled from a bitmap and draws it into a fractional region of the render
 * target. updateData copies flags and bounds, then uploads the bitmap, asking for a new texture
 * only when its size differs from the last upload, or drops the texture when the bitmap is null or
 * recycled. draw skips when no texture is held or the flag masks share no bit, then sets the
 * viewport from bounds and draws through the offscreen drawer. These calls create, delete and draw
 * textures, so they need a current GL context.
 */
package app.cover2;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.opengl.GLES20;
import android.os.SystemClock;

import com.dallevex.mint.common.gles.GlDrawer;

import log.MintLogFacade;

import texture.BitmapTextureUploader;

import app.apng2.GlUtil2;

public class BitmapCover extends Cover {
	public int textureId = -1;
	public int width = 0;
	public int height = 0;
	public RectF bounds = new RectF();
	// bit mask matched against the flags passed to draw()
	public int flags = 2;

	@Override
	public void updateData(CoverData coverData) {
		if (coverData instanceof BitmapCoverData) {
			flags = coverData.flags;
			// The bounds object is shared with the data, not copied.
			bounds = coverData.bounds;
			SystemClock.uptimeMillis();
			Bitmap bitmap = ((BitmapCoverData) coverData).bitmap;
			if (bitmap != null && !bitmap.isRecycled()) {
				if (bitmap.getWidth() != width || bitmap.getHeight() != height) {
					releaseTexture();
					// size changed: upload into a new texture
					textureId = BitmapTextureUploader.uploadBitmap(bitmap, -1, false);
				} else {
					// Same size: the current id is passed back to the uploader, and its return
					// replaces textureId.
					textureId = BitmapTextureUploader.uploadBitmap(bitmap, textureId, false);

				}
				width = bitmap.getWidth();
				height = bitmap.getHeight();
			} else {
				// A null or recycled bitmap clears the layer, so draw() skips it until a usable
				// bitmap arrives.
				releaseTexture();
			}
		} else {
			MintLogFacade.logError("BitmapCover", "updateData, coverData is not a BitmapCoverData.");
		}
	}

	public final void releaseTexture() {
		if (textureId != -1) {
			textureId = GlUtil2.deleteTexture(textureId);
			width = 0;
			height = 0;
		}
	}

	@Override
	public void draw(GlDrawer offscreenDrawer, GlDrawer screenDrawer, int width, int height, int flags) {
		if (isInvalid()) return;

		// Example: the default mask 2 with draw flags 3 gives 2, so it draws; with draw flags 1 it
		// gives 0, so it skips.
		if ((this.flags & flags) == 0) return;

		// Not support cover cropping for now
		int x = (int) (bounds.left * width);
		// Bounds are fractions of the target, e.g. (0.5, 0, 1, 0.5) on 1920x1080 gives x=960, y=0,
		// w=960, h=540.
		int y = (int) (bounds.top * height);
		int w = (int) (bounds.right * width) - x;
		int h = (int) (bounds.bottom * height) - y;
		GLES20.glViewport(x, y, w, h);
		offscreenDrawer.drawTexture(textureId, GlUtil2.IDENTITY_MATRIX, -1);
	}

	@Override
	public void release() {
		releaseTexture();
	}

	public boolean isInvalid() {
		return textureId == -1;
	}
}
