/*
 * Runs hair segmentation through one native driver instance and passes the resulting mask to a
 * shared detection result. init clears all state and selects driver type 6, and setPresetParam may
 * switch it to 14. The same type field is read by the init, run and uninit calls, so the preset
 * has to be set before a model is added. addSubModelConfig or addSubModelFromAssets creates the
 * driver and loads a model, detect runs it on each frame and caches the mask, and
 * buildDetectResult copies that cache into the result. destroy uninitialises the driver and drops
 * it.
 */
package com.dallevex.ai.adapt.HuyaAI.hairsegment;

import android.content.Context;
import android.content.res.AssetManager;

import com.dallevex.ai.adapt.DetectInfo.HYDetectInfo;
import com.dallevex.ai.adapt.DetectInfo.HYRect;
import com.dallevex.ai.adapt.DetectInfo.HYSegmentInfo;
import com.dallevex.ai.adapt.HuyaAI.hyai_api.hairsegment.IHYHairSegment;
import com.dallevex.ai.adapt.utils.HYDetectCommonNative;
import com.dallevex.ai.adapt.utils.HYDetectParamType;
import com.dallevex.ai.adapt.utils.HYPresetParamType;
import com.dallevex.ai.huyadriver.HYDHuyaDriverNative;
import com.dallevex.ai.huyadriver.HYDImage;
import com.dallevex.ai.huyadriver.HYDInitParam;
import com.dallevex.ai.huyadriver.HYDInitParamAsset;

import java.io.File;

import org.json.JSONObject;

public class HYHairSegDetector extends IHYHairSegment {
    /**
     * Created lazily by whichever add-model call runs first, then shared by detection and
     * teardown; null means no add call has run yet or destroy has cleared it.
     */
    private HYDHuyaDriverNative hydHuyaDriverNative;

    /**
     * Driver type passed to every initDriver, runDriver and uninitDriver call; init sets 6, and
     * only setPresetParam can change it, to 14.
     */
    private int SEGMENT_TPYE;
    /**
     * Mask from the last detect run, or null when that run produced none; buildDetectResult reads
     * it.
     */
    private HYSegmentInfo mHairSegment;

    /**
     * Resets the type to 6, so calling init after setPresetParam undoes the preset switch.
     */
    @Override
    public void init(Context context) {
        mContext = context;
        hydHuyaDriverNative = null;

        mHairSegment = null;

        SEGMENT_TPYE = 6;
    }

    @Override
    public void updateDetectConfig() {

    }

    /**
     * Builds the model path from modelRootPath plus the "seg_hair" entry of the preset JSON, then
     * loads it from APK assets or from the file system depending on useAssetsModel; the function
     * argument is not consulted. For example, root "models" and entry "hair.bin" give
     * "models/hair.bin" on Android. optString yields an empty name when the key is absent, which
     * leaves a path ending in the separator.
     */
    @Override
    public boolean addSubModelConfig(HYDetectCommonNative.DetectFunction function, String modelRootPath, JSONObject presetModelConfigObject, boolean useAssetsModel) {
        boolean initDriverRst = false;

        if(useAssetsModel) {
            AssetManager assetManager = mContext.getAssets();
            if (hydHuyaDriverNative == null) {
                hydHuyaDriverNative = new HYDHuyaDriverNative();
            }

            if (hydHuyaDriverNative != null) {
                HYDInitParamAsset driverInitParam = new HYDInitParamAsset();
                driverInitParam.objAssetManager = assetManager;
                String strModelTgtName = presetModelConfigObject.optString("seg_hair");
                driverInitParam.strAssetModelPath = modelRootPath+ File.separator+strModelTgtName;

                initDriverRst = hydHuyaDriverNative.initDriverAsset(SEGMENT_TPYE, driverInitParam);
            }
        } else {
            if (hydHuyaDriverNative == null) {
                hydHuyaDriverNative = new HYDHuyaDriverNative();
            }

            if (hydHuyaDriverNative != null) {
                HYDInitParam driverInitParam = new HYDInitParam();

                String strModelTgtName = presetModelConfigObject.optString("seg_hair");
                driverInitParam.strModelPath = modelRootPath + File.separator + strModelTgtName;

                initDriverRst = hydHuyaDriverNative.initDriver(SEGMENT_TPYE, driverInitParam);
            }
        }

        return initDriverRst;
    }

    /**
     * Loads from assets the same way as the useAssetsModel branch above, but uses the caller's
     * full asset path instead of building one from the JSON config.
     */
    @Override
    public boolean addSubModelFromAssets(HYDetectCommonNative.DetectFunction function, String strAssetModelPath) {
        boolean initDriverRst = false;

        AssetManager assetManager = mContext.getAssets();
        if (hydHuyaDriverNative == null) {
            hydHuyaDriverNative = new HYDHuyaDriverNative();
        }

        if (hydHuyaDriverNative != null) {
            //init driver with assets model
            HYDInitParamAsset driverInitParam = new HYDInitParamAsset();
            driverInitParam.strAssetModelPath = strAssetModelPath;
            driverInitParam.objAssetManager = assetManager;

            initDriverRst = hydHuyaDriverNative.initDriverAsset(SEGMENT_TPYE, driverInitParam);
        }

        return initDriverRst;
    }

