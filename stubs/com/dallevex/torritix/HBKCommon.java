package com.dallevex.torritix;

/**
 * Stand-in for the beauty SDK's shared enums (the SDK is not served by any registry): the scene
 * animation state that the native engine reports by ordinal.
 */
public class HBKCommon {

    public enum HBKSceneAnimationState {
        HBKAnimStart,
        HBKAnimEnd
    }
}
