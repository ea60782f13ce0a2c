/*
 * Checks each frame through module 12 of a native driver whether the face shows a requested
 * motion. Landmarks, head angles, visibility, tongue state, the face rectangle and a motion code
 * go to the driver, and its JSON reply is reduced to one boolean. Loading follows a fixed pattern:
 * the driver is created on the first add-model call and always uses module config 1. detect then
 * updates the boolean, buildDetectResult copies it out, and destroy unloads the module while the
 * function is enabled. Unlike the landmark type used elsewhere, the 484-float landmark layout here
 * is fixed.
 */
package com.dallevex.ai.adapt.HuyaAI.facegesture;

import android.content.Context;
import android.content.res.AssetManager;

import com.dallevex.ai.adapt.DetectInfo.HYDetectInfo;
import com.dallevex.ai.adapt.DetectInfo.HYFaceInfo;
import com.dallevex.ai.adapt.DetectInfo.HYPoint2f;
import com.dallevex.ai.adapt.HuyaAI.hyai_api.facegesture.IHYFaceGesture;
import com.dallevex.ai.adapt.utils.HYDetectCommonNative;
import com.dallevex.ai.adapt.utils.HYDetectParamType;
import com.dallevex.ai.adapt.utils.HYPresetParamType;
import com.dallevex.ai.adapt.utils.LogUtils;
import com.dallevex.ai.huyadriver.HYDEulerAngle;
import com.dallevex.ai.huyadriver.HYDHuyaDriverNative;
import com.dallevex.ai.huyadriver.HYDImage;
import com.dallevex.ai.huyadriver.HYDInitParam;
import com.dallevex.ai.huyadriver.HYDInitParamAsset;
import com.dallevex.ai.huyadriver.HYDRect;

import org.json.JSONException;
import org.json.JSONObject;

public class HYFaceGestureDetector extends IHYFaceGesture {
    /**
     * Integer code of the motion being tested; it starts at 0 and is kept between frames, so a
     * motion with no case in the switch reuses the previous code.
     */
    private int mParamType;
    private HYDHuyaDriverNative hydHuyaDriverNative;
    /**
     * Last match flag; forced false when the function is disabled or faceMark is null, and left
     * unchanged when the driver returns null.
     */
    protected boolean fGestureResult = false;

    /**
     * Clears the driver and the flag so the next add-model call creates a fresh driver.
     */
    @Override
    public void init(Context context) {
        mContext = context;
        hydHuyaDriverNative = null;
        fGestureResult = false;
    }

