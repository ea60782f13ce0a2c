/*
 * Wraps a native driver as a face animation stage that loads its model under module type 5. Each
 * frame, it packs face landmarks into a flat float array and passes them with head angles and the
 * image to the driver. The JSON string the driver returns is kept as the latest animation result.
 * The landmark type preset decides both the module config used at load time and the array layout
 * built at detect time, so it should be set before a model is added. buildDetectResult hands out
 * whatever detect last stored, and destroy unloads module 5 only while the function is enabled,
 * then drops the driver.
 */
package com.dallevex.ai.adapt.HuyaAI.faceanimation;

import android.content.Context;
import android.content.res.AssetManager;

import com.dallevex.ai.adapt.DetectInfo.HYDetectInfo;
import com.dallevex.ai.adapt.DetectInfo.HYFaceAnimation;
import com.dallevex.ai.adapt.DetectInfo.HYFaceInfo;
import com.dallevex.ai.adapt.DetectInfo.HYPoint2f;
import com.dallevex.ai.adapt.HuyaAI.hyai_api.faceanimation.IHYFaceAnimation;
import com.dallevex.ai.adapt.utils.HYDetectCommonNative;
import com.dallevex.ai.adapt.utils.HYDetectParamType;
import com.dallevex.ai.adapt.utils.HYPresetParamType;
import com.dallevex.ai.adapt.utils.LogUtils;
import com.dallevex.ai.huyadriver.HYDEulerAngle;
import com.dallevex.ai.huyadriver.HYDHuyaDriverNative;
import com.dallevex.ai.huyadriver.HYDImage;
import com.dallevex.ai.huyadriver.HYDInitParam;
import com.dallevex.ai.huyadriver.HYDInitParamAsset;

import org.json.JSONException;
import org.json.JSONObject;

public class HYFaceAnimationDetector extends IHYFaceAnimation {
    /**
     * Last animation result; detect replaces it only when the driver returns a non-null string, so
     * otherwise the previous frame's value stays.
     */
    private HYFaceAnimation mFaceAnimation;
    /**
     * Created on the first add-model call and shared by every later load, run and unload call.
     */
    private HYDHuyaDriverNative hydHuyaDriverNative;
    /**
     * 0 selects module config 0 and a 216-float layout, 1 selects config 1 and a 484-float layout;
     * any other value loads with config 0 but builds no array, so the driver is never run.
     */
    protected int mFaceAnimationLandmarkType = 0;

    /**
     * Clears the driver and result, so the next add-model call creates a fresh driver instance.
     */
    @Override
    public void init(Context context) {
        mContext = context;
        hydHuyaDriverNative = null;
        mFaceAnimation = null;
    }

    /**
     * Loads the model through the context's AssetManager and returns the driver's load result; the
     * function argument is not used.
     */
    @Override
    public boolean addSubModelFromAssets(HYDetectCommonNative.DetectFunction function, String strAssetModelPath) {

        AssetManager objAssetManager = mContext.getAssets();
        if (null == hydHuyaDriverNative) {
            hydHuyaDriverNative = new HYDHuyaDriverNative();
        }
        boolean fResult = false;
        if (null != hydHuyaDriverNative) {
            HYDInitParamAsset param = new HYDInitParamAsset();
            param.objAssetManager = objAssetManager;
            param.strAssetModelPath = strAssetModelPath;
            // Load config and detect layout both read this field, so changing it after loading
            // makes them disagree.
            if(mFaceAnimationLandmarkType == 1){
                param.intModuleConfig = 1;
            }else {
                param.intModuleConfig = 0;
            }
            // driver module type 5: face animation
            fResult = hydHuyaDriverNative.initDriverAsset(5, param);
        }
        return fResult;
    }

