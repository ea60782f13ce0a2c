package com.dallevex.svkit.basic.aftereffect;

import android.media.MediaMetadataRetriever;

/**
 * Stand-in for the video-edit engine's preview renderer (SvKit's GL layer, no registry serves it):
 * it knows the previewed file and its size (read with MediaMetadataRetriever) but renders nothing,
 * so a frame capture hands back no picture.
 */
public class VideoPreviewRenderer {

    private final String path;
    private int videoWidth;
    private int videoHeight;

    public VideoPreviewRenderer(String path) {
        this.path = path;
        if (path == null) {
            return;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            videoWidth = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            videoHeight = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        } catch (RuntimeException e) {
            videoWidth = 0;
            videoHeight = 0;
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

    public String getPath() {
        return path;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    /**
     * Captures the frame on screen; nothing is rendered on the host, so the listener gets null.
     */
    public void saveCurrentImage(OnImageSavedListener listener) {
        if (listener != null) {
            listener.onImageSaved(null);
        }
    }
}
