/*
 * Fragment pass that smooths skin. Each pixel is averaged with its two nearest neighbours in each
 * of the four axis directions, then the original colour is mixed toward that average by intensity
 * times a skin weight. The weight falls smoothly from 1, when the pixel's Cb/Cr equals the
 * reference skin chroma, to 0 at a distance of maxSkinVal. Setters store their value and queue the
 * uniform, and onInitialized replays the stored values once the program exists.
 */
package com.yy.hymedia.gpuimage.custom;

import android.opengl.GLES20;

import com.yy.hymedia.gpuimage.GPUImageFilter;

/**
 * Skin smoothing: pixels whose chroma (Cb, Cr) lies near the skin tone are blended with the mean
 * of their neighbours; intensity is the blend weight and maxSkinVal the chroma distance still
 * taken as skin.
 */
public class GPUImageBeautyFilter extends GPUImageFilter {
    /**
     * Nine samples in all: the centre plus offsets of 1 and 2 texels along x and y, hence sum / 9.
     * Cb and Cr use the BT.601 full-range formulas. Mid grey (0.5, 0.5, 0.5) gives Cb = Cr = 0.5,
     * about 0.122 from (0.43, 0.6); smoothstep(0, 0.15, 0.122) ≈ 0.91, so the skin weight is about
     * 0.09. The max with 0.0001 keeps the smoothstep edges apart when maxSkinVal is 0 or negative.
     */
    private static final String FRAGMENT_SHADER = ""
            + "precision mediump float;\n"
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform vec2 texelSize;\n"
            + "uniform float intensity;\n"
            + "uniform float skinCb;\n"
            + "uniform float skinCr;\n"
            + "uniform float maxSkinVal;\n"
            + "void main()\n"
            + "{\n"
            + "    vec4 color = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    vec3 sum = color.rgb;\n"
            + "    for (int i = 1; i <= 2; i++) {\n"
            + "        float d = float(i);\n"
            + "        sum += texture2D(inputImageTexture, textureCoordinate + vec2(d, 0.0) * texelSize).rgb;\n"
            + "        sum += texture2D(inputImageTexture, textureCoordinate - vec2(d, 0.0) * texelSize).rgb;\n"
            + "        sum += texture2D(inputImageTexture, textureCoordinate + vec2(0.0, d) * texelSize).rgb;\n"
            + "        sum += texture2D(inputImageTexture, textureCoordinate - vec2(0.0, d) * texelSize).rgb;\n"
            + "    }\n"
            + "    vec3 blur = sum / 9.0;\n"
            + "    float cb = 0.5 - 0.168736 * color.r - 0.331264 * color.g + 0.5 * color.b;\n"
            + "    float cr = 0.5 + 0.5 * color.r - 0.418688 * color.g - 0.081312 * color.b;\n"
            + "    float dist = distance(vec2(cb, cr), vec2(skinCb, skinCr));\n"
            + "    float skin = 1.0 - smoothstep(0.0, max(maxSkinVal, 0.0001), dist);\n"
            + "    gl_FragColor = vec4(mix(color.rgb, blur, clamp(intensity, 0.0, 1.0) * skin), color.a);\n"
            + "}";

    /**
     * Defaults to 0, so until setIntensity is called the mix weight is 0 and the pass outputs its
     * input unchanged.
     */
    private float mIntensity;
    /**
     * Reference skin chroma and the radius around it, in the shader's 0..1 Cb/Cr space.
     */
    private float mSkinCb = 0.43f;
    private float mSkinCr = 0.6f;
    private float mMaxSkinVal = 0.15f;
    private int mTexelSizeLocation;
    private int mIntensityLocation;
    private int mSkinCbLocation;
    private int mSkinCrLocation;
    private int mMaxSkinValLocation;

    public GPUImageBeautyFilter() {
        super(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER);
    }

    @Override
    public void onInit() {
        super.onInit();
        mTexelSizeLocation = GLES20.glGetUniformLocation(getProgram(), "texelSize");
        mIntensityLocation = GLES20.glGetUniformLocation(getProgram(), "intensity");
        mSkinCbLocation = GLES20.glGetUniformLocation(getProgram(), "skinCb");
        mSkinCrLocation = GLES20.glGetUniformLocation(getProgram(), "skinCr");
        mMaxSkinValLocation = GLES20.glGetUniformLocation(getProgram(), "maxSkinVal");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        // Replays the stored or default values so they reach the new program; each one queues a
        // uniform for the first draw.
        setIntensity(mIntensity);
        setSkinCb(mSkinCb);
        setSkinCr(mSkinCr);
        setMaxSkinVal(mMaxSkinVal);
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        // Zero or negative sizes are skipped, which keeps the previous texelSize and avoids a
        // division by zero. For example, 720x1280 gives (1/720, 1/1280).
        if (width > 0 && height > 0) {
            setFloatVec2(mTexelSizeLocation, new float[]{1.0f / width, 1.0f / height});
        }
    }

    public void setIntensity(float intensity) {
        mIntensity = intensity;
        setFloat(mIntensityLocation, intensity);
    }

    public void setSkinCb(float skinCb) {
        mSkinCb = skinCb;
        setFloat(mSkinCbLocation, skinCb);
    }

    public void setSkinCr(float skinCr) {
        mSkinCr = skinCr;
        setFloat(mSkinCrLocation, skinCr);
    }

    public void setMaxSkinVal(float maxSkinVal) {
        mMaxSkinVal = maxSkinVal;
        setFloat(mMaxSkinValLocation, maxSkinVal);
    }
}
