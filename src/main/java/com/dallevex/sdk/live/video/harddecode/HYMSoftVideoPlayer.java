/*
 * Plays decoded video by joining a frame buffer, a render and an on-screen view. The constructor
 * builds a RenderFrameBuffer and, based on the config flags, one render that reads it. It wraps
 * the render's callbacks so they reach listener fields the caller may replace at any time.
 * addVideoLayout puts a view into a layout and passes the view's surfaces to the render as output
 * targets. startPlay registers the buffer with HYMedia, links it to the data source's stream and
 * starts the render, while stopPlay flushes the cleanup list that startPlay filled with an unlink;
 * setDataSource must come before startPlay, since link reads the source without a null check.
 */
package com.dallevex.sdk.live.video.harddecode;

import android.content.Context;

import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.live.HYMedia;
import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.RenderFrameBuffer;

class HYMSoftVideoPlayer extends HYMVideoPlayer {
    static final String TAG = "HYMediaPlayer/SoftVideoPlayer";
    private RenderFrameBuffer mRenderFrameBuffer;
    private HYMDataSource mDataSource;
    private HYMVideoLayout mVideoLayout;
    private boolean mEnableTextureView = false;
    private boolean mEnableGLSurfaceView = false;
    private boolean mEnableVRMode = false;
    /**
     * Config description with a leading space, appended to every log line to tell player instances
     * apart.
     */
    private String mDescription;
    private HYMVideoRender mRender;
    /**
     * Holds the unlink step that startPlay pushes under the label "startPlay"; stopPlay flushes
     * it.
     */
    private HYMCleanup mCleanup = new HYMCleanup("SoftVideoPlayer");
    /**
     * The default listeners do nothing, so callbacks forwarded from the render have a target
     * before any setter runs.
     */
    private HYMediaPlayer.OnErrorListener mErrorListener = new HYMediaPlayer.OnErrorListener() {
        @Override
        public void onError(HYConstant.LivePlayerError error) {
            
        }
    };
    private HYMediaPlayer.OnRenderListener mRenderListener = new HYMediaPlayer.OnRenderListener() {
        @Override
        public void onRenderStart() {

        }

        @Override
        public void onRenderStop(long lastTime) {

        }
    };
    private HYMediaPlayer.OnSeiDataListener mSeiDataListener = new HYMediaPlayer.OnSeiDataListener() {
        @Override
        public void onSeiData(byte[] bytes, int width, int height, int time, int duration) {

        }
    };
    private HYMediaPlayer.OnMonitorListener mMonitorLister = new HYMediaPlayer.OnMonitorListener() {
        @Override
        public void onFirstFrameRendering(int place, long time) {

        }
    };

    HYMSoftVideoPlayer(HYMediaConfig config, HYMediaPlayer.OnErrorListener listener) {
        mDescription = " " + config.getString("description");
        YCLog.info(TAG, "constructor config:" + config + " listener:" + listener + mDescription);
        mEnableTextureView = config.getBoolean("textureView");
        mEnableGLSurfaceView = config.getBoolean("glSurfaceView");
        mEnableVRMode = config.getBoolean("VRMode");
        // The error listener given here replaces the default no-op one.
        this.mErrorListener = listener;
        if (mRenderFrameBuffer == null) {
            mRenderFrameBuffer = new RenderFrameBuffer(true);
            // Render choice: the GL surface flag wins over VR mode, and with neither set an EGL
            // render is used; every choice shares the same frame buffer. For example,
            // glSurfaceView=true with VRMode=true gives HYMGLSurfaceViewRender.
            if (mEnableGLSurfaceView) {
                mRender = new HYMGLSurfaceViewRender(mDescription, mRenderFrameBuffer);
            } else if (mEnableVRMode) {
                mRender = new HYVRSoftVideoRender(mDescription, mRenderFrameBuffer);
            } else {
                mRender = new HYMEGLVideoRender(mDescription , mRenderFrameBuffer);
            }
            // The wrapper reads the listener fields at call time rather than capturing them, so
            // listeners set after construction still receive render events.
            mRender.setRenderListener(new HYMediaPlayer.OnRenderListener() {
                @Override
                public void onRenderStart() {
                    YCLog.info(TAG, "onRenderStart" + mDescription);
                    mRenderListener.onRenderStart();
                    // The first-frame time is reported with place 0 and the wall clock taken at
                    // render start.
                    mMonitorLister.onFirstFrameRendering(0, System.currentTimeMillis());
                }

                @Override
                public void onRenderStop(long time) {
                    YCLog.info(TAG, "onRenderStop:" + time + mDescription);
                    mRenderListener.onRenderStop(time);
                }

                @Override
                public void onRenderingInfo(int pts, int duration, int width, int height) {
                    if (mSeiDataListener != null) {
                        // SEI data is read from the shared frame buffer as each frame's info
                        // arrives, so it is reported with that frame's pts, duration and size.
                        mSeiDataListener.onSeiData(mRenderFrameBuffer.getSeiData(), width, height, pts, duration);
                    }
                    mRenderListener.onRenderingInfo(pts, duration, width, height);
                }

                @Override
                public void onRenderDestroy() {
                    YCLog.info(TAG, "onRenderDestroy" + mDescription);
                    // The buffer is unlinked from its stream and removed from HYMedia before it is
                    // released, and the field is nulled so a second destroy callback or a later
                    // link skips it.
                    if (mRenderFrameBuffer != null) {
                        unlink();
                        mRenderFrameBuffer.release();
                        mRenderFrameBuffer = null;
                    }
                    mRenderListener.onRenderDestroy();
                }
            });
        }
    }

