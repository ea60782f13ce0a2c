package com.dallevex.svkit.gl.filter;

/**
 * Stand-in for the video-edit engine's transition filter (SvKit's GL layer, no registry serves
 * it): its shaders and the two textures it blends over its time range; draws nothing.
 */
public class TransitionFilter extends ProgressFilter {
    public final String vertexShader;
    public final String fragmentShader;
    public int secondInputTexture;

    public TransitionFilter(String vertexShader, String fragmentShader) {
        this.vertexShader = vertexShader;
        this.fragmentShader = fragmentShader;
    }

    public void setSecondInputTexture(int textureId) {
        this.secondInputTexture = textureId;
    }
}
