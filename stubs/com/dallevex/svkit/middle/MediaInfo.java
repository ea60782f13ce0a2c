package com.dallevex.svkit.middle;

/**
 * Stand-in for the video-edit engine's media probe result (SvKit, a native editing engine that no
 * registry serves): the values a media file reports (android.media.MediaMetadataRetriever gives
 * them: size, frame rate, display ratio, duration, codec), filled in by whoever probed the file.
 */
public class MediaInfo {

    public int width;
    public int height;
    public double fps;
    /** Width over height as shown, 0 when unknown. */
    public float displayRatio;
    /** Microseconds; negative when the file could not be read. */
    public long duration;
    /** Codec name, e.g. "h264" or "hevc". */
    public String decodeName;

    @Override
    public String toString() {
        return "MediaInfo{width=" + width + ", height=" + height + ", fps=" + fps
                + ", displayRatio=" + displayRatio + ", duration=" + duration
                + ", decodeName=" + decodeName + "}";
    }
}
