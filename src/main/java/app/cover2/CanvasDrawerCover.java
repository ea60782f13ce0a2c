/*
 * Shows a CanvasDrawer's output as a GL layer: it owns an OES texture wrapped by a SurfaceTexture
 * and a Surface, hands that Surface to the drawer, and latches each posted frame into the texture
 * in onFrameAvailable. updateData destroys a replaced drawer or detaches a kept one, rebuilds the
 * texture when the size changes, then attaches the surface and requests a draw. draw follows the
 * same flag and bounds rules as BitmapCover but uses the screen drawer. release destroys the
 * drawer and then the texture.
 */
package app.cover2;

import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.view.Surface;

import com.dallevex.mint.common.gles.GlDrawer;

import log.MintLogFacade;

import texture.BitmapTextureUploader;

import app.apng2.GlUtil2;

/**
 * To support display screen layer by using Canvas
 */
public class CanvasDrawerCover extends Cover implements SurfaceTexture.OnFrameAvailableListener {
	public int textureId = -1;
	public int width;
	public int height;
	public RectF bounds;
	public int flags;
	public CanvasDrawer drawer;
	public SurfaceTexture surfaceTexture;
	public volatile Surface surface;

	@Override
	public void updateData(CoverData coverData) {
		if (coverData instanceof CanvasDrawerCoverData) {
			CanvasDrawerCoverData canvasDrawerCoverData = (CanvasDrawerCoverData) coverData;
			// A replaced drawer is destroyed first, which cancels its queued draws and detaches its
			// surface.
			// A kept drawer only lets go of the surface, which a size change below releases.
			if (drawer != null && drawer != canvasDrawerCoverData.drawer) {
				drawer.destroy();
			} else if (drawer != null) {
				drawer.setSurface(null);
			}

			// Width and height start at 0, so the first data with a nonzero size always builds the
			// texture.
			if (width != canvasDrawerCoverData.width || height != canvasDrawerCoverData.height) {
				destroyTexture();
				// destroyTexture has just nulled the surface, so the early return in createTexture
				// does not fire here.
				createTexture(canvasDrawerCoverData.width, canvasDrawerCoverData.height);
			}

			drawer = canvasDrawerCoverData.drawer;
			flags = coverData.flags;
			bounds = coverData.bounds;

			// With a 0x0 size no surface exists, so the drawer gets null and requestDraw returns
			// at once.
			drawer.setSurface(surface);
			drawer.requestDraw();
		} else {
			MintLogFacade.logError("CanvasDrawerCover", "updateData, coverData is not a CanvasDrawerCoverData.");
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
		// Drawn with the screen drawer and identity matrix, unlike BitmapCover's offscreen drawer.
		screenDrawer.drawTexture(textureId, GlUtil2.IDENTITY_MATRIX, -1);
	}

	@Override
	public void release() {
		if (drawer != null) {
			drawer.destroy();
		}
		destroyTexture();
	}

	public final void createTexture(int width, int height) {
		// A surface that already exists is kept, so width and height stay unchanged too.
		if (surface != null) {
			return;
		}
		MintLogFacade.infoArgs("CanvasDrawerCover", "createTexture, width=%d, height=%d", width, height);
		textureId = BitmapTextureUploader.createOesTexture();
		surfaceTexture = new SurfaceTexture(textureId);
		// The buffer size sets the size of the canvas the drawer locks on this surface.
		surfaceTexture.setDefaultBufferSize(width, height);
		surfaceTexture.setOnFrameAvailableListener(this);
		surface = new Surface(surfaceTexture);
		this.width = width;
		this.height = height;

	}

	public final void destroyTexture() {
		MintLogFacade.info("CanvasDrawerCover", "destroyTexture");

		if (surface != null) {
			surface.release();
			surface = null;
		}

		if (surfaceTexture != null) {
			// Detaching before release unbinds the texture from the GL context first.
			surfaceTexture.detachFromGLContext();
			surfaceTexture.release();
			surfaceTexture = null;
		}
		textureId = GlUtil2.deleteTexture(textureId);
		width = 0;
		height = 0;

	}

	public boolean isInvalid() {
		return textureId == -1;
	}

	@Override
	public void onFrameAvailable(SurfaceTexture surfaceTexture) {
		if (this.surfaceTexture != null) {
			// Latches the newest frame the drawer posted into the OES texture, so the next draw
			// shows it.
			this.surfaceTexture.updateTexImage();
		}
	}
}
