/*
 * Applies face beautification and face stickers to each video sample on the GL thread. After a
 * warm-up count of frames following init, processMediaSample renders into an offscreen framebuffer
 * whenever face detection is started or stickers are present. In that case the tracking filter
 * draws the sample when detection is on, a plain copy is drawn otherwise, stickers go on top, and
 * the sample is pointed at the result before it reaches mDownStream. Detector key points arrive
 * through updateDetectResult and feed both the tracking filter and the sticker manager. Beauty
 * setters do nothing until startFaceDetect has created the tracking filter.
 */
package com.yy.hymedia.present.common;

import android.opengl.GLES20;

import com.duowan.auk.ArkUtils;
import com.google.gson.reflect.TypeToken;
import com.dallevex.live.common.Properties;
import com.yy.hymedia.YYMediaFilter;
import com.yy.hymedia.YYMediaSample;
import com.yy.hymedia.gles.FullFrameRect;
import com.yy.hymedia.gles.GlUtil;
import com.yy.hymedia.gles.Texture2dProgram;
import com.yy.hymedia.glyy.FaceStickerHelper;
import com.yy.hymedia.glyy.FaceStickersManager;
import com.yy.hymedia.glyy.GLUtil;
import com.yy.hymedia.glyy.GlManager;
import com.yy.hymedia.gpuimage.OpenGlUtils;
import com.yy.hymedia.present.IBeautyParamsCallback;
import com.yy.hymedia.sttrack106.GPUImageStTrackFilter;
import com.yy.hymedia.utils.VideoEntities;
import com.yy.hymedia.utils.YMFLog;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class FaceOperatorFilter implements YYMediaFilter{

    /**
     * Read once, when the class loads, from the faceDetectPreCount property; later changes to the
     * property do not affect it.
     */
    private static final long MAX_FRAME_COUNT = (long)Properties.faceDetectPreCount.get().intValue();

    public VideoEntities.VideoConfig mVideoConfig = new VideoEntities.VideoConfig();
    private GlManager mGlManager = null;
    private AtomicBoolean mInited = new AtomicBoolean(false);
    /**
     * True from doStartFaceDetect until doStopFaceDetect, and while true mGPUImageStTrackFilter
     * holds the tracking filter.
     */
    private AtomicBoolean mStartFaceDetect = new AtomicBoolean(false);
    private GPUImageStTrackFilter mGPUImageStTrackFilter = null;
    /**
     * Created in the constructor and kept for the life of the filter; deInit does not release it.
     */
    private FaceStickersManager mFaceStickersManager = null;
    private FullFrameRect mOffScreen = null;
    public YYMediaFilter mDownStream = null;

    private int mFrameBuffer = -1;
    private int mTextureId = -1;

    /**
     * Frames seen since the last init. It is reset there so the warm-up repeats after each
     * re-init.
     */
    private long mFrameCount = 0;

    public FaceOperatorFilter(GlManager glManager, FaceStickersManager.Listener listener) {
        mGlManager = glManager;
        mFaceStickersManager = new FaceStickersManager(mGlManager, listener);
    }

    @Override
    public boolean processMediaSample(YYMediaSample sample, Object upstream) {
        // Calls off the GL thread or before init are rejected without forwarding the sample.
        if (!mGlManager.checkSameThread() || !mInited.get()) {
            return false;
        }

        // The counter rises before the test. With MAX_FRAME_COUNT of 3, the first two frames
        // return false without reaching downstream and the third is processed. With 0 or 1, no
        // frame is held back.
        mFrameCount++;
        if(mFrameCount < MAX_FRAME_COUNT){
            return false;
        }

        // When neither detection nor stickers are active, the sample goes downstream unchanged.
        if (mStartFaceDetect.get() || !mFaceStickersManager.isEmpty()) {
            GLES20.glViewport(0, 0, mVideoConfig.mEncodeWidth, mVideoConfig.mEncodeHeight);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBuffer);//绑定fbo
            // The tracking filter draws the sample when it exists. Otherwise an identity copy
            // fills the framebuffer, so the stickers have the frame as background.
            if (mStartFaceDetect.get() && mGPUImageStTrackFilter != null) {
                mGPUImageStTrackFilter.onDraw(sample.mTextureId);//走st美颜滤镜
            } else {
                mOffScreen.drawFrame(sample.mTextureId, GlUtil.IDENTITY_MATRIX, -1);
            }
            if (!mFaceStickersManager.isEmpty()) {
                mFaceStickersManager.onDraw(mOffScreen);
            }
            // The result now lives in this filter's own texture, so the sample's texture id and
            // target are switched to it.
            sample.mTextureId = mTextureId;
            sample.mSt106Points = null;//美颜后置空
            sample.mTextureTaget = GLES20.GL_TEXTURE_2D;
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);//解绑fbo
        }
        if (mDownStream != null) {
            mDownStream.processMediaSample(sample, this);
        }
        // The downstream result is ignored.
        return true;
    }

    /**
     * With doInit false no new draw program is built and mOffScreen keeps its current value,
     * matching deInit(false), which leaves it alive.
     */
    public void init(final VideoEntities.VideoConfig resultConfig, final boolean doInit) {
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

    private void doGlInit(VideoEntities.VideoConfig vconfig, boolean doInit) {
        if (mInited.get()) {
            YMFLog.error(this, "[procedure] doGlInit, but filter is initialized state, just return");
            return;
        }

        mVideoConfig.assigne(vconfig);
        // The sticker manager gets the encode size before the GL resources are created.
        mFaceStickersManager.setVideoSize(vconfig.mEncodeWidth, vconfig.mEncodeHeight);

        mTextureId = GLUtil.genTexture(GLES20.GL_TEXTURE_2D, mVideoConfig.mEncodeWidth, mVideoConfig.mEncodeHeight);

        int[] temp0 = new int[1];
        GLES20.glGenFramebuffers(1, temp0, 0);
        mFrameBuffer = temp0[0];

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBuffer);
        //将纹理附着到Framebuffer
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, mTextureId, 0);
        // GLES20.GL_TEXTURE_2D 表示渲染到2D的纹理图片中  0 表示当前的mip层级
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

        if (doInit) {
            mOffScreen = new FullFrameRect(new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_2D));
        }

        mInited.set(true);
        // Reset here, so frames seen before a re-init do not count toward the warm-up.
        mFrameCount = 0;

        YMFLog.info(this, "doGlInit end");
    }

    /**
     * With true it also frees the draw program and stops face detection. The framebuffer and
     * texture are always deleted.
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

    private void doDeinit(boolean doRelease) {
        // getAndSet checks and clears the flag in one step, so only the first of repeated calls
        // tears down.
        if (!mInited.getAndSet(false)) {
            YMFLog.error(this, "[procedure] doDeinit, but filter is unInitialized state, just return");
            return;
        }

        // Stopping detection destroys the tracking filter; with doRelease false it survives the
        // re-init.
        if(doRelease) {
            if (mOffScreen != null) {
                mOffScreen.release(false);
                mOffScreen = null;
            }
            // 释放美颜资源
            stopFaceDetect();
        }

        if (mFrameBuffer > 0) {
            int[] temp = {mFrameBuffer};
            GLES20.glDeleteFramebuffers(1, temp, 0);
            mFrameBuffer = -1;
        }
        OpenGlUtils.deleteTextureId(mTextureId);
        mTextureId = -1;
    }

    private void doStartFaceDetect() {
        // A second start keeps the existing filter and its settings.
        if (mStartFaceDetect.get()) {
            return;
        }

        // A new filter is built on each start, so beauty values set before the start, or before an
        // earlier stop, are not carried over.
        mGPUImageStTrackFilter = new GPUImageStTrackFilter(mGlManager);
        // The tracking config is parsed as JSON from the stTrackConfig property. When parsing
        // yields null, the filter keeps its own defaults.
        GPUImageStTrackFilter.Config config = ArkUtils.parseJson(Properties.stTrackConfig.get(), new TypeToken<GPUImageStTrackFilter.Config>() {
        }.getType());
        if (config != null) {
            mGPUImageStTrackFilter.setConfig(config);
        }
        mGPUImageStTrackFilter.init();
        // The flag is set only after init, so processMediaSample takes the tracking path only with
        // a ready filter.
        mStartFaceDetect.set(true);
    }

    public void startFaceDetect() {
        if (mGlManager.checkSameThread()) {
            doStartFaceDetect();
        } else {
            mGlManager.post(new Runnable() {
                @Override
                public void run() {
                    doStartFaceDetect();
                }
            });
        }
    }

    private void doStopFaceDetect() {
        if (!mStartFaceDetect.get()) {
            return;
        }

        // The filter is destroyed before the flag clears, and the flag check above makes repeated
        // stops harmless.
        if (mGPUImageStTrackFilter != null) {
            mGPUImageStTrackFilter.destroy();
            mGPUImageStTrackFilter = null;
        }
        mStartFaceDetect.set(false);
    }

    public void stopFaceDetect() {
        if (mGlManager.checkSameThread()) {
            doStopFaceDetect();
        } else {
            mGlManager.post(new Runnable() {
                @Override
                public void run() {
                    doStopFaceDetect();
                }
            });
        }
    }

    /**
     * Like every beauty setter, this drops the value while detection is off.
     */
    private void doSetEyeScale(float value) {
        if (mGPUImageStTrackFilter != null) {
            mGPUImageStTrackFilter.setEyeSize(value);
        }
    }

    public void setEyeScale(final float value) {
        if (mGlManager.checkSameThread()) {
            doSetEyeScale(value);
        } else {
            mGlManager.post(new Runnable() {
                @Override
                public void run() {
                    doSetEyeScale(value);
                }
            });
        }
    }

    private void doSetThinScale(float value) {
        if (mGPUImageStTrackFilter != null) {
            mGPUImageStTrackFilter.setFaceSize(value);
        }
    }

    public void setThinScale(final float value) {
        if (mGlManager.checkSameThread()) {
            doSetThinScale(value);
        } else {
            mGlManager.post(new Runnable() {
                @Override
                public void run() {
                    doSetThinScale(value);
                }
            });
        }
    }

    /**
     * This and the setters below do the thread check inline; each value is ignored while
     * mGPUImageStTrackFilter is null.
     */
    public void setFaceChin(final float value) {
        if (mGlManager.checkSameThread()) {
            if (mGPUImageStTrackFilter != null) {
                mGPUImageStTrackFilter.setChinSize(value);
            }
        } else {
            mGlManager.post(new Runnable() {
                @Override
                public void run() {
                    if (mGPUImageStTrackFilter != null) {
                        mGPUImageStTrackFilter.setChinSize(value);
                    }
                }
            });
        }
    }

    public void setSmallFace(final float value) {
        if (mGlManager.checkSameThread()) {
            if (mGPUImageStTrackFilter != null) {
                mGPUImageStTrackFilter.setSmallfaceSize(value);
            }
        } else {
            mGlManager.post(new Runnable() {
                @Override
                public void run() {
                    if (mGPUImageStTrackFilter != null) {
                        mGPUImageStTrackFilter.setSmallfaceSize(value);
                    }
                }
            });
        }
    }

    public void setShavedFace(final float value) {
        if (mGlManager.checkSameThread()) {
            if (mGPUImageStTrackFilter != null) {
                mGPUImageStTrackFilter.setCutfaceSize(value);
            }
        } else {
            mGlManager.post(new Runnable() {
                @Override
                public void run() {
                    if (mGPUImageStTrackFilter != null) {
                        mGPUImageStTrackFilter.setCutfaceSize(value);
                    }
                }
            });
        }
    }

    public void setThinNose(final float value) {
        if (mGlManager.checkSameThread()) {
            if (mGPUImageStTrackFilter != null) {
                mGPUImageStTrackFilter.setThinNoseSize(value);
            }
        } else {
            mGlManager.post(new Runnable() {
                @Override
                public void run() {
                    if (mGPUImageStTrackFilter != null) {
                        mGPUImageStTrackFilter.setThinNoseSize(value);
                    }
                }
            });
        }
    }

    public void setBrightEyes(final float value) {
        if (mGlManager.checkSameThread()) {
            if (mGPUImageStTrackFilter != null) {
                mGPUImageStTrackFilter.setBrightEyeSize(value);
            }
        } else {
            mGlManager.post(new Runnable() {
                @Override
                public void run() {
                    if (mGPUImageStTrackFilter != null) {
                        mGPUImageStTrackFilter.setBrightEyeSize(value);
                    }
                }
            });
        }
    }

    /**
     * The sticker manager always exists, so sticker data is accepted even before init or
     * detection.
     */
    private void doUpdateFaceSticker(int type, FaceStickerHelper.StickerData data) {
        mFaceStickersManager.setData(type, data);
    }

    public void updateFaceSticker(final int type, final FaceStickerHelper.StickerData data) {
        if (mGlManager.checkSameThread()) {
            doUpdateFaceSticker(type, data);
        } else {
            mGlManager.post(new Runnable() {
                @Override
                public void run() {
                    doUpdateFaceSticker(type, data);
                }
            });
        }
    }

    /**
     * This always posts, even from the GL thread, so the points are applied on a later turn of the
     * GL loop. The arrays are captured by reference, not copied, so the task reads their contents
     * when it runs.
     */
    public void updateDetectResult(final float[] key106Points, final float[] key68Points, final float interocular, final float headUpAngle) {
        mGlManager.post(new Runnable() {
            @Override
            public void run() {
                if (mGPUImageStTrackFilter != null) {
                    mGPUImageStTrackFilter.setFaceKeyPoints(key106Points);
                }

                if (mFaceStickersManager != null) {
                    mFaceStickersManager.setInterocular(interocular);
                    mFaceStickersManager.setHeadUpAngle(headUpAngle);
                    // The 68 points are passed together with the current encode size.
                    mFaceStickersManager.setKeyPoints(key68Points, mVideoConfig.mEncodeWidth, mVideoConfig.mEncodeHeight);
                }
            }
        });
    }

    private void setBeautyParamsImpl(Map<String, String> params) {
        if (mGPUImageStTrackFilter != null) {
            mGPUImageStTrackFilter.setParams(params);
        }
    }

    /**
     * The map is captured by reference when posted, so the task sees its contents at run time.
     */
    public void setBeautyParams(final Map<String, String> params) {
        if(mGlManager.checkSameThread()) {
            setBeautyParamsImpl(params);
        } else {
            mGlManager.post(new Runnable() {
                @Override
                public void run() {
                    setBeautyParamsImpl(params);
                }
            });
        }
    }

    /**
     * The callback runs on the GL thread, synchronously when the caller is already there. It is
     * never called when detection is off or the callback is null.
     */
    private void getBeautyParamsImpl(final String type, final IBeautyParamsCallback callback) {
        if (mGPUImageStTrackFilter != null && callback != null) {
            callback.onGetBeautyParams(mGPUImageStTrackFilter.getParams(type));
        }
    }

    public void getBeautyParams(final String type, final IBeautyParamsCallback callback) {
        if (mGlManager.checkSameThread()) {
            getBeautyParamsImpl(type, callback);
        } else {
            mGlManager.post(new Runnable() {
                @Override
                public void run() {
                    getBeautyParamsImpl(type, callback);
                }
            });
        }
    }
}
