/*
 * Declares two nested interfaces for service and function names; both hold no constants.
 */
package com.duowan.live.emotion.impl.wup;

public interface EmotionConstants {
    interface ServiceName {
    }

    interface FucName {
    }
}