    @Override
    public boolean addSubModelConfig(HYDetectCommonNative.DetectFunction function, String strAssetModelPath, JSONObject jsonObject, boolean fAssetModel) {
        boolean fResult = false;
        if (fAssetModel) {
            AssetManager objAssetManager = mContext.getAssets();
            if (null == hydHuyaDriverNative) {
                hydHuyaDriverNative = new HYDHuyaDriverNative();
            }
            if (null != hydHuyaDriverNative) {
                HYDInitParamAsset param = new HYDInitParamAsset();
                param.objAssetManager = objAssetManager;
                param.strAssetModelPath = strAssetModelPath;
                if(mFaceAnimationLandmarkType == 1){
                    param.intModuleConfig = 1;
                }else {
                    param.intModuleConfig = 0;
                }
                fResult = hydHuyaDriverNative.initDriverAsset(5, param);
            }
        } else {
            if (null == hydHuyaDriverNative) {
                hydHuyaDriverNative = new HYDHuyaDriverNative();
            }
            if (null != hydHuyaDriverNative) {
                // Here the path argument is passed as a plain file path, not an asset path.
                HYDInitParam param = new HYDInitParam();
                param.strModelPath = strAssetModelPath;
                if(mFaceAnimationLandmarkType == 1){
                    param.intModuleConfig = 1;
                }else {
                    param.intModuleConfig = 0;
                }
                fResult = hydHuyaDriverNative.initDriver(5, param);
            }
        }

        return fResult;
    }

    /**
     * Unloads module 5 whatever function is given; returns false when no driver was ever created.
     */
    @Override
    public boolean removeSubModel(HYDetectCommonNative.DetectFunction function) {
        if (null != hydHuyaDriverNative) {
            return hydHuyaDriverNative.uninitDriver(5);
        }
        return false;
    }

    @Override
    public void updateDetectConfig() {

    }

    /**
     * The frame-only overloads do nothing; this stage needs face landmarks, so only the faceMark
     * overload below drives it.
     */
    @Override
    public void detect(byte[] bData, int nWidth, int nHeight, int nRotateType, HYDetectCommonNative.DataFormatType type) {

    }

    @Override
    public void detect(byte[] bData, int nWidth, int nHeight, int nRotateType, int faceWidth, HYDetectCommonNative.DataFormatType type) {

    }

