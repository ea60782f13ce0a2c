/*
 * Encodes frames on the thread whose GL context is current by drawing each FrameData onto the
 * input surface of a VideoEncoderCore and then draining encoded output. start builds the core with
 * an UploadStreamOutput bound to the listener and wraps its input surface in a WindowSurface.
 * drainData either draws the self texture straight to that surface, or first composes the DrawData
 * layout into a private framebuffer and copies the result over. It then adds a watermark, stamps
 * the time and drains the encoder. Link data and bitrate calls adjust the config's DrawData or the
 * core between frames; stop drains and releases everything.
 */
package com.dallevex.live.media.video.encode.sydaLin;

import android.opengl.GLES20;
import android.os.SystemClock;
import android.util.Log;

import com.duowan.auk.app.BaseApp;
import com.duowan.auk.util.L;
import com.dallevex.live.media.video.FrameData;
import com.dallevex.live.media.video.draw.DrawData;
import com.dallevex.live.media.video.draw.DrawUtil;
import com.dallevex.live.media.video.encode.EncodeConfig;
import com.dallevex.live.media.video.encode.IVideoEncoder;
import com.dallevex.live.media.video.encode.encodeOutput.IEncodeOutput;
import com.dallevex.live.media.video.encode.encodeOutput.UploadStreamOutput;
import com.dallevex.live.media.video.gles.FullFrameRect;
import com.dallevex.live.media.video.gles.GLWaterMarkHelper;
import com.dallevex.live.media.video.gles.GlUtil;
import com.dallevex.live.media.video.gles.WindowSurface;
import com.dallevex.live.media.video.link.draw.LinkHardData;
import com.dallevex.live.media.video.link.draw.LinkSoftData;
import com.dallevex.live.media.video.utils.FP;
import com.dallevex.live.media.video.utils.GlHelper;

import java.util.Locale;

public class HardVideoEncoder extends IVideoEncoder {

    public static final String TAG = "HardVideoEncoder";

    private EncodeConfig mConfig;

    private WindowSurface mWindowSurface;
    private VideoEncoderCore mEncoderCore;

    private boolean mFirstInput = true;
    private boolean mFirstOutput = true;

    // frameBuffer用于特效和数据贴图
    private int mTextureId = -1;
    private int mFrameBufferId = -1;
    private int mTextureWidth = 0;
    private int mTextureHeight = 0;
    private GLWaterMarkHelper mWaterHelper;
    private boolean disabledWatermark;

    private IEncodeOutput createEncodeOutput() {
        // Passes the listener current at this call, so setListener has to come before start.
        return new UploadStreamOutput(mListener);
    }

    @Override
    public void start(EncodeConfig config) {

        mConfig = config;

        try {
            // Any failure here leaves mEncoderCore null. start then returns, and drainData logs
            // and drops each frame.
            mEncoderCore = new VideoEncoderCore(config, createEncodeOutput());
        } catch (Exception e) {
            L.error(TAG, "create VideoEncoderCore Exception, e=%s", e.toString());
            e.printStackTrace();
        }

        if (mEncoderCore == null) {
            L.error(TAG, "mEncoderCore == null");
            return;
        }

        // 创建EGLSurface
        try {
            // The surface is built on config.eglCore and made current, so this thread draws into
            // the encoder's input from here on. A failure is only logged; if no surface was
            // created, drainData drops frames.
            mWindowSurface = new WindowSurface(config.eglCore, mEncoderCore.getInputSurface(), false);
            mWindowSurface.makeCurrent();
        } catch (Exception e) {
            L.error(TAG, e);
        }

        mFirstInput = true;
        mFirstOutput = true;

    }

    @Override
    public void updateDrawData(DrawData drawData) {
        // The old DrawData is released and the framebuffer deleted, so the next composed frame
        // rebuilds it at the new size. Does nothing after stop, because mConfig is then null.
        if (mConfig != null) {
            if (mConfig.drawData != null) {
                mConfig.drawData.release();
                destroyFrameBuffer();
            }

            mConfig.drawData = drawData;
        }
    }

    @Override
    public void setLinkSoftData(LinkSoftData softData) {
        // The flags on drawList are set only when the list is non-empty; the link data is applied
        // to drawData either way.
        if (mConfig != null) {
            if (mConfig.drawData != null && !FP.empty(mConfig.drawData.drawList)) {
                DrawUtil.setPkOrNorviRen(mConfig.drawData.drawList, false, true, false);
            }

            // Apart from the data call, soft and hard link differ only in the last setPkOrNorviRen
            // argument: false here, true for hard.
            DrawUtil.setLinkSoftData(mConfig.drawData, softData);
        }
    }

    @Override
    public void setLinkHardData(LinkHardData hardData) {
        if (mConfig != null) {
            if (mConfig.drawData != null && !FP.empty(mConfig.drawData.drawList)) {
                DrawUtil.setPkOrNorviRen(mConfig.drawData.drawList, false, true, true);
            }

            DrawUtil.setLinkHardData(mConfig.drawData, hardData);
        }
    }

    @Override
    public void stop() {
        // The framebuffer goes first, while the context is still current. The core is drained once
        // more, with its flag set, before it is released.
        destroyFrameBuffer();

        if (mEncoderCore != null) {
            mEncoderCore.drainEncoder(true, 0);
            mEncoderCore.release();
            mEncoderCore = null;
        }

        if (mWindowSurface != null) {
            mWindowSurface.release();
            mWindowSurface = null;
        }

        if (mWaterHelper != null) {
            mWaterHelper.destroy();
            mWaterHelper = null;
        }
        if (mConfig != null && mConfig.drawData != null) {
            mConfig.drawData.release();
        }

        mTextureWidth = 0;
        mTextureHeight = 0;

        // With mConfig null, later frames are logged and dropped, and the draw-data and link
        // setters do nothing.
        mConfig = null;
    }

