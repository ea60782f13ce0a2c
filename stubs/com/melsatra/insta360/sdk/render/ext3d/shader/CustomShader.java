package com.melsatra.insta360.sdk.render.ext3d.shader;

import android.opengl.GLES20;

import org.rajawali3d.materials.shaders.FragmentShader;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the 360-camera panorama render SDK (vendor code that no registry serves): a
 * fragment shader from GLSL source (a string or a raw resource) whose uniforms are set by name:
 * subclasses set matrices in applyParams, and setParam keeps a value that every applyParams hands
 * to the shader.
 */
public class CustomShader extends FragmentShader {
    private final Map<String, Float> params = new HashMap<>();

    public CustomShader(String shaderString) {
        super(shaderString);
    }

    public CustomShader(int resourceId) {
        super(resourceId);
    }

    public void setParam(String name, float value) {
        params.put(name, value);
    }

    @Override
    public void applyParams() {
        super.applyParams();
        for (Map.Entry<String, Float> param : params.entrySet()) {
            GLES20.glUniform1f(getUniformLocation(mProgramHandle, param.getKey()), param.getValue());
        }
    }

    public void setUniformMatrix4fv(String name, float[] value) {
        GLES20.glUniformMatrix4fv(getUniformLocation(mProgramHandle, name), 1, false, value, 0);
    }
}