    @Override
    public void addVideoLayout(Context ctx, final HYMVideoLayout layout) {
        // Adding the layout already in use does nothing, so its view is not rebuilt.
        if (layout == null || layout.equals(mVideoLayout)) {
            YCLog.info(TAG, "addVideoView layout==null || layout equals mVideoLayout:" + mVideoLayout + mDescription);
            return;
        }
        HYMVideoView videoView;
        // Only one layout is kept: the previous layout's view is removed before the new one is
        // attached.
        if (mVideoLayout != null) {
            YCLog.info(TAG, "removeVideoView mVideoLayout:" + mVideoLayout + mDescription);
            mVideoLayout.removeVideoView();
        }
        // View choice: the texture view flag wins over the GL surface flag. The GL surface view is
        // handed the render itself, a cast that holds only when the constructor also chose
        // HYMGLSurfaceViewRender.
        if (mEnableTextureView) {
            videoView = new HYMTextureView(mDescription,ctx);
        } else if (mEnableGLSurfaceView) {
            videoView = new HYMGLSurfaceView(mDescription, ctx, (HYMGLSurfaceViewRender) mRender);
        } else {
            videoView = new HYMSurfaceView(mDescription,ctx);
        }
        layout.addVideoView(videoView);
        mVideoLayout = layout;
        videoView.setSurfaceListener(new HYMVideoView.OnSurfaceListener() {
            @Override
            public void onSurfaceChanged(Object surface, int width, int height, int parentWidth, int parentHeight, HYConstant.ScaleMode mode) {
                // Each size or scale change gives the render a new HYOutputSurface carrying the
                // target surface, its size, its parent's size and the scale mode.
                HYOutputSurface outputSurface = new HYOutputSurface();
                outputSurface.surface = surface;
                outputSurface.width = width;
                outputSurface.height = height;
                outputSurface.parentHeight = parentHeight;
                outputSurface.parentWidth = parentWidth;
                outputSurface.scaleMode = mode;
                YCLog.info(TAG, "onSurfaceChanged surface:" + surface
                                + " mRender:" + mRender + mDescription);
                if (mRender != null) {
                    mRender.addOutputSurface(outputSurface);
                }
            }

            @Override
            public void onSurfaceDestroyed(Object surface) {
                // Only the surface is set here; the size and scale fields keep their defaults.
                HYOutputSurface outputSurface = new  HYOutputSurface();
                outputSurface.surface = surface;
                YCLog.info(TAG, "onSurfaceDestroyed surface:" + surface
                                + " mRender:" + mRender + mDescription);
                if (mRender != null) {
                    mRender.removeOutputSurface(outputSurface);
                }
            }
        });

        YCLog.info(TAG, "addVideoView ctx:" + ctx + " layout:" + layout + " VideoView:" + videoView + mDescription);
    }

    @Override
    public void removeVideoLayout(HYMVideoLayout layout) {
        if (layout != null) {
            YCLog.info(TAG, "removeVideoView layout:" + layout + " equals:" + layout.equals(mVideoLayout) + mDescription);
            // The view is removed from any non-null layout passed in, but the current layout is
            // forgotten only when it is that same layout.
            layout.removeVideoView();
            if (layout.equals(mVideoLayout)) {
                mVideoLayout = null;
            }
        } else {
            YCLog.info(TAG, "removeVideoView layout == null" + mDescription);
        }
    }

    @Override
    public void setDataSource(HYMDataSource source) {
        YCLog.info(TAG, "setDataSource:" + source + mDescription);
        mDataSource = source;
    }

    @Override
    public void enableRender(boolean enable) {
        YCLog.info(TAG, "enableRender:" + enable + mDescription);
        if (mRender != null) {
            mRender.enableRender(enable);
        }
    }

    @Override
    public void setErrorListener(HYMediaPlayer.OnErrorListener listener) {
        YCLog.info(TAG, "setErrorListener:" + listener + mDescription);
        mErrorListener = listener;
    }

    @Override
    public void setRenderListener(HYMediaPlayer.OnRenderListener listener) {
        YCLog.info(TAG, "setRenderListener:" + listener + " render:" + mRender + mDescription);
        mRenderListener = listener;
    }

    @Override
    public void setSeiDataListener(HYMediaPlayer.OnSeiDataListener listener) {
        YCLog.info(TAG, "setSeiDataListener:" + listener + " render:" + mRender + mDescription);
        mSeiDataListener = listener;
    }

