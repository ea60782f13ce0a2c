/*
 * Applies GPU beauty and color filters to camera video frames and passes each filtered frame to
 * the next YYMediaFilter stage. init and deInit work on the GL thread owned by GlManager. They
 * create and free an offscreen texture and framebuffer sized to the encode resolution, along with
 * the filter managers. processMediaSample renders each incoming texture through the current filter
 * list into that framebuffer, then rewrites the sample so it points at the result. Most setters
 * run at once when already on the GL thread and otherwise post a Runnable to it, so filter lists
 * and parameters change on the thread that draws. Two effect families exist: an older
 * skin-smoothing and whitening chain with an optional color filter, and newer lookup-bitmap
 * filters whose intensity and opacity can be tuned later.
 */
package com.yy.hymedia.present;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.SystemClock;

import com.yy.hymedia.Constant;
import com.yy.hymedia.R;
import com.yy.hymedia.YYMediaFilter;
import com.yy.hymedia.YYMediaSample;
import com.yy.hymedia.filters.MagicHudsonFilter;
import com.yy.hymedia.filters.MagicPixarFilter;
import com.yy.hymedia.filters.MagicRomanceFilter;
import com.yy.hymedia.filters.MagicWaldenFilter;
import com.yy.hymedia.glyy.GLUtil;
import com.yy.hymedia.glyy.GlManager;
import com.yy.hymedia.gpuimage.GPUImageFilter;
import com.yy.hymedia.gpuimage.OpenGlUtils;
import com.yy.hymedia.gpuimage.custom.GPUImageBeautyFilter;
import com.yy.hymedia.gpuimage.custom.GPUImageFiltersManager;
import com.yy.hymedia.gpuimage.custom.GPUImageSkinWhiteFilter;
import com.yy.hymedia.gpuimage.custom.GuessGPUImageFilterManager;
import com.yy.hymedia.newbeauty.GPUImageBeautyBaseFilter;
import com.yy.hymedia.newbeauty.GPUImageBeautyFace11;
import com.yy.hymedia.newbeauty.GPUImageBeautyFace16;
import com.yy.hymedia.newbeauty.GPUImageBeautyFace2;
import com.yy.hymedia.newbeauty.GPUImageBeautyFace6;
import com.yy.hymedia.newbeauty.GPUImageBeautySummerFilter;
import com.yy.hymedia.newbeauty.GPUImageBeautySweetFilter;
import com.yy.hymedia.sttrack106.GPUImageScaleStFilter;
import com.yy.hymedia.utils.FP;
import com.yy.hymedia.utils.VideoEntities;
import com.yy.hymedia.utils.YMFLog;

import java.lang.ref.WeakReference;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * One stage in a chain of media filters; frames arrive through processMediaSample and, once
 * filtered, are forwarded to mDownStream when it is set.
 */
public class GPUPreprocessFilter implements YYMediaFilter {
    public YYMediaFilter mDownStream = null;
    public YYMediaFilter mUpStream = null;
    /**
     * Holds this filter's own copy of the configuration, filled by init through assigne; its
     * encode and preview sizes drive texture allocation, viewport and aspect correction.
     */
    public VideoEntities.VideoConfig  mVideoConfig = new VideoEntities.VideoConfig();
    private GlManager mGlManager = null;
    /**
     * Set only at the end of doInit and cleared by doDeInit, so processMediaSample skips frames
     * until every GL object exists.
     */
    private AtomicBoolean mInited = new AtomicBoolean(false);
    private GPUImageFiltersManager mGPUImageFiltersManager;
    /**
     * Vertex positions that have the preview transform baked in; built once per init by
     * updateTransform and fed to every draw call.
     */
    private FloatBuffer mPreviewPos;
    /**
     * A value of -1 means no framebuffer or texture is allocated; doInit replaces both and
     * doDeInit resets them.
     */
    private int mOffScreenFrameBuffer = -1;
    private int mOffScreenTextureId = -1;
    private float mIntensity;
    private float mSkinCb;
    private float mSkinCr;
    private float mMaxSkinVal;
    private float mWhiteVal;
    /**
     * Lazily computed from the first sample's transform plus the aspect correction, and nulled in
     * doDeInit so the next init recomputes it.
     */
    private float[] mPreviewTransform;

