package com.dallevex.hyrender.renderer;

import java.nio.FloatBuffer;

/**
 * A render that draws the video into an offscreen surface, which the Gaussian blur filter can
 * draw its blur pass with (GaussianBlurFilter.render). The players build the filter without one
 * and blur through the frame renderer instead.
 */
public abstract class OffscreenSurfaceRender {

    /**
     * Draws one frame of width x height with the matrix into the bound framebuffer: the texture,
     * the mosaic areas (enabled, with the style strategy: areas, colours, style priority, styles,
     * picture indices and textures), the blur (texture, enabled, radius, texel offsets and
     * kernel), the split view (enabled, index, area and offset), whether the frame is kept, and
     * the vertices.
     */
    public abstract void drawFrame(int width, int height, float[] matrix, int textureId, boolean mosaicEnabled,
                                   boolean mosaicWithStrategy, float[] mosaicAreas, float[] mosaicColors,
                                   int[] stylePriority, int[] mosaicStyles, int[] textureIndices, int[] textureIds,
                                   int blurTextureId, boolean blurEnabled, int blurRadius, float[] texelOffsets,
                                   FloatBuffer kernel, boolean splitEnabled, int splitIndex, float[] splitArea,
                                   int offsetX, int offsetY, boolean keepFrame, FloatBuffer vertices);
}
