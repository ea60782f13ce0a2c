/*
 * Renders an Android View into an OES texture through a Surface and shows it as a GL layer.
 * updateData stores the data, rebuilds the SurfaceTexture and Surface when the size changes, and
 * posts drawViewToSurface, which draws the view into the surface on the main thread.
 * onFrameAvailable latches each posted frame, and draw places the texture by bounds through the
 * screen drawer. One lock guards data, surface and surfaceTexture across the caller's thread and
 * the main thread.
 */
package app.cover2;

import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;

import com.dallevex.mint.common.gles.GlDrawer;

import log.MintLogFacade;

import texture.BitmapTextureUploader;

import app.apng2.GlUtil2;

public class ViewCover extends Cover implements SurfaceTexture.OnFrameAvailableListener {
	public final Object lock = new Object();
	public volatile ViewCoverData data;
	public int textureId = -1;
	public int width = 0;
	public int height = 0;
	public RectF bounds = new RectF();
	// bit mask matched against the flags passed to draw()
	public int flags = 2;
	public volatile Surface surface;
	public volatile SurfaceTexture surfaceTexture;
	/**
	 * View drawing is posted to the main looper, whatever thread calls updateData.
	 */
	public Handler handler = new Handler(Looper.getMainLooper());

	@Override
	public void updateData(CoverData coverData) {
		if (coverData instanceof ViewCoverData) {
			flags = coverData.flags;
			bounds = coverData.bounds;
			SystemClock.uptimeMillis();

			ViewCoverData viewCoverData = (ViewCoverData) coverData;
			synchronized (lock) {
				data = viewCoverData;
				if (data.view != null) {
					// Width and height start at 0 and destroyTexture resets them, so only a real
					// size change rebuilds the surface.
					if (width != data.width || height != data.height) {
						destroyTexture();
						createTexture(data.width, data.height);
					}
					width = data.width;
					height = data.height;
					// Posts a redraw on every update, even when the size is unchanged.
					drawViewToSurface();
				} else {
					// A null view tears down the texture, so draw skips this cover.
					destroyTexture();
				}
			}
		} else {
			MintLogFacade.logError("ViewCover", "updateData, coverData is not a ViewCoverData.");
		}
	}

	private void createTexture(int width, int height) {
		// Unlocked fast check; the locked recheck below stops two callers from creating two
		// surfaces.
		if (surface != null) {
			// Already has been created.
			return;
		}

		synchronized (lock) {
			if (surface != null) {
				// Recheck not null in the locked region.
				return;
			}

			textureId = BitmapTextureUploader.createOesTexture();
			SurfaceTexture texture = new SurfaceTexture(textureId);
			texture.setDefaultBufferSize(width, height);
			texture.setOnFrameAvailableListener(this);
			surfaceTexture = texture;
			surface = new Surface(surfaceTexture);
		}
	}

	private void destroyTexture() {
		MintLogFacade.info("ViewCover", "destroyTexture");
		synchronized (lock) {
			if (surface != null) {
				surface.release();
				surface = null;
			}

			if (surfaceTexture != null) {
				surfaceTexture.detachFromGLContext();
				surfaceTexture.release();
				surfaceTexture = null;
			}
		}
		// The texture is deleted outside the lock, after the Surface and SurfaceTexture using it
		// are released.
		textureId = GlUtil2.deleteTexture(textureId);
		width = 0;
		height = 0;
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
		screenDrawer.drawTexture(textureId, GlUtil2.IDENTITY_MATRIX, -1);
	}

	@Override
	public void release() {
		MintLogFacade.info("ViewCover", "release");
		destroyTexture();
	}

	public boolean isInvalid() {
		return textureId == -1;
	}

	public final void drawViewToSurface() {
		// The runnable reads surface and data only when it runs, so several quick updates draw the
		// latest data each time.
		handler.post(new Runnable() {
			@Override
			public void run() {
				synchronized (lock) {
					Surface _surface = surface;
					ViewCoverData _data = data;
					// A cover released before the post runs has a null surface, so the draw is
					// skipped.
					if (_surface == null || _data == null) {
						return;
					}

					final Canvas canvas = _surface.lockCanvas(null);
					canvas.drawColor(0, PorterDuff.Mode.CLEAR);

					// The view draws onto a canvas cleared to transparent, at the surface's buffer
					// size.
					_data.view.draw(canvas);

					try {
						_surface.unlockCanvasAndPost(canvas);
					} catch (IllegalArgumentException e) {
						MintLogFacade.logError("ViewCover", "unlockCanvasAndPost failed: " + e.getMessage());
					}
				}
			}
		});
	}

	@Override
	public void onFrameAvailable(SurfaceTexture surfaceTexture) {
		SurfaceTexture current = this.surfaceTexture;
		if (current != null) {
			// Reads the field once into a local so a concurrent destroyTexture cannot null it
			// between the check and the call.
			current.updateTexImage();
		}
	}
}
