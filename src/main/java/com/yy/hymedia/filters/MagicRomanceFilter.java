package com.yy.hymedia.filters;

import android.content.Context;

import com.yy.hymedia.gpuimage.GPUImageFilter;

/**
 * The "Romance" face filter: a fixed colour tone, each output channel a weighted sum of the input
 * channels.
 */
public class MagicRomanceFilter extends GPUImageFilter {
    private static final String FRAGMENT_SHADER = ""
            + "precision mediump float;\n"
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "const mat3 tone = mat3(1.1, 0.05, 0.05, 0.0, 0.95, 0.0, 0.05, 0.0, 0.95);\n"
            + "void main()\n"
            + "{\n"
            + "    vec4 color = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    gl_FragColor = vec4(clamp(tone * color.rgb, 0.0, 1.0), color.a);\n"
            + "}";

    public MagicRomanceFilter(Context context) {
        super(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER);
    }
}
