package com.dallevex.ai.adapt.utils;

/**
 * Stand-in for the AI detection SDK's native common entry (not served by any registry): the
 * enums that the callers pass to the detectors (rotation, detect mode, input format and the
 * detect functions a model is added for).
 */
public class HYDetectCommonNative {

    /** Clockwise rotation of the input image. */
    public enum HYRotateType {
        HY_CLOCKWISE_ROTATE_TYPE_0,
        HY_CLOCKWISE_ROTATE_TYPE_90,
        HY_CLOCKWISE_ROTATE_TYPE_180,
        HY_CLOCKWISE_ROTATE_TYPE_270
    }

    /** Whether the detector tracks a video stream or detects single images. */
    public enum HYDetectMode {
        HY_DETECT_MODE_VIDEO,
        HY_DETECT_MODE_IMAGE
    }

    /** Pixel format of the input frame. */
    public enum DataFormatType {
        FORMAT_NV21,
        FORMAT_RGBA8888,
        FORMAT_BGRA8888,
        FORMAT_RGB888,
        FORMAT_BGR888,
        FORMAT_YUV420P,
        FORMAT_GRAY8,
        FORMAT_NV12
    }

    /** The detect functions whose sub-models a detector can load. */
    public enum DetectFunction {
        FACE_106_DETECT,
        FACE_EXTRA_DETECT,
        FACE_ACTION_DETECT,
        FACE_ANIMATION_DETECT,
        FACE_GESTURE_DETECT,
        FACE_3D_MESH_DETECT,
        FACE_SEGMENT_DETECT,
        HAIR_SEGMENT_DETECT,
        BODY_KEYPOINTS_DETECT,
        HAND_3D_SKELETON_DETECT,
        TONGUE_STATE_DETECT,
        SPEECH_TO_FACE,
        GESTURE_DETECT
    }

    /** The engine family a detect function is run on. */
    public enum SDKType {
        HYAI_DETECTOR
    }

    /** The result of adding or removing a detect option. */
    public enum HYResultCode {
        HY_RESULT_OK,
        HY_RESULT_FAILED,
        HY_RESULT_UNSUPPORTED
    }

    /** The motion a mini game asks the face gesture detector to watch for. */
    public enum HYMinigameMotion {
        HYMM_Blink,
        HYMM_TongueOut,
        HYMM_Kiss,
        HYMM_rage,
        HYMM_RollWhiteEye,
        HYMM_Smile,
        HYMM_Dull,
        HYMM_Laugh,
        HYMM_RightChin,
        HYMM_LeftChin,
        HYMM_BothChin,
        HYMM_RightFist,
        HYMM_LeftFist,
        HYMM_BothFist,
        HYMM_RightHorn,
        HYMM_LeftHorn,
        HYMM_BothHorn,
        HYMM_RightHeadV,
        HYMM_LeftHeadV,
        HYMM_TopHeadV,
        HYMM_RightEyeV,
        HYMM_LeftEyeV,
        HYMM_BothEyeV,
        HYMM_RightCatpad,
        HYMM_LeftCatpad,
        HYMM_BothCatpad,
        HYMM_RightFaceOk,
        HYMM_LeftFaceOk,
        HYMM_BothFaceOk,
        HYMM_RightHeadOk,
        HYMM_LeftHeadOk,
        HYMM_BothHeadOk
    }

    /** The app the detection statistics are reported for. */
    public static class ReportInfo {
        public int appid;
    }
}
