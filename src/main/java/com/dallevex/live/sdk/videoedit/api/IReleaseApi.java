package com.dallevex.live.sdk.videoedit.api;

/**
 * Releases the video-edit SDK; the SDK registers its implementation through BaseApi.setApi when it
 * starts, so other modules can release it without depending on it.
 */
public interface IReleaseApi {

    void release();
}
