/*
 * Adapts a native hand detector to the IHYGesture interface for gesture recognition. After init
 * stores the context, addSubModelFromAssets or addSubModelConfig lazily creates the HYHandDetect
 * object. They create its native instance once, guarded by HYHandInited, and load a hand model and
 * then a gesture model. Each detect call passes one frame and the current detect-config bitmask to
 * the native side and keeps the returned HYAIHandInfo. buildDetectResult then turns that stored
 * result into HYDetectInfo hands and a single mapped hand action. updateDetectConfig and
 * removeSubModel switch the bitmask bits, and destroy releases the instance so that a later model
 * load creates a new one.
 */
package com.dallevex.ai.adapt.HuyaAI.gesturedetect;

import android.content.Context;
import android.content.res.AssetManager;

import com.dallevex.ai.HYHandDetect;
import com.dallevex.ai.adapt.DetectInfo.HYDetectInfo;
import com.dallevex.ai.adapt.DetectInfo.HYHand3DInfo;
import com.dallevex.ai.adapt.DetectInfo.HYHandInfo;
import com.dallevex.ai.adapt.DetectInfo.HYPoint2f;
import com.dallevex.ai.adapt.DetectInfo.HYRect;
import com.dallevex.ai.adapt.HuyaAI.hyai_api.gesture.IHYGesture;
import com.dallevex.ai.adapt.utils.HYDetectCommonNative;
import com.dallevex.ai.adapt.utils.HYDetectParamType;
import com.dallevex.ai.adapt.utils.HYPresetParamType;
import com.dallevex.ai.model.HYAIHandInfo;

import java.io.File;

import org.json.JSONObject;

/**
 * Huyaai 手势检测
 */
public class HYGestureDetectorV2 extends IHYGesture {
    /**
     * Native detector; created on demand by the model-loading methods, and set to null by init and
     * destroy.
     */
    private HYHandDetect mHYHumanDetect;
    /**
     * Last value returned by detect and read by buildDetectResult. detect leaves it unchanged when
     * data is null or the detector is not initialised, so the previous frame's result is used
     * again.
     */
    private HYAIHandInfo mDetectAction;

    /**
     * Flags passed to createInstance, starting at 3. In image or video mode, 0x20000 is ORed in
     * before creation (3 becomes 0x20003), and nothing shown here clears that bit again.
     */
    private int mHumanActionCreateConfig = 3;
    /**
     * Bitmask sent with every detect call. It starts at 0, so no bits are set until
     * updateDetectConfig runs.
     */
    private long mHumanActionDetectConfig = 0;

    /**
     * Becomes true only when createInstance succeeds. Later model loads then skip creation, and
     * destroy sets it back to false.
     */
    protected boolean HYHandInited = false;

    private String TAG = HYGestureDetectorV2.class.getSimpleName();

    /**
     * Incremented each time buildDetectResult emits an action. Neither reset nor destroy touches
     * it, so it keeps counting across sessions.
     */
    private int mGestureDetectCount = 0;

    /**
     * Clears the given bits, for example 3 with config 1 gives 2. When no detector exists yet the
     * call does nothing, so calls made before a model load have no effect.
     */
    private void setDisableConfig(long config) {
        if(mHYHumanDetect != null) {
            mHumanActionDetectConfig &= (~config);
        }
    }

    /**
     * Sets the given bits under the same rule: it has no effect while mHYHumanDetect is null.
     */
    private void setEnableConfig(long config) {
        if(mHYHumanDetect != null) {
            mHumanActionDetectConfig |= config;
        }
    }

    @Override
    public void init(Context context) {
        // The context is required later, because the model loaders call getAssets on it.
        this.mContext = context;
        // Only the references are dropped here; destroy is the method that calls destroyInstance
        // on the native side.
        this.mHYHumanDetect = null;
        this.mDetectAction = null;
    }

    /**
     * This detector applies no preset parameters.
     */
    @Override
    public void setPresetParam(HYPresetParamType paramType, float param) {
    }

