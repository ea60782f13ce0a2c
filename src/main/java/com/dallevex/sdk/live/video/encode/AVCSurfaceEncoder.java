/*
 * Configures the shared SurfaceEncoder for H.264 by passing the video/avc MIME type and its log
 * tag.
 */
package com.dallevex.sdk.live.video.encode;

public class AVCSurfaceEncoder extends SurfaceEncoder {
    private static final String TAG = "HYMediaRecorder/AVCEncoder";

    private static final String MIME = "video/avc";

    public AVCSurfaceEncoder() {
        super(TAG, MIME);
    }
}
