package com.dallevex.mint.client.base.video.theme;

/**
 * Draws the live theme template (frame decorations over the picture) of the video pipeline:
 * set up for the preview size, updated with the theme's data, drawn onto each frame (true when it
 * drew) and released with the pipeline.
 */
public interface IThemeTemplateManager {

    void init(int width, int height);

    void update(Object params);

    boolean draw(int textureId);

    void release();
}
