/*
 * Draws a GL texture whose id is handed in through TextureCoverData, via the offscreen drawer with
 * a transform copied from MatrixConstants.DEFAULT_TRANSFORM. updateData takes over the given id
 * and deletes the texture it held before when the id changes or when the data has no texture. draw
 * follows the same flag and bounds rules as the other covers.
 */
package app.cover2;

import android.graphics.RectF;
import android.opengl.GLES20;
import android.os.SystemClock;

import com.dallevex.mint.common.gles.GlDrawer;

import log.MintLogFacade;

import matrix.MatrixConstants;

import app.apng2.GlUtil2;

public class TextureCover extends Cover {
	public int textureId = -1;
	public int width = 0;
	public int height = 0;
	public RectF bounds = new RectF();
	// bit mask matched against the flags passed to draw()
	public int flags = 2;
	public float transformMatrix[] = new float[16];

	public TextureCover() {
		// Copies the values, so later edits to transformMatrix leave the shared constant
		// untouched.
		System.arraycopy(MatrixConstants.DEFAULT_TRANSFORM, 0, transformMatrix, 0, MatrixConstants.DEFAULT_TRANSFORM.length);
	}

	@Override
	public void updateData(CoverData coverData) {
		if (coverData instanceof TextureCoverData) {
			flags = coverData.flags;
			bounds = coverData.bounds;
			SystemClock.uptimeMillis();
			TextureCoverData data = (TextureCoverData) coverData;
			if (data.hasTexture()) {
				// Example: holding 5, data with 7 deletes texture 5 and keeps 7; data with 7 again
				// keeps it untouched.
				if (data.textureId != textureId) {
					releaseTexture();
				}
				textureId = data.textureId;
				width = data.width;
				height = data.height;
			} else {
				// Data with id 0 deletes the held texture and leaves the cover invalid.
				releaseTexture();
			}
		} else {
			MintLogFacade.logError("TextureCover", "updateData, coverData is not a BitmapCoverData.");
		}
	}

	private void releaseTexture() {
		if (textureId != -1) {
			textureId = GlUtil2.deleteTexture(textureId);
			width = 0;
			height = 0;
		}
	}

	@Override
	public void draw(GlDrawer offscreenDrawer, GlDrawer screenDrawer, int width, int height, int flags) {
		if (isInvalid()) {
			return;
		}

		if ((this.flags & flags) == 0) {
			return;
		}

		// Not support cover cropping for now
		int x = (int) (bounds.left * width);
		int y = (int) (bounds.top * height);
		int w = (int) (bounds.right * width) - x;
		int h = (int) (bounds.bottom * height) - y;
		GLES20.glViewport(x, y, w, h);
		offscreenDrawer.drawTexture(textureId, transformMatrix, -1);
	}

	@Override
	public void release() {
		releaseTexture();
	}

	public boolean isInvalid() {
		return textureId == -1;
	}
}