    private void switchToSurface() {
        mWindowSurface.makeCurrent();
        // The viewport follows drawData's output size, the same size as the framebuffer texture,
        // so the copy fills the surface.
        GLES20.glViewport(0, 0, mConfig.drawData.outputWidth, mConfig.drawData.outputHeight);
    }

    //local debug
    private static final boolean mLocalTest = false;

    @Override
    public void drainData(FrameData data) {
        if (mFirstInput) {
            mFirstInput = false;
            Log.i(TAG, "first timestamp input=" + SystemClock.uptimeMillis());
        }

        if (mConfig != null && mConfig.drawData != null) {
            if (mWindowSurface == null || mEncoderCore == null) {
                L.error(TAG, "mWindowSurface, mFullScreen or mEncoderCore is null");
                return;
            }

            FullFrameRect drawer = data.drawer(mConfig.drawExt, mConfig.draw2d);
            if (drawer == null) {
                L.error(TAG, "onResult drawer == null");
                return;
            }

            long startTime = SystemClock.uptimeMillis();

            // onlySelf: there is no layout to compose, so any framebuffer is freed and the self
            // texture is drawn straight to the encoder surface with data.transform.
            if (mConfig.drawData.onlySelf()) {
                destroyFrameBuffer();
                switchToSurface();
                mConfig.drawData.setOnlySelfTexture(data.textureId, data.textureTarget);
                mConfig.drawData.draw(mConfig.drawExt, mConfig.draw2d, data.transform);
            } else {
                if (!mLocalTest) {
                    // Composition: drawData draws the self texture and its other layers into the
                    // framebuffer. The result is then copied to the encoder surface with the
                    // identity matrix, using the drawer chosen for this frame.
                    initFrameBuffer();
                    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBufferId);
                    mConfig.drawData.setSelfTexture(data.textureId, data.textureTarget, data.width, data.height);
                    mConfig.drawData.draw(mConfig.drawExt, mConfig.draw2d, data.transform);
                    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
                    switchToSurface();
                    drawer.drawFrame(mTextureId, GlUtil.IDENTITY_MATRIX, -1);
                }
            }

            if (mListener != null && mConfig != null) {
                // The listener sees the config just before the frame is submitted; the watermark
                // is drawn over the full config.width by config.height.
                mListener.onBeforeEncode(true, mConfig);
            }
            drawWaterMark(mConfig.draw2d, mConfig.width, mConfig.height, true);
            // Rounds the timestamp down to a multiple of 1000 by integer division: 33366667
            // becomes 33366000.
            long timestamp = data.timestamp / 1000 * 1000;
            mWindowSurface.setPresentationTime(timestamp);
            // swapBuffers hands the frame to the encoder's input surface. The drain then collects
            // whatever output is ready, and an exception counts as no output.
            mWindowSurface.swapBuffers();
            boolean hasData = false;
            try {
                hasData = mEncoderCore.drainEncoder(false, timestamp);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Only the first frame that yields output is logged.
            if (hasData && mFirstOutput) {
                mFirstOutput = false;
                Log.i(TAG, "first timestamp output=" + SystemClock.uptimeMillis());
            }
            Log.i(TAG, String.format(Locale.US, "encode frame time=%d", SystemClock.uptimeMillis() - startTime));
        } else {
            L.error(TAG, "drainData mConfig or mDrawData is null");
        }
    }

    @Override
    public void initWaterMark(long channelId, boolean isFaceMark, boolean isOff) {
        // With isOff true no helper is made, and drawWaterMark skips any earlier helper because of
        // this flag.
        disabledWatermark = isOff;
        if (!disabledWatermark) {
            mWaterHelper = new GLWaterMarkHelper(BaseApp.gContext);
            mWaterHelper.updateWaterMark(channelId, isFaceMark);
        }
    }

    private void drawWaterMark(FullFrameRect mFullScreen, int width, int height, boolean isSydaLin) {
        if (!disabledWatermark && mWaterHelper != null) {
            mWaterHelper.draw(mFullScreen, width, height, isSydaLin);
        }
    }

    @Override
    public void adjustBitRate(int bitRateInbps) {
        if (mEncoderCore != null) {
            // Ignored before start or after stop.
            mEncoderCore.adjustBitRate(bitRateInbps);
        }
    }

    private void createFrameBuffer() {
        mTextureWidth = mConfig.drawData.outputWidth;
        mTextureHeight = mConfig.drawData.outputHeight;

        mTextureId = GlHelper.createTexture(GLES20.GL_TEXTURE_2D, mConfig.drawData.outputWidth, mConfig.drawData.outputHeight);
        mFrameBufferId = GlHelper.createFrameBuffer();
        GlHelper.bindFrameBufferWidthTexture(GLES20.GL_FRAMEBUFFER, mFrameBufferId, GLES20.GL_TEXTURE_2D, mTextureId);
    }

    private void initFrameBuffer() {
        // Both ids at -1 means build. An output size different from the recorded mTextureWidth and
        // mTextureHeight means destroy and rebuild.
        if (mTextureId == -1 && mFrameBufferId == -1) {
            createFrameBuffer();
        } else {
            if (mTextureWidth != mConfig.drawData.outputWidth || mTextureHeight != mConfig.drawData.outputHeight) {
                destroyFrameBuffer();
                createFrameBuffer();
            }
        }
    }

    private void destroyFrameBuffer() {
        mTextureId = GlHelper.deleteTexture(mTextureId);
        mFrameBufferId = GlHelper.deleteFrameBuffer(mFrameBufferId);
    }
}
