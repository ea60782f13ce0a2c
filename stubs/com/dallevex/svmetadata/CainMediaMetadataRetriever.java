package com.dallevex.svmetadata;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

/**
 * Stand-in for the native (FFmpeg) media metadata retriever of the video-edit SDK, which no
 * registry serves: it reads the same keys through the platform's MediaMetadataRetriever.
 */
public class CainMediaMetadataRetriever {

    private MediaMetadataRetriever retriever = new MediaMetadataRetriever();

    /**
     * Accepts a plain path or a "file://" URI.
     */
    public void setDataSource(String path) {
        if (path != null && path.startsWith("file://")) {
            path = path.substring("file://".length());
        }
        retriever.setDataSource(path);
    }

    /**
     * Keys: duration, audio_duration (ms), title, frame_rate, video_width, video_height, rotate.
     * Returns null for a key the file does not hold.
     */
    public String extractMetadata(String key) {
        if ("duration".equals(key) || "audio_duration".equals(key)) {
            return retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        } else if ("title".equals(key)) {
            return retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
        } else if ("frame_rate".equals(key)) {
            return retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_CAPTURE_FRAMERATE);
        } else if ("video_width".equals(key)) {
            return retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
        } else if ("video_height".equals(key)) {
            return retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        } else if ("rotate".equals(key)) {
            return retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
        }
        return null;
    }

    /**
     * Width over height as the video is shown (after rotation), 0 when unknown.
     */
    public float getVideoDisplayRatio() {
        try {
            float width = Float.parseFloat(extractMetadata("video_width"));
            float height = Float.parseFloat(extractMetadata("video_height"));
            String rotate = extractMetadata("rotate");
            if ("90".equals(rotate) || "270".equals(rotate)) {
                float w = width;
                width = height;
                height = w;
            }
            return height > 0 ? width / height : 0f;
        } catch (Exception e) {
            return 0f;
        }
    }

    public Bitmap getScaledFrameAtTime(long timeUs, int width, int height) {
        Bitmap frame = retriever.getFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        if (frame == null) {
            return null;
        }
        return Bitmap.createScaledBitmap(frame, width, height, true);
    }

    public void release() {
        try {
            retriever.release();
        } catch (Exception ignored) {
        }
    }
}