    @Override
    public void setDetectParam(HYDetectParamType paramType, float param) {
        switch (paramType){
            // Skip-frame is the only parameter handled. It is truncated to an int (2.7 becomes 2),
            // sent as native parameter 17, and ignored until the instance exists.
            case HY_DETECT_GESTURE_SKIP_FRAME:
                if (HYHandInited && mHYHumanDetect != null) {
                    mHYHumanDetect.setParam(17, (int)param);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Creates the native instance if needed, then loads two fixed model files from the assets
     * folder given by modelPath. The detectTypeBits argument is not used.
     */
    @Override
    public boolean addSubModelFromAssets(HYDetectCommonNative.DetectFunction detectTypeBits, String modelPath) {
        boolean inited = false;
        if (mHYHumanDetect == null) {
            mHYHumanDetect = new HYHandDetect();
        }

        // init must have run first, because mContext is dereferenced here.
        AssetManager am = mContext.getAssets();
        inited = HYHandInited;
        // The instance is created only once; after that, repeated calls just load the models
        // again.
        if (!HYHandInited && mHYHumanDetect != null) {
            if (mDetectMode != null) {
                switch (mDetectMode) {
                    case HY_DETECT_MODE_IMAGE:
                    case HY_DETECT_MODE_VIDEO:
                        mHumanActionCreateConfig |= 0x20000;
                        break;
                }
            }
            HYHandInited = mHYHumanDetect.createInstance(mContext, mHumanActionCreateConfig);
        }
        if (HYHandInited) {
            // The return code of the hand-landmark load is ignored.
            mHYHumanDetect.addSubModelFromAssetFile(modelPath + File.separator + "hyai_mobile_sdk_handlmk2d_v1.2_hynn.model", am);
            int result = mHYHumanDetect.addSubModelFromAssetFile(modelPath + File.separator + "hyai_mobile_sdk_handgesture2d_v1.2.model", am);
            // Returns true only when the instance exists and the gesture model load returned 0.
            inited = result == 0;
        }
        return inited;
    }

    @Override
    public boolean addSubModelConfig(HYDetectCommonNative.DetectFunction detectTypeBits, String dynamicModelPath, JSONObject config, boolean support) {
        boolean inited = false;
        if (!support) {
            if (mHYHumanDetect == null) {
                mHYHumanDetect = new HYHandDetect();
            }

            inited = HYHandInited;
            if (!HYHandInited && mHYHumanDetect != null) {
                if (mDetectMode != null) {
                    switch (mDetectMode) {
                        case HY_DETECT_MODE_IMAGE:
                        case HY_DETECT_MODE_VIDEO:
                            mHumanActionCreateConfig |= 0x20000;
                            break;
                    }
                }
                HYHandInited = mHYHumanDetect.createInstance(mContext, mHumanActionCreateConfig);
            }

            if (HYHandInited) {
                int result = mHYHumanDetect.addSubModel(dynamicModelPath + File.separator + config.optString("handv2"));
                // The first load's result is overwritten here, so only the gesture model's result
                // decides the return value.
                result = mHYHumanDetect.addSubModel(dynamicModelPath + File.separator + config.optString("gesturev2"));
                inited = result == 0;
            }
        } else {
            if (mHYHumanDetect == null) {
                mHYHumanDetect = new HYHandDetect();
            }

            inited = HYHandInited;
            if (!HYHandInited && mHYHumanDetect != null) {
                if (mDetectMode != null) {
                    switch (mDetectMode) {
                        case HY_DETECT_MODE_IMAGE:
                        case HY_DETECT_MODE_VIDEO:
                            mHumanActionCreateConfig |= 0x20000;
                            break;
                    }
                }
                HYHandInited = mHYHumanDetect.createInstance(mContext, mHumanActionCreateConfig);
            }
            if (HYHandInited) {
                mHYHumanDetect.addSubModelFromAssetFile(dynamicModelPath + File.separator + config.optString("handv2"), mContext.getAssets());
                // Same rule as in the asset branch: only the gesture model's load code decides
                // success.
                int result = mHYHumanDetect.addSubModelFromAssetFile(dynamicModelPath + File.separator + config.optString("gesturev2"), mContext.getAssets());
                inited = result == 0;
            }
        }

        return inited;
    }

    @Override
    public boolean removeSubModel(HYDetectCommonNative.DetectFunction detectTypeBits) {
        setDisableConfig(1L);
        setDisableConfig(2L);

        return true;
    }

    @Override
    public void updateDetectConfig() {
        setEnableConfig(2L);
        setEnableConfig(1L);
    }

    @Override
    public void reset() {
        if (mHYHumanDetect != null) {
            mHYHumanDetect.reset();
        }
    }

    @Override
    public void destroy() {
        // Nulling the detector and clearing the flag means the next model load creates a new
        // native instance.
        if (mHYHumanDetect != null) {
            mHYHumanDetect.destroyInstance();
            mHYHumanDetect = null;
            HYHandInited = false;
        }
    }

    @Override
    public void detect(byte[] data, int width, int height, int orientation, HYDetectCommonNative.DataFormatType format) {
        if (data == null) {
            return;
        }
        if (HYHandInited && mHYHumanDetect != null) {
            int detectType = 2;
            int numInputBytes = 0;
            switch (format) {
                case FORMAT_RGB888:
                    detectType = 5;
                    numInputBytes = width * 3;
                    break;
                case FORMAT_RGBA8888:
                    detectType = 0;
                    numInputBytes = width * 4;
                    break;
                case FORMAT_BGR888:
                    detectType = 7;
                    numInputBytes = width * 3;
                    break;
                case FORMAT_BGRA8888:
                    detectType = 1;
                    numInputBytes = width * 4;
                    break;
                case FORMAT_YUV420P:
                    detectType = 8;
                    numInputBytes = width;
                    break;
                case FORMAT_GRAY8:
                    detectType = 9;
                    numInputBytes = width;
                    break;
                default:
                    numInputBytes = width;
                    break;
            }

            // Replaces the previous result. The call passes the current detect mask, so bits
            // switched since the last frame take effect here.
            mDetectAction = mHYHumanDetect.detect(data, detectType, mHumanActionDetectConfig, orientation, width, height, numInputBytes);
        }
    }


    @Override
    public void detect(byte[] data, int width, int height, int numInputBytes, int orientation, HYDetectCommonNative.DataFormatType format) {
        if (data == null) {
            return;
        }
        if (HYHandInited && mHYHumanDetect != null) {
            int detectType;
            switch (format) {
                case FORMAT_RGB888:
                    detectType = 5;
                    break;
                case FORMAT_RGBA8888:
                    detectType = 0;
                    break;
                case FORMAT_BGR888:
                    detectType = 7;
                    break;
                case FORMAT_BGRA8888:
                    detectType = 1;
                    break;
                case FORMAT_YUV420P:
                    detectType = 8;
                    break;
                case FORMAT_GRAY8:
                    detectType = 9;
                    break;
                default:
                    detectType = 2;
                    break;
            }

            mDetectAction = mHYHumanDetect.detect(data, detectType, mHumanActionDetectConfig, orientation, width, height, numInputBytes);
        }
    }

    /**
     * Copies every detected hand's 2D key points, score and box into hHands3D. It then maps the
     * first recognised gesture to an action code and, if one is found, writes a single HYHandInfo.
     */
    @Override
    public void buildDetectResult(HYDetectInfo detectInfo) {
        int handsCount;
        int action = 0;
        int centerPointIndex = 0;
        float gestureCenterX = 0.0f;
        float gestureCenterY = 0.0f;

        // hHands3D is left untouched when there is no result or the hand count is 0.
        if (mDetectAction != null && (handsCount = mDetectAction.handCount) > 0) {
            detectInfo.hHands3D = new HYHand3DInfo[handsCount];
            for (int handIndex = 0; handIndex < handsCount; ++handIndex) {
                detectInfo.hHands3D[handIndex] = new HYHand3DInfo();
                int pointCount = mDetectAction.hands[handIndex].getPoints().length;
                detectInfo.hHands3D[handIndex].hKeyPoints2D = new HYPoint2f[pointCount];
                for (int pointIndex = 0; pointIndex < pointCount; ++pointIndex) {
                    detectInfo.hHands3D[handIndex].hKeyPoints2D[pointIndex] = new HYPoint2f();
                    detectInfo.hHands3D[handIndex].hKeyPoints2D[pointIndex].x = mDetectAction.hands[handIndex].getPoints()[pointIndex].getX();
                    detectInfo.hHands3D[handIndex].hKeyPoints2D[pointIndex].y = mDetectAction.hands[handIndex].getPoints()[pointIndex].getY();
                }

                detectInfo.hHands3D[handIndex].hScore = mDetectAction.hands[handIndex].getScore();
                float left = mDetectAction.hands[handIndex].getBbox().convertToRect().left;
                float top = mDetectAction.hands[handIndex].getBbox().convertToRect().top;
                float right = mDetectAction.hands[handIndex].getBbox().convertToRect().right;
                float bottom = mDetectAction.hands[handIndex].getBbox().convertToRect().bottom;
                detectInfo.hHands3D[handIndex].hRect = new HYRect(left, top, right, bottom);
            }
        }

        // Only the first gesture entry is examined at this point; its centre is kept in case it
        // maps to an action.
        if (mDetectAction != null && mDetectAction.gestureCount > 0) {
            int gesture = mDetectAction.gestureInfo[0].getGesture();
            gestureCenterX = mDetectAction.gestureInfo[0].getCenter().getX();
            gestureCenterY = mDetectAction.gestureInfo[0].getCenter().getY();

            // map the SDK gesture id to a hand action
            switch (gesture) {
                // For example, id 21 maps to action 10, and ids 25, 26, 28, 29, 30 and 33 all map
                // to 5. Ids not listed leave the action at 0.
                case 1:
                    action = 1;
                    break;
                case 21:
                    action = 10;
                    break;
                case 33:
                    action = 5;
                    break;
                case 4:
                    action = 8;
                    break;
                case 5:
                    action = 9;
                    break;
                case 7:
                    action = 7;
                    break;
                case 8:
                    action = 6;
                    break;
                case 16:
                    action = 4;
                    break;
                case 17:
                    action = 3;
                    break;
                case 25:
                case 26:
                case 28:
                case 29:
                case 30:
                    action = 5;
                    break;
                case 27:
                    action = 2;
                    break;
            }

            // The fallback to the second entry is taken only when the first entry maps to nothing.
            if (action == 0) {
                int gesture2;
                if (mDetectAction.gestureCount == 1) {
                    // With just one unmapped entry, the method returns here, so hHands is not
                    // written and the counter does not change.
                    return;
                }

                // Records which entry was used, so the rectangle below comes from the same gesture
                // as the centre.
                centerPointIndex = 1;
                gesture2 = mDetectAction.gestureInfo[1].getGesture();
                gestureCenterX = mDetectAction.gestureInfo[1].getCenter().getX();
                gestureCenterY = mDetectAction.gestureInfo[1].getCenter().getY();

                switch (gesture2) {
                    case 1:
                        action = 1;
                        break;
                    case 21:
                        action = 10;
                        break;
                    case 33:
                        action = 5;
                        break;
                    case 4:
                        action = 8;
                        break;
                    case 5:
                        action = 9;
                        break;
                    case 7:
                        action = 7;
                        break;
                    case 8:
                        action = 6;
                        break;
                    case 16:
                        action = 4;
                        break;
                    case 17:
                        action = 3;
                        break;
                    case 25:
                    case 26:
                    case 28:
                    case 29:
                    case 30:
                        action = 5;
                        break;
                    case 27:
                        action = 2;
                        break;
                }
            }
        }

        // No HYHandInfo is produced when neither examined entry maps to an action.
        if (action != 0) {
            detectInfo.hHands = new HYHandInfo[1];
            detectInfo.hHands[0] = new HYHandInfo();
            // For example, the third frame that yields an action reports gestureDetectCount 3.
            ++mGestureDetectCount;
            detectInfo.hHands[0].gestureDetectCount = mGestureDetectCount;
            detectInfo.hHands[0].isNewVersion = mDetectAction.isNewVersion;
            detectInfo.hHands[0].handUploadType = mDetectAction.hand_upload_type;
            detectInfo.hHands[0].handDetectTime = mDetectAction.handTime;
            detectInfo.hHands[0].gestureDetectTime = mDetectAction.gestureTime;
            detectInfo.hHands[0].hHandAction = action;
            HYPoint2f[] keyPoints = new HYPoint2f[1];
            HYPoint2f point = new HYPoint2f();
            keyPoints[0] = point;
            point.setX(gestureCenterX);
            point.setY(gestureCenterY);
            detectInfo.hHands[0].hKeyPoints = keyPoints;
            // The box comes from the gesture entry whose centre was used, which is either index 0
            // or index 1.
            float left = mDetectAction.gestureInfo[centerPointIndex].getRect().convertToRect().left;
            float top = mDetectAction.gestureInfo[centerPointIndex].getRect().convertToRect().top;
            float right = mDetectAction.gestureInfo[centerPointIndex].getRect().convertToRect().right;
            float bottom = mDetectAction.gestureInfo[centerPointIndex].getRect().convertToRect().bottom;
            detectInfo.hHands[0].hHandRect = new HYRect(left, top, right, bottom);
        }
    }

}