    @Override
    public void setVideoSizeListener(HYMediaPlayer.OnVideoSizeListener listener) {
        YCLog.info(TAG, "setVideoSizeListener:" + listener + "render:" + mRender + mDescription);
        if (mRender != null) {
            mRender.setVideoSizeListener(listener);
        }
    }

    @Override
    public void setMonitorListener(HYMediaPlayer.OnMonitorListener listener) {
        YCLog.info(TAG, "setMonitorListener:" + listener + mDescription);
        mMonitorLister = listener;
    }

    @Override
    public void startPlay() {
        YCLog.info(TAG, "startPlay" + mDescription);
        // The buffer is linked before the render starts, and the matching unlink is pushed to
        // mCleanup afterwards so that stopPlay's flush can run it.
        link();
        if (mRender != null) {
            mRender.start();
        }
        mCleanup.push("startPlay", new Runnable() {
            @Override
            public void run() {
                unlink();
            }
        });
    }

    @Override
    public void stopPlay() {
        YCLog.info(TAG, "stopPlay isLink:" + mDescription);
            // Flushing mCleanup is the only place in this class where the unlink pushed by
            // startPlay is run.
            mCleanup.flush();
    }

    @Override
    public void release() {
        YCLog.info(TAG, "release" + mDescription);
        // When a GL surface view is attached to a layout, the render is left alive here. In every
        // other case it is released and nulled, after which the render-guarded methods do nothing
        // and getScreenshot answers null.
        if (mVideoLayout == null || !mEnableGLSurfaceView ) {
            if (mRender != null) {
                mRender.release();
                mRender = null;
            }
        }
    }

    @Override
    public void getScreenshot(HYMediaPlayer.OnScreenshotListener listener) {
        YCLog.info(TAG, "getScreenshot listener:" + listener + mDescription);
        if (mRender != null) {
            mRender.getScreenshot(listener);
        } else {
            // Without a render the listener is still called, with null, so the caller gets an
            // answer in this case too.
            listener.onScreenshot(null);
        }
    }

    @Override
    public void setUseDoubleScreen(boolean useDoubleScreen) {
        YCLog.info(TAG, "setUseDoubleScreen:" + useDoubleScreen + " vrMode:" + mEnableVRMode + " render:" + mRender + mDescription);
        // The VR controls reach the render only when VR mode was set in the config; otherwise each
        // call is logged and dropped.
        if (mEnableVRMode && mRender != null) {
            mRender.setUseDoubleScreen(useDoubleScreen);
        }
    }

    @Override
    public void setUseAsteroid(boolean useAsteroid) {
        YCLog.info(TAG, "setUseAsteroid:" + useAsteroid + " vrMode:" + mEnableVRMode + " render:" + mRender + mDescription);
        if (mEnableVRMode && mRender != null) {
            mRender.setUseAsteroid(useAsteroid);
        }
    }

    @Override
    public void setRotate(float horizontalAngle, float verticalAngle, float dutchAngle) {
        YCLog.info(TAG, "setRotate horizontalAngle:" + horizontalAngle + " verticalAngle:" + verticalAngle+ " angle:" + dutchAngle + " vrMode:" + mEnableVRMode + " render:" + mRender + mDescription);
        if (mEnableVRMode && mRender != null) {
            mRender.setRotate(horizontalAngle, verticalAngle, dutchAngle);
        }
    }

    @Override
    public void setScale(float scale) {
        YCLog.info(TAG, "setScale:" + scale + " vrMode:" + mEnableVRMode + " render:" + mRender + mDescription);
        if (mEnableVRMode && mRender != null) {
            mRender.setScale(scale);
        }
    }

    @Override
    public void setVRStyle(HYConstant.VRStyle vrStyle) {
        YCLog.info(TAG, "setVRStyle:" + vrStyle + " vrMode:" + mEnableVRMode + " render:" + mRender + mDescription);
        if (mEnableVRMode && mRender != null) {
            mRender.setVRStyle(vrStyle);
        }
    }

    private void link() {
        YCLog.info(TAG, "link source:" + mDataSource + " renderFrameBuffer:" + mRenderFrameBuffer + mDescription);
        // Unlike unlink, this does not check mDataSource, so a source must be set whenever the
        // buffer exists.
        if (mRenderFrameBuffer != null ) {
            HYMedia.getInstance().addRenderFrameBuffer(mRenderFrameBuffer);
            mRenderFrameBuffer.linkToStream(mDataSource.getGroupId(),mDataSource.getStreamId());
        }
    }

    private void unlink() {
        YCLog.info(TAG, "unlink source:" + mDataSource + " renderFrameBuffer:" + mRenderFrameBuffer + mDescription);
        // Teardown reverses link: the buffer is unlinked from the stream first, then removed from
        // HYMedia synchronously.
        if (mRenderFrameBuffer != null && mDataSource != null) {
            mRenderFrameBuffer.unLinkFromStream(mDataSource.getGroupId(),mDataSource.getStreamId());
            HYMedia.getInstance().removeRenderFrameBufferSync(mRenderFrameBuffer);
        }
    }
}
