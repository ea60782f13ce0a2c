package com.dallevex.svkit.edit;

/**
 * Stand-in for the video-edit engine's render listener (SvKit, a native/GL editing engine that no
 * registry serves): the render times of the first and last frame, and each finished seek (the
 * position reached and the time the seek took, ms).
 */
public interface SvPlayerContextRenderCallBack {
    void onRender(long firstFrameRender, long lastFrameRender);

    void onSeek(long position, long spentTime);
}
