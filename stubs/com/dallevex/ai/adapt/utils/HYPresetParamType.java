package com.dallevex.ai.adapt.utils;

/**
 * Stand-in for the AI SDK's preset parameter keys (not served by any registry).
 */
public enum HYPresetParamType {
    HY_PRESET_PARAM_FACE106_MODEL,
    HY_PRESET_PARAM_SEGMENT_EX_DETECT,
    HY_PRESET_PARAM_FACE_ANIMATION_LANDMARK_TYPE
}
