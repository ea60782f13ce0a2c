package com.dallevex.ai.huyadriver;

/**
 * Stand-in for the native AI engine's type constants (the engine is not served by any registry).
 */
public class HYDType {

    /** Whether a driver runs on a single frame or on a stream. */
    public enum EFRAMETYPE {
        HYD_ONEFRAM
    }
}
