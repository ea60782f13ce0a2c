package com.dallevex.svkit.gl.frame;

/**
 * Stand-in for the video-edit engine's cached frame texture (SvKit's GL layer, no registry serves
 * it): the frame file it holds, its size and texture ids (no GL texture exists on the host).
 */
public class CachedTexture {
    public final String path;
    public final int[] textureIds = new int[1];
    public int width;
    public int height;

    public CachedTexture(String path, int width, int height) {
        this.path = path;
        this.width = width;
        this.height = height;
    }
}
