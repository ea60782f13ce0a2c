/*
 * Sits in the video filter chain and, while a link session is active, copies each incoming texture
 * into an offscreen framebuffer, feeds that copy to a LinkUploader, and sends a second copy
 * downstream. When no link session is active, the sample's own texture passes through with only
 * its target and timing fields updated. doGlInit creates two encode-sized texture/framebuffer
 * pairs that stay alive until doDeinit. startLink and stopLink flip a flag right away but create
 * or release the uploader on the GL thread. Results from the uploader are handed to a
 * caller-supplied callback that is held only weakly.
 */
package com.yy.hymedia.present.common;

import android.content.Context;
import android.graphics.Rect;
import android.opengl.GLES20;
import android.os.SystemClock;

import com.dallevex.ciku.apm.MonitorCenter;
import com.dallevex.live.common.Properties;
import com.yy.hymedia.YYMediaFilter;
import com.yy.hymedia.YYMediaSample;
import com.yy.hymedia.gles.FullFrameRect;
import com.yy.hymedia.gles.GlUtil;
import com.yy.hymedia.gles.Texture2dProgram;
import com.yy.hymedia.glyy.GLUtil;
import com.yy.hymedia.glyy.GlManager;
import com.yy.hymedia.link.LinkUploader;
import com.yy.hymedia.utils.VideoEntities.VideoConfig;
import com.yy.hymedia.utils.YMFLog;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

public class LinkLiveFilter implements YYMediaFilter, LinkUploader.Listener {
    private static final String TAG = "LinkLiveFilter";

    public YYMediaFilter mDownStream = null;
    public VideoConfig mVideoConfig = new VideoConfig();
    /**
     * Full-screen quad renderer used for both copies; it exists only if init was called with
     * doInit true.
     */
    private FullFrameRect mOffScreen;

    private AtomicBoolean mInited = new AtomicBoolean(false);
    private GlManager mGlManager;
    private LinkUploader mLinkUploader;
    private Context mContext;
    /**
     * Weakly held, so the caller must keep its own strong reference for link results to keep
     * arriving.
     */
    private WeakReference<VideoLiveSession.ILinkVideoDataCallback> mLinkDataCB = null;

    /**
     * First pair: receives the raw sample copy and is the texture given to the uploader. A value
     * of -1 means not created.
     */
    private int mFrameBuffer = -1;
    private int mTextureId = -1;

    /**
     * Second pair: holds the copy of the first texture that is passed downstream while linking.
     */
    private int mLinkFrameBuffer = -1;
    private int mLinkTextureId = -1;

    /**
     * Read on every sample; stopLink clears it at once, even though the uploader is released later
     * on the GL thread.
     */
    private AtomicBoolean mStartLink = new AtomicBoolean(false);

    public LinkLiveFilter(final Context context, GlManager glMgr) {
        mContext = context;
        mGlManager = glMgr;
    }

    /**
     * Runs doGlInit directly on the GL thread or posts it there; the GL objects need the current
     * context.
     */
    public void init(final VideoConfig resultConfig, final boolean doInit) {
        if (mGlManager.checkSameThread()) {
            doGlInit(resultConfig, doInit);
        } else {
            mGlManager.post(new Runnable() {
                @Override
                public void run() {
                    doGlInit(resultConfig, doInit);
                }
            });
        }
    }

    /**
     * The flag is set even when isMultiLink is on; only the uploader creation is skipped in that
     * mode.
     */
    public void startLink(Rect svFacePoints) {
        mStartLink.set(true);
        if (!Properties.isMultiLink.get()) {
            mGlManager.post(new Runnable() {
                @Override
                public void run() {
                    initUploader();
                }
            });
        }
    }

    private void initUploader() {
        // The uploader is created only once, so repeated startLink calls reuse it. Its config
        // takes the encode size and link size from the config copied during init.
        if (mLinkUploader == null) {
            mLinkUploader = new LinkUploader();
            mLinkUploader.setListener(this);
            LinkUploader.Config linkUploadConfig = new LinkUploader.Config(mContext, mGlManager.getContext(),
                    mVideoConfig.mEncodeWidth, mVideoConfig.mEncodeHeight, mVideoConfig.mLinkWidth,
                    mVideoConfig.mLinkHeight, mVideoConfig.mLinkVideoSydaLin);
            mLinkUploader.init(linkUploadConfig);
        }
    }

