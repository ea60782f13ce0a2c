/*
 * Renders decoded video frames onto a SurfaceView through a Canvas, backed by a native view handle
 * created at construction. The surface callbacks give that handle the surface, its size and its
 * created or destroyed state, and the public setters forward scale mode, rotation, clear color and
 * stream links to it. For canvas drawing, createByteBuffer must run first to size a Bitmap and a
 * direct pixel buffer. drawCanvas then copies the buffer into the Bitmap and draws it, rotated 90
 * degrees when auto orientation finds that picture and view orientations differ.
 */
package com.dallevex.sdk.live.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.dallevex.sdk.live.YCConstant;
import com.dallevex.sdk.live.YCMediaBase;
import com.dallevex.sdk.live.utils.YCLog;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class YCVideoView extends SurfaceView implements SurfaceHolder.Callback, YCSpVideoView {
	private static final int kSurfaceCreated = 0;
	private static final int kSurfaceDestroyed = 1;
	
	public static final int kScaleModeFillParent = 0; /**< 全屏填充  */
	public static final int kScaleModeAspectFit = 1; /**< 保持比例简单缩放  */
	public static final int kScaleModeClipToBounds = 2; /**< 保持比例缩放, 超出的部分裁剪  */
	
	public static final int kRotateAngle0 = 0; /**<不旋转 */
	public static final int kRotateAngle90 = 1; /**< 顺时针旋转90度  */
	public static final int kRotateAngle180 = 2; /**< 顺时针旋转180度  */
	public static final int kRotateAngle270 = 3; /**< 顺时针旋转270度  */
	
	/**
	 * Native view handle from CreateView; every native call takes it, and release() sets it back
	 * to 0.
	 */
	private long context = 0;
	/**
	 * Full ARGB background, alpha included, that drawCanvas clears each frame with; set by
	 * setClearColor.
	 */
	private int bgColor = 0;
	/**
	 * Bitmap and direct buffer sized by createByteBuffer; drawCanvas refuses to draw unless both
	 * exist.
	 */
	private Bitmap drawBmp = null;
	private ByteBuffer bmpByteBuffer = null;
	private int picWidth = 0;
	private int picHeight = 0;
	/**
	 * Size of the frame that GetCurrentPictureData returns, set from outside; getVideoScreenshot
	 * returns null while either is 0.
	 */
	public int screenshotWidth = 0;
	public int screenshotHeight = 0;
	/**
	 * Set by createByteBuffer when auto orientation is on and picture and view orientations
	 * differ; drawCanvas rotates only when it is true.
	 */
	private boolean landscapeView = false;
	private boolean autoOrientationMode = false;
	private YCConstant.ScaleMode mScaleMode = YCConstant.ScaleMode.AspectFit;
	public YCVideoView(Context context, AttributeSet attrs,YCMediaBase mYCMedia){
		super(context, attrs);
		init(true,mYCMedia);
	}
	
	public YCVideoView(Context context,YCMediaBase mYCMedia){
		super(context);
		init(true,mYCMedia);
	}
	
	public YCVideoView(Context context, boolean canvasMode,YCMediaBase mYCMedia) {
		super(context);
		init(canvasMode,mYCMedia);
	}
	
	@Override
	public void init(YCMediaBase mYCMedia) {
		init(true,mYCMedia);
	}
	
	private YCMediaBase mYCMedia;
	private void init(boolean canvasMode,final YCMediaBase mYCMedia) {
		YCLog.info(this, "[call] YVideoView.init");
		
		this.mYCMedia = mYCMedia;
		
		getHolder().addCallback(this);
		setFocusable(true);
		// When called from a constructor the view is not laid out yet, so both sizes are 0; the
		// real size reaches native code later through surfaceChanged.
		context = CreateView(getWidth(), getHeight(), canvasMode);
		// A failing notifier setup is only logged and construction still completes; playNotify
		// stays null if its constructor threw.
		try {
			playNotify = new PlayNotify();
			playNotify.Init(mYCMedia);
		} catch (Exception e) {
			YCLog.error(this, "[call] failed to init notifier");
		}
	}
	
	/**
	 * Tears down in order: notifier, then surface callbacks so later callbacks no longer reach the
	 * handle, then Bitmap and buffer, then the native handle, which is zeroed afterwards.
	 */
	@Override
	public void release() {
		YCLog.info(this, "[call] YVideoView.release");
		try {
			if(playNotify!=null){
				playNotify.Release();
				playNotify = null;
			}
		} catch (Exception e) {
			YCLog.error(this,e);
		}
		getHolder().removeCallback(this);
		if (drawBmp != null) {
			drawBmp.recycle();
			drawBmp = null;
			bmpByteBuffer = null;
		}
		ReleaseView(context);
		context = 0;
		if (drawBmp != null) {
			drawBmp.recycle();
			drawBmp = null;
			bmpByteBuffer = null;
		}
	}

	@Override
	public void onPause() {
	
	}

	@Override
	public void onResume() {
		
	}
	
	public long getViewContext() {
		return context;
	}
	
	/**
	 * 设置渲染区域拉伸模式
	 * @see #kScaleModeFillParent
	 * @see #kScaleModeAspectFit
	 * @see #kScaleModeClipToBounds
	 * @return 设置成功与否
	 */
	public boolean setScaleMode(int mode) {
		boolean result = SetScaleMode(context, mode);
		return result;
	}
	
	/**
	 * 设置视频渲染图像顺时针旋转角度
	 * @see #kRotateAngle0
	 * @see #kRotateAngle90
	 * @see #kRotateAngle180
	 * @see #kRotateAngle270
	 * @return 设置成功与否
	 */
	public boolean setRotateAngle(int angle) {
		boolean result =  SetRotageAngle(context, angle);
		return result;
	}
	
	/**
	 * 设置背景颜色
	 * @param color 0xAARRGGBB see {@link Color#argb(int, int, int, int)}
	 * @return 设置成功与否
	 */
	public boolean setClearColor(int color) {
		// bgColor keeps the alpha for drawCanvas, but native code receives only red, green and
		// blue; the byte cast turns channel values above 127 negative, e.g. 200 becomes -56.
		bgColor = color;
		boolean result = SetClearColor(context, (byte) Color.red(color),
				(byte) Color.green(color), (byte) Color.blue(color));
		return result;
	}
	
	public boolean linkToVideo(long appid,long videoId) {
		// Native code returns 0 on success; the log prints only the upper 32 bits of videoId.
		int ret = LinkToVideoStream(context, appid, videoId);
		YCLog.info(this, "[call] YVideoView linkFromVideo %d %d %d", appid, videoId >> 32, ret);
		return ret == 0;
	}
	
	public boolean unlinkFromVideo(long appid,long videoId) {
		int ret = UnlinkFromVideoStream(context, appid, videoId);
		YCLog.info(this, "[call] YVideoView unlinkFromVideo %d %d %d", appid, videoId >> 32, ret);
		return ret == 0;
	}
	
	public boolean isLinkToVideo(long appid,long videoId) {
		return IsLinkToVideoStream(context, appid, videoId);
	}
	
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		YCLog.info(this, "Surface created, context: %d.", context);
		ChangeSurface(context, holder.getSurface());
		SetSurfaceState(context, kSurfaceCreated);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		YCLog.info(this, "change frame, width: %d, height: %d, context: %d", width, height, context);
		// Always reports a frame at origin 0,0 covering the whole surface.
		ChangeFrame(context, 0, 0, width, height);
		
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		YCLog.info(this, "Surface destroyed, context: %d.", context);
		SetSurfaceState(context, kSurfaceDestroyed);
	}
	
	/**
	 * Discards any earlier Bitmap, then allocates a Bitmap and a direct buffer of w*h*(bpp/8)
	 * bytes; only 16 (RGB_565) and 32 (ARGB_8888) bpp are accepted, other values return null. For
	 * example 640x480 at 16 bpp gives 614,400 bytes. If allocation throws, the error is logged and
	 * null is returned. With auto orientation on, a 1080x1920 view and a 1280x720 picture differ
	 * in orientation, so landscapeView becomes true.
	 */
	public ByteBuffer createByteBuffer(final int w, final int h, final int bpp) {
		if (drawBmp != null) {
			drawBmp.recycle();
			drawBmp = null;
			bmpByteBuffer = null;
		}

		this.picWidth = w;
		this.picHeight = h;
		if (bpp == 32) {
			drawBmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		} else if (bpp == 16) {
			drawBmp = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);			
		} else {
			return null;
		}
		if (bmpByteBuffer != null) {
			return bmpByteBuffer;
		}
		try {
			bmpByteBuffer = ByteBuffer.allocateDirect(w * h * (bpp / 8));
		} catch (Throwable e) {
			YCLog.error(this, e.getMessage());
		}
		
		if ((this.getWidth() > this.getHeight()) != (w > h) && autoOrientationMode) {
			landscapeView = true;
		} else {
			landscapeView = false;
		}
		return bmpByteBuffer;
	}
	
	private native long CreateView(int width, int height, boolean canvasMode);
	
	private native void ReleaseView(long context);
	
	private native void ChangeSurface(long context, Object surface);

	private native void ChangeFrame(long context, int left, int top, int width, int height);

	private native void SetSurfaceState(long context, int state);
	
	private native boolean SetScaleMode(long context, int mode);
	
	private native boolean SetRotageAngle(long context, int angle);
	
	private native boolean SetClearColor(long context, byte r, byte g, byte b);
	
	private native int LinkToVideoStream(long context, long appid, long videoId);
	
	private native int UnlinkFromVideoStream(long context, long appid, long videoId);
	
	private native boolean IsLinkToVideoStream(long context, long appid, long videoId);
	
	/**
	 * getVideoScreenshot treats a null result as no frame and reads the bytes as ARGB_8888 pixels.
	 */
	private native byte[] GetCurrentPictureData(long context);

	static {
		// Runs once at class load, before any native method here can be called; a library that
		// fails to load fails class initialization.
		System.loadLibrary("hyaudioengine");
		System.loadLibrary("ffmpeg-neon");
		System.loadLibrary("hymediatrans");
		System.loadLibrary("hyvideolinktrans");
		System.loadLibrary("YCloudLive");
	}

	/**
	 * Records the enum even when no mapping applies, in which case native code is not called and
	 * false is returned.
	 */
	@Override
	public boolean setScaleMode(YCConstant.ScaleMode mode) {
		mScaleMode = mode;
		boolean result = false;
		if (mode == YCConstant.ScaleMode.AspectFit)
			result = setScaleMode(YCVideoView.kScaleModeAspectFit);
		else if (mode == YCConstant.ScaleMode.ClipToBounds)
			result = setScaleMode(YCVideoView.kScaleModeClipToBounds);
		else if (mode == YCConstant.ScaleMode.FillParent)
			result = setScaleMode(YCVideoView.kScaleModeFillParent);
		return result;
	}

	@Override
	public void setOrientation(OrientationType orientation, int physicalOrientationDegree, boolean isBackCamera) {
		// empty
	}

	@Override
	public void onParentSizeChanged(int width, int height) {
		// empty
	}

	@Override
	public boolean isReleased() {
		return false;
	}

	@Override
	public ViewType getViewType() {
		return ViewType.SFView;
	}

	@Override
	public YCConstant.ScaleMode getScaleMode() {
		return mScaleMode;
	}

	@Override
	public Bitmap getVideoScreenshot() {
		Bitmap outputImg = null;
		byte[] screenshot = GetCurrentPictureData(context);
		// The long cast keeps width*height*4 from overflowing int; 640x360 needs at least 921,600
		// bytes, copied as pixels from offset 0.
		if (screenshot != null && screenshotWidth > 0 && screenshotHeight > 0
				&& screenshot.length >= (long) screenshotWidth * screenshotHeight * 4) {
			outputImg = Bitmap.createBitmap(screenshotWidth, screenshotHeight, Bitmap.Config.ARGB_8888);
			ByteBuffer buffer = ByteBuffer.wrap(screenshot);
			outputImg.copyPixelsFromBuffer(buffer);
		}
		return outputImg;
	}

	PlayNotify playNotify;

	@Override
	public  void setPlayListner(PlayNotify.PlayListner pl) {
		playNotify.setPlayListner(pl);
	}

	@Override
	public void linkToStream(long appid, long videoId) {
		// Links natively first, then gives the notifier the ids and calls EndPlay(false); the
		// native link result is ignored.
		linkToVideo(appid,videoId);
		playNotify.setVideoIds(appid,videoId);
		playNotify.EndPlay(false);
	}

	@Override
	public void unLinkFromStream(long appId, long videoId) {
		// Unlinks natively, then calls EndPlay(true) only if release() has not cleared the
		// notifier.
		unlinkFromVideo(appId, videoId);
		if (playNotify != null){
			playNotify.EndPlay(true);
		}
	}

	public void enableAutoOrientation(boolean enabled) {
		// Read only by createByteBuffer, so a change takes effect at the next buffer allocation.
		this.autoOrientationMode = enabled;
	}
	
	/**
	 * Fits the rectangle with its sides swapped inside the view and centers it, so that after a 90
	 * degree turn about its center it fills the view at the picture's aspect ratio. Example: rect
	 * 0,0,400,300 in an 800x600 view gives vw 300, vh 400, ratios 0.375 and 0.667, so the else
	 * branch gives 450x600; after the swap it is 600x450, placed at 100,75 to 700,525.
	 */
	private void caculateNewRenderDstRect(RectF rec) {
		final float vw = rec.bottom - rec.top;
		final float vh = rec.right - rec.left;
		final float canvasW = (float)this.getWidth();
		final float canvasH = (float)this.getHeight();
		final float wRatio = vw / canvasW;
		final float hRatio = vh / canvasH;
		float newVw, newVh;
		if (wRatio >= hRatio) {
			newVw = canvasW;
			newVh = vh / wRatio;
		} else {
			newVw = vw / hRatio;
			newVh = canvasH;
		}
		float temp = newVw;
		newVw = newVh;
		newVh = temp;
		float newLeft = (canvasW - newVw) / 2f;
		float newTop = (canvasH - newVh) / 2f;
		rec.left = newLeft;
		rec.right = newLeft + newVw;
		rec.top = newTop;
		rec.bottom = newTop + newVh;
	}
	
	/**
	 * Draws the pixels that were written into bmpByteBuffer, scaling the first dataWidth columns
	 * and picHeight rows of the Bitmap into the given destination; logs and returns early if
	 * createByteBuffer has not run or the Bitmap was recycled.
	 */
	public void drawCanvas(int left, int top, int right, int bottom, int dataWidth) {
		if (bmpByteBuffer == null) {
			YCLog.error(this, "Invalid draw canvas request, byte buffer is not found!");
			return;
		}
		if (drawBmp == null || drawBmp.isRecycled()) {
			YCLog.error(this, "Invalid draw canvas request, draw bitmap is not found!");
			return;
		}
		
		Rect src = new Rect(0, 0, dataWidth, picHeight);
		RectF dst = new RectF(left, top, right, bottom);
		try {
			((Buffer) bmpByteBuffer).rewind();
			drawBmp.copyPixelsFromBuffer(bmpByteBuffer);
			// The notifier hears of each frame before the canvas is locked, even if locking then
			// fails.
			playNotify.DrawNotify();
			Canvas canv = getHolder().lockCanvas();
			if (canv != null) {
				// With SRC mode the canvas is filled with bgColor, alpha included, before each
				// frame.
				canv.drawColor(bgColor, PorterDuff.Mode.SRC);
				// Rotation needs auto orientation to have found a mismatch and the picture,
				// measured by dataWidth and picHeight, to still differ in orientation from the
				// locked canvas.
				boolean needRotateCanvas = this.landscapeView 
						&& (dataWidth < picHeight) != (canv.getWidth() < canv.getHeight());
				if (needRotateCanvas) {
					this.caculateNewRenderDstRect(dst);
					canv.rotate(90f, (dst.left+dst.right)/2f, (dst.top+dst.bottom)/2f);
				}
				canv.drawBitmap(drawBmp, src, dst, null);
				// Posted only when a canvas was locked; any exception while drawing is logged and
				// the frame dropped.
				getHolder().unlockCanvasAndPost(canv);
			}
			else {
				YCLog.error(this, "Lock canvas failed!");
			}
		} catch (Throwable e) {  
			YCLog.error(this, e.getMessage());
		}
	}
}
