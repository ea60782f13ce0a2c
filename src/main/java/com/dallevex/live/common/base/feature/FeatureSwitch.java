package com.dallevex.live.common.base.feature;

/**
 * Which SDK this app runs as: the live SDK of the streaming app itself, not the audience or voice
 * chat SDK embedded in another app.
 */
public class FeatureSwitch {

    public static boolean isLiveSdkEnabled() {
        return true;
    }

    public static boolean isAudienceSdkEnabled() {
        return false;
    }

    public static boolean isVoiceChatSdkEnabled() {
        return false;
    }
}