    /**
     * Held weakly so this filter does not keep the Context alive; the methods that need it return
     * null once it has been collected.
     */
    private WeakReference<Context> mContex = null;
    private GPUImageFilter mExtFilter = null;
    /**
     * When true, processMediaSample marks outgoing samples with transform strategy 1; switching
     * beauty filters sets or clears it.
     */
    private boolean mEncodeNeedFlip = false;
    private GuessGPUImageFilterManager mGuessGPUImageFilterManager = null;
    private GPUImageScaleStFilter mGPUImageScaleStFilter = null;
    /**
     * Toggles the extra GPUImageScaleStFilter draw pass that runs before the main filter list in
     * processMediaSample.
     */
    private boolean mHasMakeup = false;

    public GPUPreprocessFilter(Context ctx, GlManager glManager, float intensity, float skinCb, float skinCr, float maxSkinVal, float whiteVal) {
        mContex = new WeakReference<Context>(ctx);
        mGlManager = glManager;
        mIntensity = intensity;
        mSkinCb = skinCb;
        mSkinCr = skinCr;
        mMaxSkinVal = maxSkinVal;
        mWhiteVal = whiteVal;

        // Only the old beauty chain reads the skin tone values, through beautyFilters.
        YMFLog.info(this, "Beauty param: intensity:%f, skinCb:%f, skinCr:%f, maxSkinVal:%f, whiteVal:%f", intensity, skinCb, skinCr, maxSkinVal, whiteVal);
    }

    /**
     * Returns false in every case, both when the filter is not ready and after forwarding. While
     * running, it holds a reference on the sample so the sample stays valid through the draw and
     * the downstream call.
     */
    @Override
    public boolean processMediaSample(YYMediaSample mediaSample, Object param) {
        if(!mInited.get() || mGPUImageFiltersManager == null) {
            return false;
        }

        long startProcTime = SystemClock.uptimeMillis();

        // Paired with decRef at the end; anything added between them must not return early, or the
        // reference count will stay raised.
        mediaSample.addRef();

        // Must run before the draws because mPreviewPos is null until updateTransform fills it on
        // the first frame.
        updateTransform(mediaSample);
        if(mHasMakeup && mGPUImageScaleStFilter != null) {
            mGPUImageScaleStFilter.onDraw(mediaSample, mPreviewPos);
        }

        // The viewport matches the offscreen texture, which was allocated at encode size, so the
        // filters fill the whole output.
        GLES20.glViewport(0, 0, mVideoConfig.mEncodeWidth, mVideoConfig.mEncodeHeight);

        mGPUImageFiltersManager.onDraw(
                mediaSample.mTextureId,
                mOffScreenFrameBuffer,
                mGPUImageFiltersManager.GetCubeBuffer(),
                mPreviewPos);

        // Restores the default framebuffer so later GL work in the chain does not draw into the
        // offscreen texture.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

        // The frame now lives in the offscreen 2D texture at encode size, so downstream stages
        // read this texture rather than the camera texture.
        mediaSample.mTextureId = mOffScreenTextureId;
        mediaSample.mTextureTaget = GLES20.GL_TEXTURE_2D;
        mediaSample.mWidth = mVideoConfig.mEncodeWidth;
        mediaSample.mHeight = mVideoConfig.mEncodeHeight;

        if(mEncodeNeedFlip)
            mediaSample.mTransStrategy = 1;

        // The preview transform is already applied through mPreviewPos, so the outgoing sample
        // carries an identity matrix to keep downstream stages from applying it twice.
        System.arraycopy(Constant.mtxIdentity, 0, mediaSample.mTransform, 0, mediaSample.mTransform.length);
        // Records the time taken by this stage alone, measured before the downstream call so that
        // later stages are not counted.
        mediaSample.mVideoReport.processTime = (int) (SystemClock.uptimeMillis() - startProcTime);

        if(mDownStream != null) {
            mDownStream.processMediaSample(mediaSample, this);
        }

        mediaSample.decRef();

        return false;
    }

    /**
     * Must run on the GL thread because it creates GL objects; init guarantees this. A second call
     * while already initialized returns without allocating again.
     */
    private void doInit() {
        if(mInited.get()) {
            YMFLog.info(this, "init: intialized state now, so return");
            return;
        }

        // The offscreen target uses the encode size and is attached to a new framebuffer as color
        // attachment 0, so the filter manager's draws land in mOffScreenTextureId.
        mOffScreenTextureId = GLUtil.genTexture(GLES20.GL_TEXTURE_2D, mVideoConfig.mEncodeWidth, mVideoConfig.mEncodeHeight);

        int[] offScreenFrameBuffer = new int[1];
        GLES20.glGenFramebuffers(1, offScreenFrameBuffer, 0);
        mOffScreenFrameBuffer = offScreenFrameBuffer[0];
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mOffScreenFrameBuffer);
        GLES20.glFramebufferTexture2D(
                GLES20.GL_FRAMEBUFFER,
                GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_TEXTURE_2D,
                mOffScreenTextureId,
                0);
        // Unbinding the texture and the framebuffer leaves the GL state neutral for whatever runs
        // next on this thread.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

