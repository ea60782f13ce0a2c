package com.dallevex.live.sdk.videoedit.api;

/**
 * The video-edit SDK's start parameters that its screens read back (registered by VideoEditSdk).
 */
public interface IVideoEditParamApi {

    /**
     * The user agent (the host's from-page) that the edit requests carry.
     */
    String getVideoEditUa();

    /**
     * Whether the SDK runs inside the live app.
     */
    boolean isLive();
}
