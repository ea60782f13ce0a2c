package com.dallevex.ai.adapt;

import android.content.Context;

import com.dallevex.ai.adapt.DetectInfo.HYDetectInfo;
import com.dallevex.ai.adapt.HuyaAI.facedetect.HYFaceDetector;
import com.dallevex.ai.adapt.HuyaAI.gesturedetect.HYGestureDetectorV2;
import com.dallevex.ai.adapt.utils.HYDetectCommonNative.DataFormatType;
import com.dallevex.ai.adapt.utils.HYDetectCommonNative.DetectFunction;
import com.dallevex.ai.adapt.utils.HYDetectCommonNative.HYDetectMode;
import com.dallevex.ai.adapt.utils.HYDetectCommonNative.HYResultCode;
import com.dallevex.ai.adapt.utils.HYDetectCommonNative.SDKType;
import com.dallevex.ai.adapt.utils.HYDetectParamType;
import com.dallevex.ai.adapt.utils.HYPresetParamType;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.EnumMap;
import java.util.Map;

/**
 * Runs the AI detectors of one detection pipeline: each added detect option loads its model into
 * the face detector (face, extra face, animation, 3D mesh, segmentation, tongue, body) or the
 * gesture detector, and executeDetect runs the detectors in use on a frame and builds one result.
 */
public class HYDetectTools {
    /**
     * A model folder names its model files by key (face_106, face_extra, handv2, ...) in this
     * JSON file. A folder path not starting with "/" is read from the app assets.
     */
    private static final String MODEL_CONFIG = "config.json";

    private final Context mContext;
    private HYDetectMode mDetectMode = HYDetectMode.HY_DETECT_MODE_VIDEO;
    private final Map<DetectFunction, String> mModelPaths = new EnumMap<>(DetectFunction.class);
    private HYFaceDetector mFaceDetector;
    private HYGestureDetectorV2 mGestureDetector;
    private int mFaceOptions;
    private boolean mGestureOption;

    public HYDetectTools(Context context) {
        mContext = context;
    }

    public void setDetectMode(HYDetectMode detectMode) {
        mDetectMode = detectMode;
    }

    /**
     * The model folder of a detect function. Face functions without their own folder use the
     * folder of FACE_106_DETECT.
     */
    public void setModelPath(DetectFunction function, String modelPath) {
        mModelPaths.put(function, modelPath);
    }

    private static boolean isFaceFunction(DetectFunction function) {
        switch (function) {
            case FACE_106_DETECT:
            case FACE_EXTRA_DETECT:
            case FACE_ACTION_DETECT:
            case FACE_ANIMATION_DETECT:
            case FACE_3D_MESH_DETECT:
            case FACE_SEGMENT_DETECT:
            case BODY_KEYPOINTS_DETECT:
            case TONGUE_STATE_DETECT:
                return true;
            default:
                return false;
        }
    }

    private String modelPathOf(DetectFunction function) {
        String path = mModelPaths.get(function);
        if (path == null && isFaceFunction(function)) {
            path = mModelPaths.get(DetectFunction.FACE_106_DETECT);
        }
        return path;
    }

