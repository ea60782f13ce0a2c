package org.wysaid.nativePort;

import android.media.MediaMetadataRetriever;

/**
 * Stand-in for the video-edit engine's native video player (the engine's libraries, which no
 * registry serves; its methods keep the engine's short names). Opening a file reads its size with
 * MediaMetadataRetriever; no frame is decoded, so the texture it hands out is always 0.
 */
public class SvVideoPlayer {

    private String path;
    private int width;
    private int height;
    private boolean paused;

    /**
     * Opens the video file; true when its size could be read.
     */
    public boolean a(String path) {
        this.path = path;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            width = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            height = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            return width > 0 && height > 0;
        } catch (RuntimeException e) {
            width = 0;
            height = 0;
            return false;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    private static int parse(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The texture of the frame at the given play time (ms); 0: nothing is decoded on the host.
     */
    public int a(long timeMs) {
        paused = false;
        return 0;
    }

    /** The video's width. */
    public int g() {
        return width;
    }

    /** The video's height. */
    public int f() {
        return height;
    }

    public void pause() {
        paused = true;
    }
}
