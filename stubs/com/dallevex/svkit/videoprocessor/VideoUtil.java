package com.dallevex.svkit.videoprocessor;

import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.util.Size;

/**
 * Stand-in for the video-edit engine's video helpers (SvKit, a native editing engine that no
 * registry serves): size planning for a transcode and the media probing its callers need, done
 * with the platform's MediaMetadataRetriever and MediaCodecList.
 */
public class VideoUtil {

    private static final int SIZE_2K_LONG = 2560;
    private static final int SIZE_2K_SHORT = 1440;

    /**
     * The size to transcode a width x height video to so that it fits a maxWidth x maxHeight box in
     * either orientation, keeping its shape (the display ratio corrects non-square pixels) and
     * never scaling up. Both sides are even, as encoders need.
     */
    public static Size calculateComposeSize(int width, int height, float displayRatio, int maxWidth, int maxHeight) {
        float w = width;
        float h = height;
        if (displayRatio > 0 && h > 0 && Math.abs(w / h - displayRatio) > 0.01f
                && Math.abs(h / w - displayRatio) > 0.01f) {
            w = h * displayRatio;
        }
        float longSide = Math.max(w, h);
        float shortSide = Math.min(w, h);
        float scale = 1f;
        if (longSide > 0 && shortSide > 0) {
            scale = Math.min(1f, Math.min(Math.max(maxWidth, maxHeight) / longSide,
                    Math.min(maxWidth, maxHeight) / shortSide));
        }
        return new Size(even(w * scale), even(h * scale));
    }

    /**
     * The rotation (0, 90, 180 or 270) the file asks for, 0 when it cannot be read.
     */
    public static int getVideoRotation(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String rotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            return rotation == null ? 0 : Integer.parseInt(rotation);
        } catch (Exception e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Whether a decoder of this device takes the format.
     */
    public static boolean isVideoDecodeSupport(MediaFormat format) {
        try {
            return new MediaCodecList(MediaCodecList.REGULAR_CODECS).findDecoderForFormat(format) != null;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Whether the frame is larger than 2K (2560x1440) in either orientation.
     */
    public static boolean beyond2k(MediaFormat format) {
        int width = format.getInteger(MediaFormat.KEY_WIDTH);
        int height = format.getInteger(MediaFormat.KEY_HEIGHT);
        return Math.max(width, height) > SIZE_2K_LONG || Math.min(width, height) > SIZE_2K_SHORT;
    }

    private static int even(float value) {
        return Math.max(2, ((int) value) & ~1);
    }
}
