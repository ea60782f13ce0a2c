/*
 * Configures the shared SurfaceEncoder for H.265 by passing the video/hevc MIME type and its log
 * tag.
 */
package com.dallevex.sdk.live.video.encode;

public class HEVCSurfaceEncoder extends SurfaceEncoder {
    private static final String TAG = "HYMediaRecorder/HEVCEncoder";

    private static final String MIME = "video/hevc";

    public HEVCSurfaceEncoder() {
        super(TAG, MIME);
    }
}
