package com.dallevex.ai.adapt.utils;

/**
 * Stand-in for the AI SDK's detect parameter keys (not served by any registry).
 */
public enum HYDetectParamType {
    HY_DETECT_PARAM_FACELIMIT,
    HY_DETECT_FACE_DETECT_THRESHOLD,
    HY_DETECT_FACE_SEG_INTERVAL,
    HY_DETECT_FACE_SEG_LIMIT,
    HY_DETECT_GESTURE_SKIP_FRAME,
    HY_DETECT_PARAM_3D_HAND_LIMIT,
    HY_DETECT_PARAM_3D_HAND_INTERVAL
}