    /**
     * Frames stop flowing through the link path at the next sample; the uploader itself is
     * released later by the posted task.
     */
    public void stopLink() {
        mStartLink.set(false);
        if (!Properties.isMultiLink.get()) {
            mGlManager.post(new Runnable() {
                @Override
                public void run() {
                    unInitUploader();
                }
            });
        }
    }

    private void unInitUploader() {
        if (mLinkUploader != null) {
            mLinkUploader.uninit();
            mLinkUploader = null;
        }
    }

    private void doGlInit(final VideoConfig vconfig, boolean doInit) {
        // A second init is rejected, which keeps the first config and avoids creating a second set
        // of GL objects.
        if (mInited.get()) {
            YMFLog.error(this, "[procedure] doGlInit, but filter is initialized state, just return");
            return;
        }

        mVideoConfig.assigne(vconfig);

        // ------------- Normal Encode Begin---------------
        // create texture, bind to frame buffer
        mTextureId = GLUtil.genTexture(GLES20.GL_TEXTURE_2D, mVideoConfig.mEncodeWidth, mVideoConfig.mEncodeHeight);
        // Attaches mTextureId as the color target of a new framebuffer, so drawing into
        // mFrameBuffer renders into that texture.
        int[] buf = new int[1];
        GLES20.glGenFramebuffers(1, buf, 0);
        mFrameBuffer = buf[0];
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBuffer);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D,
                mTextureId, 0);

        // Unbinding both leaves the default framebuffer current, so unrelated drawing is not sent
        // into this texture.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

        // ------------- Normal Encode End---------------

        // ------------- Link Encode Begin---------------
        // create texture, bind to frame buffer
        mLinkTextureId = GLUtil.genTexture(GLES20.GL_TEXTURE_2D, mVideoConfig.mEncodeWidth, mVideoConfig.mEncodeHeight);
        // Same setup for the link pair, also at encode size.
        int[] buf2 = new int[1];
        GLES20.glGenFramebuffers(1, buf2, 0);
        mLinkFrameBuffer = buf2[0];
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mLinkFrameBuffer);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D,
                mLinkTextureId, 0);

        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        // ------------- Link Encode End---------------

        if (doInit) {
            // Only this branch creates the renderer; doDeinit(true) is what releases it.
            mOffScreen = new FullFrameRect(new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_2D));
        }
        mInited.set(true);
        YMFLog.info(this, "doGlInit end");
    }

    /**
     * Uses the same thread handoff as init; the flag decides whether the renderer and the uploader
     * are released too.
     */
    public void deInit(final boolean doDeinit) {
        if (mGlManager.checkSameThread()) {
            doDeinit(doDeinit);
        } else {
            mGlManager.post(new Runnable() {
                @Override
                public void run() {
                    doDeinit(doDeinit);
                }
            });
        }
    }

    private void doDeinit(boolean doDeinit) {
        // Only the call that finds the filter initialized performs the teardown; later calls just
        // log.
        if (!mInited.getAndSet(false)) {
            YMFLog.error(this, "[procedure] doDeinit, but filter is unInitialized state, just return");
            return;
        }

        // With the flag false, the renderer and uploader survive, but the textures and
        // framebuffers below are always deleted.
        if (doDeinit) {
            if (mOffScreen != null) {
                mOffScreen.release(false);
                mOffScreen = null;
            }

            if (mLinkUploader != null) {
                mLinkUploader.uninit();
                mLinkUploader = null;
            }
        }

        // GL object names are positive, so the value -1 means there is nothing to delete.
        if (mTextureId > 0) {
            int[] temp = new int[]{mTextureId};
            GLES20.glDeleteTextures(1, temp, 0);
            mTextureId = -1;
        }

        if (mFrameBuffer > 0) {
            int[] temp = new int[]{mFrameBuffer};
            GLES20.glDeleteFramebuffers(1, temp, 0);
            mFrameBuffer = -1;
        }

        if (mLinkTextureId > 0) {
            int[] temp = new int[]{mLinkTextureId};
            GLES20.glDeleteTextures(1, temp, 0);
            mLinkTextureId = -1;
        }

        if (mLinkFrameBuffer > 0) {
            int[] temp = new int[]{mLinkFrameBuffer};
            GLES20.glDeleteFramebuffers(1, temp, 0);
            mLinkFrameBuffer = -1;
        }
    }

    /**
     * Replaces any earlier callback; passing null still creates a wrapper, whose get returns null.
     */
    public void setLinkDataCB(VideoLiveSession.ILinkVideoDataCallback cb) {
        mLinkDataCB = new WeakReference<>(cb);
    }

    private void setVideoBuffer(ByteBuffer data, int dataLen) {
        // no op
    }

    public void setRenderData(final int textureId, final int width, final int height, int cropWidth, int cropHeight) {
        // Off the GL thread this only logs and returns; on it, nothing else happens.
        if (!mGlManager.checkSameThread()) {
            YMFLog.error(TAG, "setRenderData not in GlManager thread.");
            return;
        }

        // no op
    }

    @Override
    public boolean processMediaSample(YYMediaSample sample, Object upstream) {
        // Before init and after deInit, samples are neither changed nor passed downstream.
        if (mInited.get()) {
            long btime = SystemClock.uptimeMillis();

            int newTexId = sample.mTextureId;
            if (mStartLink.get()) {
                // update link encode data
                GLES20.glViewport(0, 0, mVideoConfig.mEncodeWidth, mVideoConfig.mEncodeHeight);
                // The viewport matches the encode-sized texture behind mFrameBuffer, so the sample
                // is scaled to fill it.
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBuffer);
                mOffScreen.drawFrame(sample.mTextureId, GlUtil.IDENTITY_MATRIX, -1);
                newTexId = mTextureId;

                // The uploader receives the first copy along with the sample's YY timestamp,
                // before the second copy is drawn.
                if (mLinkUploader != null) {
                    mLinkUploader.draw(mTextureId, sample.mYYPtsMillions);
                }

                GLES20.glViewport(0, 0, mVideoConfig.mEncodeWidth, mVideoConfig.mEncodeHeight);
                // Copies mTextureId into the link texture; downstream gets mLinkTextureId, not the
                // texture the uploader is reading.
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mLinkFrameBuffer);
                mOffScreen.drawFrame(newTexId, GlUtil.IDENTITY_MATRIX, -1);
                newTexId = mLinkTextureId;
            }

            // Rebinding the default framebuffer before handing the sample on keeps downstream
            // filters from drawing into the link framebuffer.
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            sample.mSt106Points = null;
            sample.mTextureId = newTexId;
            // Set in both paths, so downstream always treats the texture as GL_TEXTURE_2D,
            // including when linking is off.
            sample.mTextureTaget = GLES20.GL_TEXTURE_2D;

            // Time spent in this filter, including the GL draws; for example, a start at 500 ms
            // and an end at 503 ms gives 3, which is also added to MonitorCenter's running total.
            sample.mVideoReport.linkTime = (int) (SystemClock.uptimeMillis() - btime);
            MonitorCenter.getInstance().accumulateVideoLinkProcessTime(sample.mVideoReport.linkTime);

            if (mDownStream != null) {
                mDownStream.processMediaSample(sample, this);
            }
        }

        // Returns false in every case.
        return false;
    }

    @Override
    public void onLinkResult(boolean vertical, byte[] pixByteArray, int len, long timestamp, int width, int height, boolean keyframe) {
        // Relays uploader output unchanged; nothing is sent when no callback was ever set.
        if (mLinkDataCB != null) {
            // the callback is weakly held and may already be gone
            VideoLiveSession.ILinkVideoDataCallback cb = mLinkDataCB.get();
            if (cb != null) {
                cb.onLinkData(vertical, pixByteArray, len, timestamp, width, height, keyframe);
            }
        }
    }
}
