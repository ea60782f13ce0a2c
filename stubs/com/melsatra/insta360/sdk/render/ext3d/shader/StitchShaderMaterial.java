package com.melsatra.insta360.sdk.render.ext3d.shader;

import org.rajawali3d.materials.shaders.VertexShader;

/**
 * Stand-in for the 360-camera panorama render SDK (vendor code that no registry serves):
 * the vertex stage of the lens stitching. The stand-in is Rajawali's plain vertex shader.
 */
public class StitchShaderMaterial extends VertexShader {
    public StitchShaderMaterial() {
        super();
    }
}
