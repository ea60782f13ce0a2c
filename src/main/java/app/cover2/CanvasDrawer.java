/*
 * Throttled redraw loop that paints a subclass's onDraw output onto an Android Surface through its
 * Canvas. requestDraw posts drawTask to the handler either at once or after the rest of the frame
 * interval. drawTask stamps lastFrameTime, then under lock clears the canvas, calls onDraw and
 * posts the frame. setSurface and destroy cancel queued draws, and once destroy nulls the handler,
 * later posts are dropped.
 */
package app.cover2;

import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.util.Log;
import android.view.Surface;

import log.MintLogFacade;

/**
 * CanvasDrawer for rendering frames including text, image and paint to a Surface
 */
public abstract class CanvasDrawer {
	public long frameIntervalMs = 16;
	public volatile long lastFrameTime;

	public final Object lock = new Object();
	public volatile Surface surface;
	/**
	 * The no-argument Handler binds to the looper of the constructing thread, so drawTask and
	 * onDraw run on that thread.
	 */
	public volatile Handler handler = new Handler();

	/**
	 * draw the current frame onto the cleared canvas
	 */
	public abstract void onDraw(Canvas canvas);

	/**
	 * request a redraw, throttled by the min frame interval
	 */
	public void requestDraw() {
		if (surface == null) {
			return;
		}
		long now = System.currentTimeMillis();
		if (now - lastFrameTime > this.frameIntervalMs) {
			post(drawTask);
		} else {
			// Waits out the rest of the interval, e.g. interval 16, last frame at 100, now 110
			// gives a delay of 16 - 110 + 100 = 6 ms.
			postDelayed(drawTask, frameIntervalMs - now + lastFrameTime);
		}
	}

	public void post(Runnable r) {
		Handler currentHandler = handler;
		if (currentHandler != null) {
			currentHandler.post(r);
		}
	}

	public void postDelayed(Runnable r, long delay) {
		Handler currentHandler = handler;
		if (currentHandler != null) {
			currentHandler.postDelayed(r, delay);
		}
	}

	/**
	 * release resource
	 */
	public void destroy() {
		Handler currentHandler = handler;
		if (currentHandler != null) {
			currentHandler.removeCallbacksAndMessages(null);
			handler = null;
		}
		setSurface(null);
	}

	/**
	 * set the min interval between two frames
	 */
	public void setFrameInterval(int intervalMs) {
		this.frameIntervalMs = intervalMs;
	}

	public void setSurface(Surface surface) {
		Handler currentHandler = handler;
		if (currentHandler != null) {
			currentHandler.removeCallbacks(drawTask);
		}
		synchronized (lock) {
			this.surface = surface;
		}
	}

	public Runnable drawTask = new Runnable() {
		@Override
		public void run() {
			// Stamped before the checks, so even a skipped run restarts the throttle window.
			lastFrameTime = System.currentTimeMillis();

			Handler currentHandler = handler;
			if (currentHandler == null || surface == null) {
				return;
			}

			// Drops other queued copies so a burst of requests yields a single frame.
			currentHandler.removeCallbacks(drawTask);

			synchronized (lock) {
				if(surface != null) {
					try {
						final Canvas canvas = surface.lockCanvas(null);
						// CLEAR mode wipes the previous frame to fully transparent before onDraw
						// paints.
						canvas.drawColor(0, PorterDuff.Mode.CLEAR);
						onDraw(canvas);
						surface.unlockCanvasAndPost(canvas);
					} catch (IllegalArgumentException e) {
						MintLogFacade.logError("ICanvasDrawer", "draw failed: " + Log.getStackTraceString(e));
					}
				}
			}
		}
	};
}
