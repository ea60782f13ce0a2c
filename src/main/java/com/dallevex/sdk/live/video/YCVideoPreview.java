package com.dallevex.sdk.live.video;

/**
 * Marks the camera preview view that the SDK creates and the publisher adds to its layout.
 */
public interface YCVideoPreview {
}