    /**
     * Loads from assets with module config fixed at 1, ignoring the function argument, and returns
     * the driver's load result.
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
            param.intModuleConfig = 1;
            // driver module type 12: face gesture
            fResult = hydHuyaDriverNative.initDriverAsset(12, param);
        }
        return fResult;
    }

    /**
     * fAssetModel chooses asset loading (initDriverAsset) or file-path loading (initDriver); both
     * use module 12 with config 1, and the JSON argument is not read.
     */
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
                param.intModuleConfig = 1;
                fResult = hydHuyaDriverNative.initDriverAsset(12, param);
            }
        } else {
            if (null == hydHuyaDriverNative) {
                hydHuyaDriverNative = new HYDHuyaDriverNative();
            }
            if (null != hydHuyaDriverNative) {
                // Here the path argument is used as a plain file path.
                HYDInitParam param = new HYDInitParam();
                param.strModelPath = strAssetModelPath;
                param.intModuleConfig = 1;
                fResult = hydHuyaDriverNative.initDriver(12, param);
            }
        }
        return fResult;
    }

    /**
     * Unloads module 12 for any function value; returns false if no driver exists.
     */
    @Override
    public boolean removeSubModel(HYDetectCommonNative.DetectFunction function) {
        if (null != hydHuyaDriverNative) {
            return hydHuyaDriverNative.uninitDriver(12);
        }
        return false;
    }

    @Override
    public void updateDetectConfig() {

    }

    /**
     * Frame-only overloads do nothing; gesture matching needs the face data passed to the overload
     * below.
     */
    @Override
    public void detect(byte[] bData, int nWidth, int nHeight, int nRotateType, HYDetectCommonNative.DataFormatType type) {

    }

    @Override
    public void detect(byte[] bData, int nWidth, int nHeight, int nRotateType, int faceWidth, HYDetectCommonNative.DataFormatType type) {

    }

    /**
     * Needs the function enabled and a non-null faceMark, with at least 106 face points, 134 extra
     * points and, when present, two eyeball centers. mMotion must be non-null because it is
     * switched on.
     */
    @Override
    public void detect(HYFaceInfo faceMark, byte[] bData, int nWidth, int nHeight, int nRotateType, HYDetectCommonNative.DataFormatType type, HYDetectCommonNative.HYMinigameMotion mMotion) {
        if (IsEnabled(HYDetectCommonNative.DetectFunction.FACE_GESTURE_DETECT) && null != faceMark) {
            HYPoint2f[] faceArray = faceMark.getFace106Info().hFacePoints;
            HYPoint2f[] faceExtraArray = faceMark.hFaceExtraFacePoints;
            HYPoint2f[] balleyeArray = faceMark.hEyeBallCenterPoints;
            float[] hVisibilityPoints = faceMark.getFace106Info().hVisibilityPoints;
            float[] hTongueState = faceMark.hTongueState;
            float[] detectArray = null;
            // Both point sets are required. Without them no array is built, the driver is not run
            // and the flag keeps its last value.
            if(null != faceArray && null != faceExtraArray) {
                // 106 landmarks, 134 extra points, then both eyeball centers
                detectArray = new float[484];
                // Point i goes to slots 2i and 2i+1, so the 106 points fill 0–211.
                for (int i = 0; i < 106; i++) {
                    detectArray[2 * i + 0] = faceArray[i].getX();
                    detectArray[2 * i + 1] = faceArray[i].getY();
                }
                // Extra point i starts at slot 212 + 2i; point 133 ends at 479, leaving 480–483
                // for the eyeball centers.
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
                    // Missing eyeball centers become zeros so the array keeps its 484-float
                    // length.
                    detectArray[480] = 0;
                    detectArray[481] = 0;
                    detectArray[482] = 0;
                    detectArray[483] = 0;
                }
            }
            HYDEulerAngle eulerAngle = new HYDEulerAngle();
            eulerAngle.Pitch = faceMark.hFace106Array.hPitch;
            eulerAngle.Roll = faceMark.hFace106Array.hRoll;
            eulerAngle.Yaw = faceMark.hFace106Array.hYaw;

            // The face rectangle comes from the 106-point result and is converted to integer x, y,
            // width and height.
            float hLeft = faceMark.hFace106Array.getFaceRect().hLeft;
            float hTop = faceMark.hFace106Array.getFaceRect().hTop;
            float hRight = faceMark.hFace106Array.getFaceRect().hRight;
            float hBottom = faceMark.hFace106Array.getFaceRect().hBottom;

            HYDRect faceRect = new HYDRect();
            faceRect.x = (int) hLeft;
            faceRect.y = (int) hTop;
            // Each edge is truncated before subtracting; left 10.6 and right 50.2 give x 10 and w
            // 40.
            faceRect.w = (int)hRight - (int)hLeft;
            faceRect.h = (int)hBottom - (int)hTop;

            HYDImage image = new HYDImage();
            image.bData = bData;
            image.nWidth = nWidth;
            image.nHeight = nHeight;
            image.nRotateType = nRotateType;
            // Formats with no case below keep this default, the same code as NV21.
            image.nColor = 5;

            // Maps the requested motion to codes 0–31 in the order of the cases. The code goes to
            // the driver as the last argument, so the order here must match what the loaded model
            // uses.
            switch (mMotion) {
                case HYMM_Blink:
                    mParamType = 0;
                    break;
                case HYMM_TongueOut:
                    mParamType = 1;
                    break;
                case HYMM_Kiss:
                    mParamType = 2;
                    break;
                case HYMM_rage:
                    mParamType = 3;
                    break;
                case HYMM_RollWhiteEye:
                    mParamType = 4;
                    break;
                case HYMM_Smile:
                    mParamType = 5;
                    break;
                case HYMM_Dull:
                    mParamType = 6;
                    break;
                case HYMM_Laugh:
                    mParamType = 7;
                    break;
                case HYMM_RightChin:
                    mParamType = 8;
                    break;
                case HYMM_LeftChin:
                    mParamType = 9;
                    break;
                case HYMM_BothChin:
                    mParamType = 10;
                    break;
                case HYMM_RightFist:
                    mParamType = 11;
                    break;
                case HYMM_LeftFist:
                    mParamType = 12;
                    break;
                case HYMM_BothFist:
                    mParamType = 13;
                    break;
                case HYMM_RightHorn:
                    mParamType = 14;
                    break;
                case HYMM_LeftHorn:
                    mParamType = 15;
                    break;
                case HYMM_BothHorn:
                    mParamType = 16;
                    break;
                case HYMM_RightHeadV:
                    mParamType = 17;
                    break;
                case HYMM_LeftHeadV:
                    mParamType = 18;
                    break;
                case HYMM_TopHeadV:
                    mParamType = 19;
                    break;
                case HYMM_RightEyeV:
                    mParamType = 20;
                    break;
                case HYMM_LeftEyeV:
                    mParamType = 21;
                    break;
                case HYMM_BothEyeV:
                    mParamType = 22;
                    break;
                case HYMM_RightCatpad:
                    mParamType = 23;
                    break;
                case HYMM_LeftCatpad:
                    mParamType = 24;
                    break;
                case HYMM_BothCatpad:
                    mParamType = 25;
                    break;
                case HYMM_RightFaceOk:
                    mParamType = 26;
                    break;
                case HYMM_LeftFaceOk:
                    mParamType = 27;
                    break;
                case HYMM_BothFaceOk:
                    mParamType = 28;
                    break;
                case HYMM_RightHeadOk:
                    mParamType = 29;
                    break;
                case HYMM_LeftHeadOk:
                    mParamType = 30;
                    break;
                case HYMM_BothHeadOk:
                    mParamType = 31;
                    break;
            }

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

            if(null != detectArray) {
                if (null != hydHuyaDriverNative) {
                    // Beyond the animation inputs, this call also passes tongue state, the face
                    // rectangle and the motion code.
                    String strJsonResult = hydHuyaDriverNative.runDriver(12, image, detectArray, eulerAngle, hVisibilityPoints, hTongueState, faceRect, mParamType);
                    boolean fResult = false;
                    if(null != strJsonResult) {
                        try {
                            // Expects a "data" object with a boolean "DetectionMotion"; if parsing
                            // throws, fResult stays false, so a malformed reply counts as no
                            // match.
                            JSONObject jsonObject = new JSONObject(strJsonResult);
                            JSONObject JSONobj2 = jsonObject.getJSONObject("data");
                            if(null != JSONobj2) {
                                fResult = JSONobj2.getBoolean("DetectionMotion");
                            }
                        } catch (JSONException ex) {

                        }
                        // Set only when the driver returned a string, so a null reply keeps the
                        // previous frame's flag.
                        fGestureResult = fResult;
                    }
                    LogUtils.d("人脸姿态匹配" + fGestureResult);
                }
            }
        }else {
            fGestureResult = false;
        }
    }

    /**
     * Presets and detect params are ignored by this stage.
     */
    @Override
    public void setPresetParam(HYPresetParamType type, float hValue) {

    }

    @Override
    public void setDetectParam(HYDetectParamType type, float hValue) {

    }

    @Override
    public void buildDetectResult(HYDetectInfo result) {
        // Copies the latest match flag, which is false until a frame matches.
        result.hFaceGestureResult = fGestureResult;
    }

    @Override
    public void reset() {

    }

    /**
     * Unloads module 12 only while the function is enabled, then always drops the driver so a
     * later add-model call builds a new one.
     */
    @Override
    public void destroy() {
        if (null != hydHuyaDriverNative) {
            if (IsEnabled(HYDetectCommonNative.DetectFunction.FACE_GESTURE_DETECT)) {
                hydHuyaDriverNative.uninitDriver(12);
            }
            hydHuyaDriverNative = null;
        }
    }
}
