package com.melsatra.arcompose;

/**
 * Builds the first render stage for a camera source of the given size; a non-null lens offset
 * means a panoramic (stitched) source. The factory fills in the size of what the renderer outputs.
 */
public interface RendererFactory {

    class OutputSize {
        public int width;
        public int height;
    }

    Renderer newRenderer(int srcWidth, int srcHeight, String lensOffset,
                         boolean srcOES, boolean shouldRotated, OutputSize outSize);
}