        mGPUImageFiltersManager = new GPUImageFiltersManager();
        mGPUImageFiltersManager.Init();
        mGPUImageFiltersManager.onOutputSizeChanged(mVideoConfig.mEncodeWidth, mVideoConfig.mEncodeHeight);

        mGuessGPUImageFilterManager = new GuessGPUImageFilterManager();
        // The guess filter manager is told whether the camera faces front, so its setup depends on
        // mCameraFacing in the config copied by init.
        mGuessGPUImageFilterManager.Init(mVideoConfig.mCameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT);
        mGuessGPUImageFilterManager.onOutputSizeChanged(mVideoConfig.mEncodeWidth, mVideoConfig.mEncodeHeight);

        mGPUImageScaleStFilter = new GPUImageScaleStFilter(mContex.get(), mVideoConfig);
        mGPUImageScaleStFilter.initForExternalTextureInput();

        // Set last, so processMediaSample sees a true flag only after every object above exists.
        mInited.set(true);
    }

    /**
     * Copies the config first, on the caller's thread, so that a doInit that is posted and runs
     * later reads the new sizes.
     */
    public void init(VideoEntities.VideoConfig videoConfig) {
        mVideoConfig.assigne(videoConfig);

        if(mGlManager.checkSameThread()) {
            doInit();
        } else {
            mGlManager.post(new Runnable() {
                public void run() {
                    doInit();
                }
            });
        }
    }

    /**
     * Takes effect only after doInit has created the guess manager; a bitmap posted earlier is
     * silently dropped by the null check.
     */
    public void updateGuess(final Bitmap guessBitmap) {
        if(mGlManager.checkSameThread()) {
            doUpdateGuess(guessBitmap);
        } else {
            mGlManager.post(new Runnable() {
                public void run() {
                    doUpdateGuess(guessBitmap);
                }
            });
        }
    }

    private void doUpdateGuess(final Bitmap guessBitmap) {
        if(mGuessGPUImageFilterManager != null) {
            mGuessGPUImageFilterManager.setBitmap(guessBitmap);
        }
    }

    /**
     * getAndSet(false) makes teardown happen once even if deInit is posted several times; each GL
     * object is freed only when its id shows it was allocated.
     */
    private void doDeInit() {
        if(!mInited.getAndSet(false)) {
            YMFLog.info(this, "deInit: no Initialied state now, so return");
            return;
        }

        if(mGPUImageFiltersManager != null) {
            mGPUImageFiltersManager.Destroy();
            mGPUImageFiltersManager = null;
        }

        if(mOffScreenTextureId > -1) {
            int[] texs = new int[1];
            texs[0] = mOffScreenTextureId;
            GLES20.glDeleteTextures(1, texs, 0);
            mOffScreenTextureId = -1;
        }

        if(mOffScreenFrameBuffer > 0) {
            int[] frameBuffers = new int[1];
            frameBuffers[0] = mOffScreenFrameBuffer;
            GLES20.glDeleteFramebuffers(1, frameBuffers, 0);
            mOffScreenFrameBuffer = -1;
        }

        if(mGuessGPUImageFilterManager != null) {
            mGuessGPUImageFilterManager.Destroy();
            mGuessGPUImageFilterManager = null;
        }

        if(mGPUImageScaleStFilter != null) {
            mGPUImageScaleStFilter.destroy();
            mGPUImageScaleStFilter = null;
        }
        // Clearing the cached transform forces updateTransform to rebuild the transform and
        // mPreviewPos from the next sample after a new init.
        mPreviewTransform = null;
    }

    public void deInit() {
        if(mGlManager.checkSameThread()) {
            doDeInit();
        } else {
            mGlManager.post(new Runnable() {
                public void run() {
                    doDeInit();
                }
            });
        }
    }

    /**
     * Applies a column-major 4x4 matrix to one 2D point with z = 0 and w = 1, keeping only x and
     * y. For example, a matrix with scale 0.75 in trs[0] and 0.125 in trs[12] maps x = 1 to 0.875.
     */
    private void XYTransform(float[] dstXY, int iofs, float[] srcXY, int oofs, float[] trs) {
        dstXY[iofs] = trs[0] * srcXY[oofs] + trs[4] * srcXY[oofs + 1] + trs[12];
        dstXY[iofs+1] = trs[1] * srcXY[oofs] + trs[5] * srcXY[oofs + 1] + trs[13];
    }

    /**
     * Expects src to hold exactly four x,y pairs (8 floats) and returns a new native-order direct
     * buffer holding the transformed pairs, as GL vertex attribute calls require.
     */
    private FloatBuffer positionTransform(FloatBuffer src, float[] transform) {
        float[] org = new float[8];
        float[] ret = new float[8];
        // Reading advances src, so its position is then reset to 0 so that the manager's shared
        // texture buffer can still be read from the start.
        src.get(org);

        ((Buffer) src).position(0);
        for(int iofs=0;iofs<ret.length;iofs+=2) {
            XYTransform(ret, iofs, org, iofs, transform);
        }

        FloatBuffer ans = ByteBuffer.allocateDirect(ret.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        ((Buffer) ans.put(ret)).position(0);
        return ans;
    }

    /**
     * Runs its body only once per init. A change in the sample transform after the first frame is
     * ignored until deInit clears mPreviewTransform.
     */
    private void updateTransform(YYMediaSample sample) {
        if(mPreviewTransform == null) {
            mPreviewTransform = new float[16];
            System.arraycopy(sample.mTransform, 0, mPreviewTransform, 0, sample.mTransform.length);

            // Example: with a 1280x720 preview (ratio ≈ 1.778) and 640x480 encode (ratio ≈ 1.333),
            // the else branch runs with scale = 1.333 / 1.778 = 0.75, scaling x by 0.75 and
            // translating x by (1 - 0.75) / 2 = 0.125.
            float previewRatio = mVideoConfig.mPreviewWidth * 1.f / mVideoConfig.mPreviewHeight;
            float encodeRatio = mVideoConfig.mEncodeWidth * 1.f / mVideoConfig.mEncodeHeight;

            // A wider encode than preview shrinks the y range instead, and the shift along that
            // axis is again (1 - scale) / 2.
            if(encodeRatio > previewRatio) {
                float scale = previewRatio / encodeRatio;

                Matrix.scaleM(mPreviewTransform, 0,1.0f, scale, 1.0f);
                Matrix.translateM(mPreviewTransform, 0, 0, (1.0f - scale) / 2.0f, 0.0f);
            } else {
                float scale = encodeRatio / previewRatio;

                Matrix.scaleM(mPreviewTransform, 0,scale,1.0f, 1.0f);
                Matrix.translateM(mPreviewTransform, 0, (1.0f - scale) / 2.0f, 0, 0.0f);
            }

            // The texture coordinates, not the cube vertices, are transformed here, so the aspect
            // correction changes which part of the source is sampled.
            mPreviewPos = positionTransform(mGPUImageFiltersManager.GetTextureBuffer(), mPreviewTransform);
        }
    }

    /**
     * Replaces the manager's whole list; when posted, it runs after any earlier posted clear, so a
     * clear followed by a set keeps its order.
     */
    private void setGPUImageFilters(final List<GPUImageFilter> filters) {
        if(mGlManager.checkSameThread()) {
            if (mGPUImageFiltersManager != null) {
                mGPUImageFiltersManager.SetGPUFiltersList(filters);
            }
        } else {
            mGlManager.post(new Runnable() {
                public void run() {
                    if (mGPUImageFiltersManager != null) {
                        mGPUImageFiltersManager.SetGPUFiltersList(filters);
                    }
                }
            });
        }
    }

    private void clearGPUImageFilters() {
        if(mGlManager.checkSameThread()) {
            if (mGPUImageFiltersManager != null) {
                mGPUImageFiltersManager.ClearGPUFiltersList();
            }
        } else {
            mGlManager.post(new Runnable() {
                public void run() {
                    if (mGPUImageFiltersManager != null) {
                        mGPUImageFiltersManager.ClearGPUFiltersList();
                    }
                }
            });
        }
    }

    /**
     * Always returns the smoothing filter first. A skin-white filter is added only when whiten >
     * 0, so with whiten = 0 the list holds one item and later setBeautyWhite calls have no filter
     * to update.
     */
    private List<GPUImageFilter> beautyFilters(float whiten, float dermanbrasion) {
        GPUImageBeautyFilter beautyFilter = new GPUImageBeautyFilter();
        beautyFilter.setSkinCb(mSkinCb);
        beautyFilter.setSkinCr(mSkinCr);
        beautyFilter.setMaxSkinVal(mMaxSkinVal);
        beautyFilter.setIntensity(dermanbrasion);

        List<GPUImageFilter> filterList = new LinkedList<>();
        filterList.add(beautyFilter);
        if(whiten > 0) {
            filterList.add(new GPUImageSkinWhiteFilter(whiten));
        }
        return filterList;
    }

    /**
     * Color filters for the old beauty chain; ORIGINAL, like any unmatched value, adds no color
     * filter because faceFilter returns null for it.
     */
    public enum FaceFilterType {
        ORIGINAL,
        FRESH,
        SWEET,
        SOFT_LIGHT,
        HIGH_COLD,
    }

    private GPUImageFilter faceFilter(FaceFilterType filterType) {
        GPUImageFilter faceFilter = null;

        // Returns null when the Context has been collected, so the caller then builds the chain
        // without a color filter.
        if (mContex.get() == null) {
            return null;
        }

        switch (filterType) {
            case FRESH:
                faceFilter = new MagicPixarFilter(mContex.get());
                break;

            case SWEET:
                faceFilter = new MagicRomanceFilter(mContex.get());
                break;

            case SOFT_LIGHT:
                faceFilter = new MagicWaldenFilter(mContex.get());
                break;

            case HIGH_COLD:
                faceFilter = new MagicHudsonFilter(mContex.get());
                break;
            default:
                break;
        }
        return faceFilter;
    }



    //-----------------other interface begin ---------------------//
    private void doSetBeautyWhite(float whiteVal) {
        // Updates only skin-white filters already in the active list, passing the value through
        // the filter's parameter map; it adds no filter when none is present.
        if (mGPUImageFiltersManager != null) {
            List<GPUImageFilter> imageFilterList = mGPUImageFiltersManager.getGPUFiltersList();
            if (!FP.empty(imageFilterList)) {
                for (GPUImageFilter item : imageFilterList) {
                    if (item != null && item instanceof GPUImageSkinWhiteFilter) {
                        GPUImageSkinWhiteFilter whiteFilter = (GPUImageSkinWhiteFilter) item;
                        Map<String, String> filerParams = new HashMap<String, String>(1);
                        filerParams.put("3", String.valueOf(whiteVal));
                        whiteFilter.setFilterParams(filerParams);
                    }
                }
            }
        }
    }

    /**
     * Package-private entry point; the value reaches the filters on the GL thread, either at once
     * or through a posted Runnable.
     */
    void setBeautyWhite(final float whiteVal) {
        if (mGlManager.checkSameThread()) {
            doSetBeautyWhite(whiteVal);
        } else {
            mGlManager.post(new Runnable() {
                @Override
                public void run() {
                    doSetBeautyWhite(whiteVal);
                }
            });
        }
    }

    /**
     * Changes the smoothing strength of every GPUImageBeautyFilter in the active list without
     * rebuilding the list.
     */
    private void doSetBeautyDermabrasion(float dermabrasionVal) {
        if (mGPUImageFiltersManager != null) {
            List<GPUImageFilter> imageFilterList = mGPUImageFiltersManager.getGPUFiltersList();
            if (!FP.empty(imageFilterList)) {
                for (GPUImageFilter item : imageFilterList) {
                    if (item != null && item instanceof GPUImageBeautyFilter) {
                        GPUImageBeautyFilter dermabrasionFilter = (GPUImageBeautyFilter) item;
                        dermabrasionFilter.setIntensity(dermabrasionVal);
                    }
                }
            }
        }
    }

    void setBeautyDermabrasion(final float dermabrasionVal) {
        if (mGlManager.checkSameThread()) {
            doSetBeautyDermabrasion(dermabrasionVal);
        } else {
            mGlManager.post(new Runnable() {
                @Override
                public void run() {
                    doSetBeautyDermabrasion(dermabrasionVal);
                }
            });
        }
    }

    /**
     * The flag is written on the GL thread, so it changes only between frames and never in the
     * middle of a processMediaSample call.
     */
    void setHasMakeup(final boolean hasMakeup) {
        if (mGlManager.checkSameThread()) {
            mHasMakeup = hasMakeup;
        } else {
            mGlManager.post(new Runnable() {
                @Override
                public void run() {
                    mHasMakeup = hasMakeup;
                }
            });
        }
    }

    /**
     * Rebuilds the list as smoothing, then optional whitening, then an optional color filter. The
     * order of the list sets the order in which the manager's draws apply the filters.
     */
    private void updateOldBeauty(FaceFilterType faceFilterType, float _beautyLevel, float _beautySmooth){
        if (mGPUImageFiltersManager != null) {
            if (mExtFilter == null) {
                List<GPUImageFilter> imageFilterList = new LinkedList<>();
                imageFilterList.addAll(beautyFilters(_beautyLevel, _beautySmooth));//添加磨皮美白滤镜
                GPUImageFilter faceFilter = faceFilter(faceFilterType);
                if (faceFilter != null) {
                    imageFilterList.add(faceFilter);//添加脸部滤镜
                }
                // Clearing before setting means the old filters are removed even when the new list
                // is not applied; both calls reach the GL thread in this order.
                clearGPUImageFilters();
                OpenGlUtils.checkGlError("clearGPUImageFilters");
                if (!imageFilterList.isEmpty()) {
                    setGPUImageFilters(imageFilterList);
                }

                // The old chain's output needs no flip, so outgoing samples keep their default
                // transform strategy.
                mEncodeNeedFlip = false;
            } else {
                List<GPUImageFilter> imageFilters = new LinkedList<>();
                imageFilters.add(mExtFilter);
                mGPUImageFiltersManager.SetGPUFiltersList(imageFilters);

                mEncodeNeedFlip = true;
            }
        }
    }

    private void doSwitchOldBeauty(final FaceFilterType faceFilterType, final float _beautyLevel, final float _beautySmooth) {
        updateOldBeauty(faceFilterType, _beautyLevel, _beautySmooth);
    };

    /**
     * Unlike the other setters, this runs updateOldBeauty on the caller's thread; only the clear
     * and set calls inside it are moved to the GL thread.
     */
    void switchOldBeauty(final FaceFilterType faceFilterType, final float _beautyLevel, final float _beautySmooth) {
        doSwitchOldBeauty(faceFilterType, _beautyLevel, _beautySmooth);
    }
    //-----------------other interface end-----------------------//

    //---------------new beauty----------------//
    public enum NewFaceFilterType {
        /**
         * NONE, and any value without a lookup image, produces no filter, so switching to it
         * clears the active list and leaves it empty.
         */
        NONE,
        NATURAL,
        SUMMER,
        SWEETNESS,
        FACE2,
        FACE6,
        FACE11,
        FACE16
    }

    /**
     * Decodes the lookup image for the given type from app resources, and returns null for NONE or
     * when the Context has been collected.
     */
    private Bitmap getLookupBitMap(NewFaceFilterType newFaceFilterType) {
        Bitmap bitmap = null;

        if (mContex.get() == null) {
            return null;
        }

        final BitmapFactory.Options options = new BitmapFactory.Options();
        // Turning off density scaling keeps the decoded bitmap at the resource's pixel size, which
        // a lookup table needs to index colors correctly.
        options.inScaled = false;
        switch (newFaceFilterType) {
            case NATURAL:
                bitmap = BitmapFactory.decodeResource(mContex.get().getResources(), R.drawable.natural, options);
                break;

            case SUMMER:
                bitmap = BitmapFactory.decodeResource(mContex.get().getResources(), R.drawable.summer, options);
                break;

            case SWEETNESS:
                bitmap = BitmapFactory.decodeResource(mContex.get().getResources(), R.drawable.sweetness, options);
                break;

            case FACE2:
                bitmap = BitmapFactory.decodeResource(mContex.get().getResources(), R.drawable.face2, options);
                break;

            case FACE6:
                bitmap = BitmapFactory.decodeResource(mContex.get().getResources(), R.drawable.face6, options);
                break;

            case FACE11:
                bitmap = BitmapFactory.decodeResource(mContex.get().getResources(), R.drawable.face11, options);;
                break;

            case FACE16:
                bitmap = BitmapFactory.decodeResource(mContex.get().getResources(), R.drawable.face16, options);;
                break;

            default:
                break;
        }

        return bitmap;
    }

    /**
     * Builds one lookup filter and sets its initial intensity, opacity and lookup bitmap; each
     * case repeats the same three setters on its own class.
     */
    private GPUImageFilter newFaceFilter(NewFaceFilterType newFaceFilterType, float intensity, float opacity) {

        GPUImageFilter faceFilter = null;

        switch (newFaceFilterType) {
            case NATURAL: {
                // If the Context has been collected, setBitmap receives null here.
                faceFilter = new GPUImageBeautyBaseFilter();
                ((GPUImageBeautyBaseFilter) faceFilter).setIntensity(intensity);
                ((GPUImageBeautyBaseFilter) faceFilter).setOpacity(opacity);
                ((GPUImageBeautyBaseFilter) faceFilter).setBitmap(getLookupBitMap(newFaceFilterType));
                break;
            }

            case SUMMER: {
                faceFilter = new GPUImageBeautySummerFilter();
                ((GPUImageBeautySummerFilter) faceFilter).setIntensity(intensity);
                ((GPUImageBeautySummerFilter) faceFilter).setOpacity(opacity);
                ((GPUImageBeautySummerFilter) faceFilter).setBitmap(getLookupBitMap(newFaceFilterType));
                break;
            }

            case SWEETNESS: {
                faceFilter = new GPUImageBeautySweetFilter();
                ((GPUImageBeautySweetFilter) faceFilter).setIntensity(intensity);
                ((GPUImageBeautySweetFilter) faceFilter).setOpacity(opacity);
                ((GPUImageBeautySweetFilter) faceFilter).setBitmap(getLookupBitMap(newFaceFilterType));
                break;
            }

            case FACE2: {
                faceFilter = new GPUImageBeautyFace2();
                ((GPUImageBeautyFace2) faceFilter).setIntensity(intensity);
                ((GPUImageBeautyFace2) faceFilter).setOpacity(opacity);
                ((GPUImageBeautyFace2) faceFilter).setBitmap(getLookupBitMap(newFaceFilterType));
                break;
            }

            case FACE6: {
                faceFilter = new GPUImageBeautyFace6();
                ((GPUImageBeautyFace6) faceFilter).setIntensity(intensity);
                ((GPUImageBeautyFace6) faceFilter).setOpacity(opacity);
                ((GPUImageBeautyFace6) faceFilter).setBitmap(getLookupBitMap(newFaceFilterType));
                break;
            }

            case FACE11: {
                faceFilter = new GPUImageBeautyFace11();
                ((GPUImageBeautyFace11) faceFilter).setIntensity(intensity);
                ((GPUImageBeautyFace11) faceFilter).setOpacity(opacity);
                ((GPUImageBeautyFace11) faceFilter).setBitmap(getLookupBitMap(newFaceFilterType));
                break;
            }

            case FACE16: {
                faceFilter = new GPUImageBeautyFace16();
                ((GPUImageBeautyFace16) faceFilter).setIntensity(intensity);
                ((GPUImageBeautyFace16) faceFilter).setOpacity(opacity);
                ((GPUImageBeautyFace16) faceFilter).setBitmap(getLookupBitMap(newFaceFilterType));
                break;
            }

            default:
                break;
        }

        return faceFilter;
    }

    /**
     * Builds a list of at most one filter, clears the old list, then sets the new one only when a
     * filter was built; a null filter leaves the pipeline empty.
     */
    private void doSwitchNewBeauty(final NewFaceFilterType newFaceFilterType, final float intensity, final float opacity) {
        if (mExtFilter == null) {
            List<GPUImageFilter> imageFilterList = new LinkedList<>();
            GPUImageFilter faceFilter = newFaceFilter(newFaceFilterType, intensity, opacity);
            if (faceFilter != null) {
                imageFilterList.add(faceFilter);//添加脸部滤镜
            }
            clearGPUImageFilters();
            OpenGlUtils.checkGlError("clearGPUImageFilters");
            if (!imageFilterList.isEmpty()) {
                setGPUImageFilters(imageFilterList);
            }

            mEncodeNeedFlip = false;
        } else {
            List<GPUImageFilter> imageFilters = new LinkedList<>();
            imageFilters.add(mExtFilter);
            mGPUImageFiltersManager.SetGPUFiltersList(imageFilters);

            mEncodeNeedFlip = true;
        }
    }

    /**
     * Runs the switch on the caller's thread; the list changes inside it reach the GL thread
     * through clearGPUImageFilters and setGPUImageFilters.
     */
    void switchNewBeauty(final NewFaceFilterType newFaceFilterType, final float intensity, final float opacity) {
        doSwitchNewBeauty(newFaceFilterType, intensity, opacity);
    }

    /**
     * Applies the value as intensity to every lookup filter in the active list and matches each
     * one by its concrete class; any other filter types are left unchanged.
     */
    private void doSetNewBeautyWhite(float intensity) {
        if (mGPUImageFiltersManager != null) {
            List<GPUImageFilter> imageFilterList = mGPUImageFiltersManager.getGPUFiltersList();
            if (!FP.empty(imageFilterList)) {
                for (GPUImageFilter iitem : imageFilterList) {
                    if (iitem != null) {
                        if (iitem instanceof GPUImageBeautyBaseFilter) {
                            GPUImageBeautyBaseFilter filterItem = (GPUImageBeautyBaseFilter)iitem;
                            filterItem.setIntensity(intensity);
                        } else if (iitem instanceof GPUImageBeautySummerFilter) {
                            GPUImageBeautySummerFilter filterItem = (GPUImageBeautySummerFilter)iitem;
                            filterItem.setIntensity(intensity);
                        } else if (iitem instanceof GPUImageBeautySweetFilter) {
                            GPUImageBeautySweetFilter filterItem = (GPUImageBeautySweetFilter)iitem;
                            filterItem.setIntensity(intensity);
                        } else if (iitem instanceof GPUImageBeautyFace2) {
                            GPUImageBeautyFace2 filterItem = (GPUImageBeautyFace2)iitem;
                            filterItem.setIntensity(intensity);
                        } else if (iitem instanceof GPUImageBeautyFace6) {
                            GPUImageBeautyFace6 filterItem = (GPUImageBeautyFace6)iitem;
                            filterItem.setIntensity(intensity);
                        } else if (iitem instanceof GPUImageBeautyFace11) {
                            GPUImageBeautyFace11 filterItem = (GPUImageBeautyFace11)iitem;
                            filterItem.setIntensity(intensity);
                        } else if (iitem instanceof GPUImageBeautyFace16) {
                            GPUImageBeautyFace16 filterItem = (GPUImageBeautyFace16)iitem;
                            filterItem.setIntensity(intensity);
                        }
                    }
                }
            }
        }
    }

    /**
     * Routes the value to setIntensity on the active lookup filters, running on the GL thread.
     */
    void setNewBeautyWhite(final float intensity) {
        if (mGlManager.checkSameThread()) {
            doSetNewBeautyWhite(intensity);
        } else {
            mGlManager.post(new Runnable() {
                @Override
                public void run() {
                    doSetNewBeautyWhite(intensity);
                }
            });
        }
    }

    /**
     * Applies the value as opacity to each lookup filter in the active list and matches each
     * filter by class, as doSetNewBeautyWhite does.
     */
    private void doSetNewBeautyDermabrasion(float opacity) {
        if (mGPUImageFiltersManager != null) {
            List<GPUImageFilter> imageFilterList = mGPUImageFiltersManager.getGPUFiltersList();
            if (!FP.empty(imageFilterList)) {
                for (GPUImageFilter iitem : imageFilterList) {
                    if (iitem != null) {
                        if (iitem instanceof GPUImageBeautyBaseFilter) {
                            GPUImageBeautyBaseFilter filterItem = (GPUImageBeautyBaseFilter)iitem;
                            filterItem.setOpacity(opacity);
                        } else if (iitem instanceof GPUImageBeautySummerFilter) {
                            GPUImageBeautySummerFilter filterItem = (GPUImageBeautySummerFilter) iitem;
                            filterItem.setOpacity(opacity);
                        } else if (iitem instanceof GPUImageBeautySweetFilter) {
                            GPUImageBeautySweetFilter filterItem = (GPUImageBeautySweetFilter) iitem;
                            filterItem.setOpacity(opacity);
                        } else if (iitem instanceof GPUImageBeautyFace2) {
                            GPUImageBeautyFace2 filterItem = (GPUImageBeautyFace2) iitem;
                            filterItem.setOpacity(opacity);
                        } else if (iitem instanceof GPUImageBeautyFace6) {
                            GPUImageBeautyFace6 filterItem = (GPUImageBeautyFace6) iitem;
                            filterItem.setOpacity(opacity);
                        } else if (iitem instanceof GPUImageBeautyFace11) {
                            GPUImageBeautyFace11 filterItem = (GPUImageBeautyFace11) iitem;
                            filterItem.setOpacity(opacity);
                        } else if (iitem instanceof GPUImageBeautyFace16) {
                            GPUImageBeautyFace16 filterItem = (GPUImageBeautyFace16) iitem;
                            filterItem.setOpacity(opacity);
                        }
                    }
                }
            }
        }
    }

    /**
     * The parameter is named intensity, but it is applied as opacity through
     * doSetNewBeautyDermabrasion.
     */
    void setNewBeautyDermabrasion(final float intensity) {
        if (mGlManager.checkSameThread()) {
            doSetNewBeautyDermabrasion(intensity);
        } else {
            mGlManager.post(new Runnable() {
                @Override
                public void run() {
                    doSetNewBeautyDermabrasion(intensity);
                }
            });
        }
    }
    //---------------new beauty----------------//
}
