package com.dallevex.hyrender;

/**
 * A filter that the app plugs into a player's render: it gets the GL surface lifecycle and draws
 * each frame from the given texture, returning the texture it drew to.
 */
public interface HYRPluginFilter {
    void onSurfaceCreated();

    void onSurfaceChanged(int width, int height);

    int onFilterCallback(long pts, long originPts, int textureId, float[] texMatrix, Object texCoords, int width, int height);

    void onFilterRelease();
}
