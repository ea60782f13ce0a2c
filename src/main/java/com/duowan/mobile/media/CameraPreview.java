/*
 * Shows a live camera preview on an Android surface and sizes the view to the video's aspect
 * ratio. When the surface holder calls surfaceChanged, the code stops any running preview,
 * attaches the camera to the holder and starts it. It then reports event 1 or 7 to the handler and
 * asks the wrapper to install its preview callback. Last, it takes the aspect ratio from the
 * wrapper's video size. A changed ratio triggers a relayout, and onMeasure then recomputes one
 * side of the measured size to match it.
 */
package com.duowan.mobile.media;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.duowan.mobile.utils.YLog;

public class CameraPreview extends SurfaceView implements
		SurfaceHolder.Callback {
	/**
	 * onMeasure leaves sizing to SurfaceView while the ratio equals this value; aspectRatio also
	 * starts at 0, so nothing is reshaped until a ratio is set.
	 */
	public static float defaultAspectRatio = 0.0f;
	private float aspectRatio;
	private Context context;
	private SurfaceHolder holder;
	private Camera camera;
	public boolean previewing = false;
	public boolean cameraReady = false;
	private CameraWrap.OnCameraEventHandler eventHandler = null;
	private CameraWrap cameraWrap;

	public CameraPreview(Context context, Camera camera,
			CameraWrap.OnCameraEventHandler handler, CameraWrap wrap) {
		super(context);
		YLog.info(this, "CameraPreview create");
		this.camera = camera;
		this.context = context;
		this.holder = getHolder();
		this.holder.addCallback(this);
		this.holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		
		this.eventHandler = handler;
		this.cameraWrap = wrap;
		YLog.info(this, "CamearaPreview create done");
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
		YLog.info(this, "SurfaceChanged");
		if (this.holder != holder){
			YLog.info(this, "Not the same holder");
		}
		if (this.holder.getSurface() == null) {
			YLog.info(this, "Get surface failed");
			return;
		}
		// 首先停止预览
		try {
			// A preview must be stopped before its display is changed; a failure here, such as no
			// preview running yet, is ignored.
			this.camera.stopPreview();
		} catch (Exception e) {
			YLog.info(this, "1");
		}
		try {
			// 设置预览画面
			if (this.holder != null) {
				this.camera.setPreviewDisplay(this.holder);
				this.camera.startPreview();
				previewing = true;
				if (eventHandler != null) {
					// event code 1: preview started
					eventHandler
							.onCameraEvent(1);
				}
				this.cameraWrap.setPreviewCallback();
			} else {
				YLog.info(this, "mHolder is null");
			}

		} catch (Exception e) {
			previewing = false;
			e.printStackTrace();
			if (eventHandler != null) {
				// event code 7: preview start failed
				eventHandler
						.onCameraEvent(7);
			}
		}
		// This runs even when the preview failed to start, so the layout still follows the
		// wrapper's video size.
		setAspectRatioFromSize(cameraWrap.VIDEO_WIDTH, cameraWrap.VIDEO_HEIGHT);
	}

	public void surfaceDestroyed(SurfaceHolder arg0) {
		YLog.info(this, "SurfaceDestoryed");
		YLog.info(this, "Destory Done");
		if (camera != null){
			// Only the preview is stopped; the camera itself stays open.
			camera.stopPreview();
		}
	}

	public void surfaceCreated(SurfaceHolder holder) {
		YLog.info(this, "surface created");
	}

	public void setAspectRatioFromSize(int width, int height) {
		// The float casts keep the fraction, so 640/480 gives 1.333 rather than 1.
		setAspectRatio(((float) width) / ((float) height));
	}

	public void setAspectRatio(float aspectRatio) {
		if (this.aspectRatio != aspectRatio) {
			this.aspectRatio = aspectRatio;
			requestLayout();
			invalidate();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		YLog.info(this, "onMeasure");
		if (this.aspectRatio != defaultAspectRatio) {
			int origWidth = MeasureSpec.getSize(widthMeasureSpec);
			int origHeight = MeasureSpec.getSize(heightMeasureSpec);
			// An unspecified measure spec can report size 0, which would break the ratio division,
			// so default measuring is used.
			if (origWidth <= 0 || (origHeight <= 0)) {
				super.onMeasure(widthMeasureSpec, heightMeasureSpec);
				return;
			}

			float ratio = ((float) origWidth) / ((float) origHeight);

			// Example: with a 1280x720 spec and a ratio of 1.333, 1.778 is larger, so the height
			// becomes 1280/1.333 = 960.
			if (ratio > this.aspectRatio) {
				// original ratio is too wide
				origHeight = (int) (((float) origWidth) / this.aspectRatio);
			} else if (ratio < this.aspectRatio) {
				// original ratio is too tall
				origWidth = (int) (((float) origHeight) * this.aspectRatio);
			}
			Log.i("VideoPreview", "ar " + this.aspectRatio + " setting size: "
					+ origWidth + 'x' + origHeight);
			setMeasuredDimension(origWidth, origHeight);
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
}