    /** The model config of a folder, or null when it cannot be read. */
    private JSONObject readModelConfig(String modelPath, boolean fromAssets) {
        InputStream in = null;
        try {
            String configPath = modelPath + File.separator + MODEL_CONFIG;
            in = fromAssets ? mContext.getAssets().open(configPath) : new FileInputStream(configPath);
            byte[] buffer = new byte[in.available()];
            int read = 0;
            while (read < buffer.length) {
                int n = in.read(buffer, read, buffer.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new JSONObject(new String(buffer, 0, read, "UTF-8"));
        } catch (Exception e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Loads the function's model and turns the function on. Only the HuyaAI detectors are run
     * here; a face action needs no model of its own. A second add of an option already on does
     * nothing and succeeds.
     */
    public HYResultCode addDetectOption(DetectFunction function, SDKType sdkType) {
        if (function == null || sdkType != SDKType.HYAI_DETECTOR) {
            return HYResultCode.HY_RESULT_UNSUPPORTED;
        }
        boolean face = isFaceFunction(function);
        if (!face && function != DetectFunction.GESTURE_DETECT) {
            return HYResultCode.HY_RESULT_UNSUPPORTED;
        }
        if (face && (mFaceOptions & (1 << function.ordinal())) != 0 || !face && mGestureOption) {
            return HYResultCode.HY_RESULT_OK;
        }
        boolean loaded;
        if (face) {
            if (mFaceDetector == null) {
                mFaceDetector = new HYFaceDetector();
                mFaceDetector.init(mContext);
                mFaceDetector.setDetectMode(mDetectMode);
            }
            if (function == DetectFunction.FACE_ACTION_DETECT) {
                loaded = true;
            } else {
                String path = modelPathOf(function);
                boolean fromAssets = path != null && !path.startsWith("/");
                JSONObject config = path != null ? readModelConfig(path, fromAssets) : null;
                loaded = config != null && mFaceDetector.addSubModelConfig(function, path, config, fromAssets);
            }
            if (loaded) {
                mFaceOptions |= 1 << function.ordinal();
                mFaceDetector.setEnabled(function, true);
            }
        } else {
            if (mGestureDetector == null) {
                mGestureDetector = new HYGestureDetectorV2();
                mGestureDetector.init(mContext);
                mGestureDetector.setDetectMode(mDetectMode);
            }
            String path = modelPathOf(function);
            boolean fromAssets = path != null && !path.startsWith("/");
            JSONObject config = path != null ? readModelConfig(path, fromAssets) : null;
            loaded = config != null && mGestureDetector.addSubModelConfig(function, path, config, fromAssets);
            if (loaded) {
                mGestureOption = true;
                mGestureDetector.updateDetectConfig();
            }
        }
        return loaded ? HYResultCode.HY_RESULT_OK : HYResultCode.HY_RESULT_FAILED;
    }

    /** Turns the function off; its detector keeps its models until destroyDetectTools. */
    public HYResultCode removeDetectOption(DetectFunction function) {
        if (function == null) {
            return HYResultCode.HY_RESULT_UNSUPPORTED;
        }
        if (isFaceFunction(function)) {
            mFaceOptions &= ~(1 << function.ordinal());
            if (mFaceDetector != null) {
                mFaceDetector.setEnabled(function, false);
                mFaceDetector.removeSubModel(function);
            }
            return HYResultCode.HY_RESULT_OK;
        }
        if (function == DetectFunction.GESTURE_DETECT) {
            mGestureOption = false;
            if (mGestureDetector != null) {
                mGestureDetector.removeSubModel(function);
            }
            return HYResultCode.HY_RESULT_OK;
        }
        return HYResultCode.HY_RESULT_UNSUPPORTED;
    }

    public void setDetectParam(HYDetectParamType paramType, float value) {
        if (mFaceDetector != null) {
            mFaceDetector.setDetectParam(paramType, value);
        }
        if (mGestureDetector != null) {
            mGestureDetector.setDetectParam(paramType, value);
        }
    }

    public void setPresetParam(HYPresetParamType paramType, float value) {
        if (mFaceDetector != null) {
            mFaceDetector.setPresetParam(paramType, value);
        }
        if (mGestureDetector != null) {
            mGestureDetector.setPresetParam(paramType, value);
        }
    }

    /**
     * Runs every detector with an option on over the frame and returns their joined result, or
     * null when no option is on. stride is the row length in bytes (of the Y plane for YUV).
     */
    public HYDetectInfo executeDetect(byte[] data, DataFormatType format, int orientation, int width, int height, int stride) {
        if (data == null || (mFaceOptions == 0 && !mGestureOption)) {
            return null;
        }
        HYDetectInfo detectInfo = new HYDetectInfo();
        if (mFaceOptions != 0 && mFaceDetector != null) {
            mFaceDetector.detect(data, width, height, stride, orientation, format);
            mFaceDetector.buildDetectResult(detectInfo);
        }
        if (mGestureOption && mGestureDetector != null) {
            mGestureDetector.detect(data, width, height, stride, orientation, format);
            mGestureDetector.buildDetectResult(detectInfo);
        }
        return detectInfo;
    }

    /** Clears the detectors' tracking state; models and options stay. */
    public void resetDetectTools() {
        if (mFaceDetector != null) {
            mFaceDetector.reset();
        }
        if (mGestureDetector != null) {
            mGestureDetector.reset();
        }
    }

    public void destroyDetectTools() {
        if (mFaceDetector != null) {
            mFaceDetector.destroy();
            mFaceDetector = null;
        }
        if (mGestureDetector != null) {
            mGestureDetector.destroy();
            mGestureDetector = null;
        }
        mFaceOptions = 0;
        mGestureOption = false;
    }
}
