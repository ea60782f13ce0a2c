/*
 * A VR renderer fed by a hardware decoder through an off-screen SurfaceTexture that wraps the
 * native renderer's texture. createNativeRender builds the native renderer, wraps its texture in a
 * SurfaceTexture and a Surface, and passes that Surface to the listener so the decoder can write
 * into it. Each decoded frame triggers handleFrameAvailable. That method latches the image, starts
 * render reporting if needed and draws to the current target unless it is paused. The first update
 * failure blocks all later frames until the next createNativeRender. handleReleaseEGL frees the
 * Surface and the texture before the base class tears down EGL.
 */
package com.dallevex.sdk.live.video.harddecode;

import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.view.Surface;

import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.util.glutils.utils.CatchError;

public class HYVRHardVideoRender extends HYVRVideoRender {

    private native long CreateOMXRender(long style);
    private native int GetTexId(long nativeRender);
    private native void DrawFrame(int width, int height, long nativeRender);

    private OnOffscreenSurfaceListener mOffscreenSurfaceListener = new OnOffscreenSurfaceListener() {
        @Override
        public void onOffscreenSurfaceCreated(Surface surface) {
        }
    };

    private HYMVideoHeader mVideoHeader;

    private SurfaceTexture mOffscreenTexture = null;
    private Surface mOffscreenSurface = null;
    private boolean mUpdateTexError = false;

    public HYVRHardVideoRender(String description, OnOffscreenSurfaceListener offscreenSurfaceListener){
        super(description,"HYVRHardVideoRender");
        mOffscreenSurfaceListener = offscreenSurfaceListener;
    }

    /**
     * Reading the statistics sets mDrawCount back to 0. Any later zero check of the count
     * therefore sees the reset value.
     */
    @Override
    public String getStatisticString() {
        String ret = "";
        ret += " draw:" + mDrawCount;
        ret += " tgt:" + mRenderTarget.mWindowSurface;
        ret += " isRender:" + mEnableRender;
        mDrawCount = 0;
        return ret;
    }

    /**
     * Returns true only on the first check after a period with no draws. It then sets
     * mIsRenderStop, so later calls return false until rendering restarts.
     */
    public boolean isRenderStop(){
        if(mDrawCount == 0 && !mIsRenderStop) {
            mIsRenderStop = true;
            return true;
        }
        return false;
    }

    @Override
    public void setVideoHeader(HYMVideoHeader videoHeader) {
        YCLog.info(TAG,"setVideoHeader:" + videoHeader + mDescription );
        mVideoHeader = videoHeader;
    }

    @Override
    protected long createNativeRender(){
        long nativeRender = CreateOMXRender(mStyle.value);

        // The error latch is cleared here, so a new native renderer gets a fresh chance to receive
        // frames.
        mUpdateTexError = false;
        mOffscreenTexture = new SurfaceTexture(GetTexId(nativeRender));
        mOffscreenSurface = new Surface(mOffscreenTexture);
        // Clearing this flag makes the first frame from the new texture report onRenderStart
        // again.
        mIsFirstRender = false;
        mOffscreenTexture.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {
            @Override
            public void onFrameAvailable(SurfaceTexture surfaceTexture) {
                handleFrameAvailable();
            }
        });
        // The decoder must be handed this surface. Without it, no frames reach the texture and
        // handleFrameAvailable never runs.
        mOffscreenSurfaceListener.onOffscreenSurfaceCreated(mOffscreenSurface);

        return nativeRender;
    }

    @Override
    protected void handleAddOutputSurface(HYOutputSurface hyOutputSurface) {
        super.handleAddOutputSurface(hyOutputSurface);

        // If a frame has already been shown, the latest image is drawn at once so the new target
        // is not left blank until the next frame arrives. Clearing the flag afterwards makes the
        // next frame report a render start again.
        if(mIsFirstRender) drawRenderTarget(mRenderTarget);
        mIsFirstRender = false;
    }

    @Override
    protected void handleReleaseEGL() {
        // The Surface is released before the SurfaceTexture it wraps, and both are released before
        // the EGL state they depend on is torn down.
        if(mOffscreenSurface != null){
            mOffscreenSurface.release();
            mOffscreenSurface = null;
        }
        if(mOffscreenTexture != null){
            mOffscreenTexture.release();
            mOffscreenTexture = null;
        }

        super.handleReleaseEGL();
    }

    @Override
    protected void destroyNativeRender(long nativeRender){
        super.destroyNativeRender(nativeRender);
    }

    private void handleFrameAvailable(){
        // After a failure every later frame is dropped here without calling updateTexImage again.
        if (mUpdateTexError) return;

        try {
            mOffscreenTexture.updateTexImage();

            // With rendering disabled the frame is still latched, which keeps the queue moving,
            // but nothing is drawn or counted.
            if (mEnableRender){
                renderStartIfNeed();
                if (!mRenderTarget.mPause) {
                    drawRenderTarget(mRenderTarget);
                }

                // A frame is counted even when the target is paused. As a result, a paused target
                // does not look like a stall to the statistics.
                mDrawCount++;
            }
        } catch (Throwable e) {
            mUpdateTexError = true;
            YCLog.error(TAG, "handleFrameAvailable updateTexImage exception:" + YCLog.getExceptionString(e) + mDescription);
        }

        // Runs for every frame not dropped by the latch, even after an exception, so any GL error
        // left by the update or draw is reported.
        CatchError.catchError("handleFrameAvailable updateTexImage" + mDescription);
    }

    private  void drawRenderTarget(VRRenderTarget renderTarget){
        if(renderTarget == null){
            YCLog.info(TAG,"drawRenderTarget" + " target==null" + mDescription);
            return;
        }

        // Each target is drawn in its own window context, and the buffer is cleared to opaque
        // black before the frame is drawn.
        renderTarget.mWindowSurface.makeCurrent();
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

        // With no native context the target only shows the cleared black frame.
        if (renderTarget.mNativeContext != 0)
            DrawFrame(mVideoHeader.mWidth,mVideoHeader.mHeight,renderTarget.mNativeContext);

        // The presentation time comes from the texture's timestamp for the latched frame, which
        // carries the decoder's timing through to the display.
        renderTarget.mWindowSurface.setPresentationTime(mOffscreenTexture.getTimestamp());
        renderTarget.mWindowSurface.swapBuffers();
    }

    @Override
    public void getScreenshot(HYMediaPlayer.OnScreenshotListener listener) {
        // Without a header the frame size is unknown, so the listener gets null right away and no
        // capture is attempted.
        if(mVideoHeader == null) {
            YCLog.info(TAG, "getScreenshot videoHeader==null" + mDescription);
            listener.onScreenshot(null);
            return;
        }
        super.getScreenshot(mVideoHeader.mWidth,mVideoHeader.mHeight,listener);
    }
}