    /**
     * Runs only when the function is enabled and faceMark is non-null, otherwise the result is
     * cleared. faceMark must carry at least 106 face points, and layout 1 also needs at least 134
     * extra points and, when present, two eyeball centers.
     */
    @Override
    public void detect(HYFaceInfo faceMark, byte[] bData, int nWidth, int nHeight, int nRotateType, HYDetectCommonNative.DataFormatType type) {
        if (IsEnabled(HYDetectCommonNative.DetectFunction.FACE_ANIMATION_DETECT) && null != faceMark) {
            HYPoint2f[] faceArray = faceMark.getFace106Info().hFacePoints;
            HYPoint2f[] faceExtraArray = faceMark.hFaceExtraFacePoints;
            HYPoint2f[] balleyeArray = faceMark.hEyeBallCenterPoints;
            float[] hVisibilityPoints = faceMark.getFace106Info().hVisibilityPoints;
            float[] detectArray = null;
            if(mFaceAnimationLandmarkType == 0){
                if(null != faceArray) {
                    // 106 landmarks followed by 4 zeroed slots
                    detectArray = new float[216];
                    // Point i fills slots 2i (x) and 2i+1 (y); point 105 ends at slots 210 and
                    // 211, leaving 212–215 as padding.
                    for (int i = 0; i < 106; i++) {
                        detectArray[2 * i + 0] = faceArray[i].getX();
                        detectArray[2 * i + 1] = faceArray[i].getY();
                    }
                    detectArray[212] = 0;
                    detectArray[213] = 0;
                    detectArray[214] = 0;
                    detectArray[215] = 0;
                }
            }else if(mFaceAnimationLandmarkType == 1){
                if(null != faceArray && null != faceExtraArray) {
                    // 106 landmarks, 134 extra points, then both eyeball centers
                    detectArray = new float[484];
                    for (int i = 0; i < 106; i++) {
                        detectArray[2 * i + 0] = faceArray[i].getX();
                        detectArray[2 * i + 1] = faceArray[i].getY();
                    }
                    // Extra point i starts at slot 212 + 2i; point 133 fills 478 and 479, leaving
                    // 480–483 for the eyeball centers.
                    for (int i = 0; i < 134; i++) {
                        detectArray[2 * i + 212] = faceExtraArray[i].getX();
                        detectArray[2 * i + 213] = faceExtraArray[i].getY();
                    }
                    if(null != balleyeArray) {
                        detectArray[480] = balleyeArray[0].getX();
                        detectArray[481] = balleyeArray[0].getY();
                        detectArray[482] = balleyeArray[1].getX();
                        detectArray[483] = balleyeArray[1].getY();
                    }else {
                        detectArray[480] = 0;
                        detectArray[481] = 0;
                        detectArray[482] = 0;
                        detectArray[483] = 0;
                    }
                }
            }
            // Head angles come from the 106-point result and are passed alongside the landmarks.
            HYDEulerAngle eulerAngle = new HYDEulerAngle();
            eulerAngle.Pitch = faceMark.hFace106Array.hPitch;
            eulerAngle.Roll = faceMark.hFace106Array.hRoll;
            eulerAngle.Yaw = faceMark.hFace106Array.hYaw;

            HYDImage image = new HYDImage();
            image.bData = bData;
            image.nWidth = nWidth;
            image.nHeight = nHeight;
            image.nRotateType = nRotateType;
            // Formats without a case below keep this default, the same code as NV21.
            image.nColor = 5;

            // map the data format to the driver's color type
            switch (type) {
                case FORMAT_YUV420P:
                    image.nColor = 6;
                    break;
                case FORMAT_BGR888:
                    image.nColor = 3;
                    break;
                case FORMAT_BGRA8888:
                    image.nColor = 4;
                    break;
                case FORMAT_RGB888:
                    image.nColor = 1;
                    break;
                case FORMAT_RGBA8888:
                    image.nColor = 2;
                    break;
                case FORMAT_GRAY8:
                    image.nColor = 0;
                    break;
                case FORMAT_NV21:
                    image.nColor = 5;
                    break;
            }

            // With no layout built, the driver is not run and the previous result is left in
            // place.
            if(null != detectArray) {
                if (null != hydHuyaDriverNative) {
                    String strJsonResult = hydHuyaDriverNative.runDriver(5, image, detectArray, eulerAngle, hVisibilityPoints);
                    float hPitch = 0;
                    float hYaw = 0;
                    float hRoll = 0;
                    if(null != strJsonResult) {
                        try {
                            // Expects a "data" object with pitch, yaw and roll. A missing key
                            // throws and stops parsing, so angles already read keep their value
                            // and the rest stay 0. For example, without "yaw" the pitch is kept
                            // while yaw and roll are 0.
                            JSONObject jsonObject = new JSONObject(strJsonResult);
                            JSONObject JSONobj2 = jsonObject.getJSONObject("data");
                            if(null != JSONobj2) {
                                hPitch = (float) JSONobj2.getDouble("pitch");
                                hYaw = (float) JSONobj2.getDouble("yaw");
                                hRoll = (float) JSONobj2.getDouble("roll");
                            }
                        } catch (JSONException ex) {

                        }
                        // The full JSON string is stored even when angle parsing failed, so
                        // consumers still get the raw blendshape data.
                        mFaceAnimation = new HYFaceAnimation();
                        mFaceAnimation.hBlendShapesJson = strJsonResult;
                        mFaceAnimation.hPitch = hPitch;
                        mFaceAnimation.hYaw = hYaw;
                        mFaceAnimation.hRoll = hRoll;
                    }
                    LogUtils.d("表情基"+strJsonResult);
                }
            }

        }else {
            mFaceAnimation = null;
        }

    }

    /**
     * Only the landmark type preset is handled, truncated to int (1.7 becomes 1); other presets
     * are ignored.
     */
    @Override
    public void setPresetParam(HYPresetParamType type, float hValue) {
        switch (type){
            case HY_PRESET_PARAM_FACE_ANIMATION_LANDMARK_TYPE:
                mFaceAnimationLandmarkType = (int)hValue;
                break;
        }
    }

    @Override
    public void setDetectParam(HYDetectParamType type, float hValue) {

    }

    @Override
    public void buildDetectResult(HYDetectInfo result) {
        // Copies the stored reference, which is null when no result is available.
        result.hFaceAnimations = mFaceAnimation;
    }

    @Override
    public void reset() {

    }

    /**
     * Unloads module 5 only if the function is still enabled, but drops the driver reference
     * either way, so a later add-model call creates a new one.
     */
    @Override
    public void destroy() {
        if (null != hydHuyaDriverNative) {
            if (IsEnabled(HYDetectCommonNative.DetectFunction.FACE_ANIMATION_DETECT)) {
                hydHuyaDriverNative.uninitDriver(5);
            }
            hydHuyaDriverNative = null;
        }
    }
}
