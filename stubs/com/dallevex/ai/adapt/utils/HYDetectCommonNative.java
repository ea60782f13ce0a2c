package com.dallevex.ai.adapt.utils;

/**
 * Stand-in for the AI detection SDK's native common entry (not served by any registry): only the
 * rotation type that the callers pass to the detectors.
 */
public class HYDetectCommonNative {

    /** Clockwise rotation of the input image. */
    public enum HYRotateType {
        HY_CLOCKWISE_ROTATE_TYPE_0,
        HY_CLOCKWISE_ROTATE_TYPE_90,
        HY_CLOCKWISE_ROTATE_TYPE_180,
        HY_CLOCKWISE_ROTATE_TYPE_270
    }
}
