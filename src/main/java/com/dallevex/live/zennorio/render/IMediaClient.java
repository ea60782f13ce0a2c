package com.dallevex.live.zennorio.render;

/**
 * A media client that draws into the cloud game's link view; it is told when the view's surface
 * changes size.
 */
public interface IMediaClient {
    void onSurfaceChanged(int width, int height);
}