    /**
     * Uninitialises the current driver type and returns the driver's result, or false when no
     * driver exists; the driver object is kept, so a later add call reuses it.
     */
    @Override
    public boolean removeSubModel(HYDetectCommonNative.DetectFunction deleteFunction) {
        boolean uninitDriverRst = (hydHuyaDriverNative == null ? false : hydHuyaDriverNative.uninitDriver(SEGMENT_TPYE));

        return uninitDriverRst;
    }

    /**
     * Only the segment-ex preset with a value of exactly 1.0 has an effect, and it switches to
     * type 14. Any other value leaves the type unchanged, so only init returns it to 6.
     */
    @Override
    public void setPresetParam(HYPresetParamType presetParamType, float value) {
        if(presetParamType == HYPresetParamType.HY_PRESET_PARAM_SEGMENT_EX_DETECT) {
            if(value == 1.0f) {
                SEGMENT_TPYE = 14;
            }
        }
    }

    @Override
    public void setDetectParam(HYDetectParamType detectParamType, float value) {

    }

    /**
     * Wraps the frame in a driver image and, when hair segmentation is enabled, runs the driver
     * and replaces the cached mask. If no driver exists or the function is disabled, nothing runs
     * and the previous cache stays.
     */
    @Override
    public void detect(byte[] imgData, int width, int height, int imgType, HYDetectCommonNative.DataFormatType format) {
        if(hydHuyaDriverNative != null) {
            HYDImage TgtImg = new HYDImage();

            TgtImg.bData = imgData;
            TgtImg.nWidth = width;
            TgtImg.nHeight = height;
            TgtImg.nRotateType = imgType;
            // Default colour code; formats not listed in the switch below keep it, which is the
            // same code NV21 gets.
            TgtImg.nColor = 5;

            switch (format) {
                case FORMAT_RGB888:
                    TgtImg.nColor = 1;
                    break;
                case FORMAT_RGBA8888:
                    TgtImg.nColor = 2;
                    break;
                case FORMAT_BGR888:
                    TgtImg.nColor = 3;
                    break;
                case FORMAT_BGRA8888:
                    TgtImg.nColor = 4;
                    break;
                case FORMAT_NV21:
                    TgtImg.nColor = 5;
                    break;
                case FORMAT_YUV420P:
                    TgtImg.nColor = 6;
                    break;
                case FORMAT_GRAY8:
                    TgtImg.nColor = 0;
                    break;
            }

            if(IsEnabled(HYDetectCommonNative.DetectFunction.HAIR_SEGMENT_DETECT)) {
                if (hydHuyaDriverNative != null) {
                    HYDImage RstImg = new HYDImage();
                    long lStartRunTime = System.currentTimeMillis();
                    String strError = hydHuyaDriverNative.runDriver(SEGMENT_TPYE, TgtImg, RstImg);
                    long lEndRunTime = System.currentTimeMillis();

                    // A mask is cached only when runDriver returns a non-null, non-empty string;
                    // otherwise the cache is cleared and buildDetectResult adds nothing for this
                    // frame.
                    if (strError != null && !strError.isEmpty()) {
                        mHairSegment = new HYSegmentInfo();

                        mHairSegment.hWidth = RstImg.nWidth;
                        mHairSegment.hHeight = RstImg.nHeight;
                        mHairSegment.hPixelFormat = 0;
                        mHairSegment.hImageData = RstImg.bData;

                        // The driver reports the region as x, y, w, h, and it is passed on as x,
                        // y, x+w, y+h; for example, x 10, y 20, w 100, h 50 give (10, 20, 110,
                        // 70).
                        mHairSegment.hROIRect = new HYRect((float) RstImg.x, (float) RstImg.y, (float) (RstImg.x + RstImg.w), (float) (RstImg.y + RstImg.h));
                    } else {
                        mHairSegment = null;
                    }
                }
            }
        }
    }

    @Override
    public void detect(byte[] imgData, int width, int height, int imgType, int inputTextureID, HYDetectCommonNative.DataFormatType format) {

    }

    /**
     * Copies the cached mask fields into a new HYSegmentInfo on the result; the pixel array and
     * ROI rect are shared references. When nothing is cached, hHairSegImage on the result is left
     * untouched.
     */
    @Override
    public void buildDetectResult(HYDetectInfo toBuildResult) {
        if(mHairSegment!=null) {
             toBuildResult.hHairSegImage = new HYSegmentInfo();

             toBuildResult.hHairSegImage.hImageData = mHairSegment.hImageData;
             toBuildResult.hHairSegImage.hWidth = mHairSegment.hWidth;
             toBuildResult.hHairSegImage.hHeight = mHairSegment.hHeight;
             toBuildResult.hHairSegImage.hStride = mHairSegment.hStride;
             toBuildResult.hHairSegImage.hPixelFormat = mHairSegment.hPixelFormat;
             toBuildResult.hHairSegImage.hROIRect = mHairSegment.hROIRect;
        }
    }

    @Override
    public void reset() {

    }

    /**
     * Uninitialises the driver only if hair segmentation is still enabled at teardown, then drops
     * the driver reference in either case.
     */
    @Override
    public void destroy() {
        if (hydHuyaDriverNative != null) {
            //uninit segment
            if (IsEnabled(HYDetectCommonNative.DetectFunction.HAIR_SEGMENT_DETECT)) {
                hydHuyaDriverNative.uninitDriver(SEGMENT_TPYE);
            }
            hydHuyaDriverNative = null;
        }
    }
}
