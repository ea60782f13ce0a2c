/*
 * Fragment pass that brightens each channel c to log(1 + c(beta − 1)) / log(beta), where beta = 1
 * + 4 × whiteLevel clamped to 0..1. The curve keeps 0 and 1 fixed and lifts the values between,
 * the dark ones most. A level of 0 or below passes the colour through. setFilterParams reads the
 * level as a decimal string.
 */
package com.yy.hymedia.gpuimage.custom;

import android.opengl.GLES20;

import com.yy.hymedia.gpuimage.GPUImageFilter;

import java.util.Map;

/**
 * Skin whitening: a log curve that lifts the darker tones, stronger as the white level grows.
 * setFilterParams takes the level under the key "3".
 */
public class GPUImageSkinWhiteFilter extends GPUImageFilter {
    private static final String PARAM_WHITE = "3";
    /**
     * For example, level 1 gives beta = 5 and lifts 0.25 to log 2 / log 5 ≈ 0.43.
     */
    private static final String FRAGMENT_SHADER = ""
            + "precision mediump float;\n"
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform float whiteLevel;\n"
            + "void main()\n"
            + "{\n"
            + "    vec4 color = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    float beta = 1.0 + clamp(whiteLevel, 0.0, 1.0) * 4.0;\n"
            + "    vec3 white = log(color.rgb * (beta - 1.0) + 1.0) / log(beta);\n"
            + "    gl_FragColor = vec4(whiteLevel > 0.0 ? white : color.rgb, color.a);\n"
            + "}";

    private float mWhiteLevel;
    private int mWhiteLevelLocation;

    public GPUImageSkinWhiteFilter(float whiteLevel) {
        super(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER);
        mWhiteLevel = whiteLevel;
    }

    @Override
    public void onInit() {
        super.onInit();
        mWhiteLevelLocation = GLES20.glGetUniformLocation(getProgram(), "whiteLevel");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        setWhiteLevel(mWhiteLevel);
    }

    public void setWhiteLevel(float whiteLevel) {
        mWhiteLevel = whiteLevel;
        setFloat(mWhiteLevelLocation, whiteLevel);
    }

    /**
     * A missing key leaves the level unchanged; a non-numeric value makes parseFloat throw
     * NumberFormatException.
     */
    public void setFilterParams(Map<String, String> params) {
        String white = params.get(PARAM_WHITE);
        if (white != null) {
            setWhiteLevel(Float.parseFloat(white));
        }
    }
}
