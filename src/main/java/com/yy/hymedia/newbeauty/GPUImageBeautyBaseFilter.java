/*
 * Extends the GPUImage filter with a lookup-table colour pass. onInit finds the three uniforms.
 * onInitialized then pushes the stored intensity, opacity and table bitmap. Each draw binds the
 * table texture to unit 3 in onDrawArraysPre. The setters always store their value first, so
 * values set before the program exists are applied once it is initialized.
 */
package com.yy.hymedia.newbeauty;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.yy.hymedia.gpuimage.GPUImageFilter;
import com.yy.hymedia.gpuimage.OpenGlUtils;

/**
 * Colour look of the new beauty: maps each pixel through a 512x512 lookup table (8x8 tiles of
 * 64x64, blue picks the tile), mixed with the input by intensity; opacity is the alpha of the
 * result. The table bitmap is handed in by setBitmap; the looks differ only in their tables.
 */
public class GPUImageBeautyBaseFilter extends GPUImageFilter {
    /**
     * The blue channel picks two neighbouring tiles, and the output blends them by its fraction.
     * For example, blue 0.5 gives 31.5: tile 31 is at row 3, column 7, tile 32 at row 4, column 0,
     * and the two are mixed half and half. The half-texel offset and the 1/512 shrink keep each
     * sample inside its 64x64 tile.
     */
    private static final String FRAGMENT_SHADER = ""
            + "precision mediump float;\n"
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform sampler2D lookupTexture;\n"
            + "uniform float intensity;\n"
            + "uniform float opacity;\n"
            + "void main()\n"
            + "{\n"
            + "    vec4 color = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    float blue = color.b * 63.0;\n"
            + "    vec2 quad1;\n"
            + "    quad1.y = floor(floor(blue) / 8.0);\n"
            + "    quad1.x = floor(blue) - quad1.y * 8.0;\n"
            + "    vec2 quad2;\n"
            + "    quad2.y = floor(ceil(blue) / 8.0);\n"
            + "    quad2.x = ceil(blue) - quad2.y * 8.0;\n"
            + "    vec2 pos1 = quad1 * 0.125 + 0.5 / 512.0 + (0.125 - 1.0 / 512.0) * color.rg;\n"
            + "    vec2 pos2 = quad2 * 0.125 + 0.5 / 512.0 + (0.125 - 1.0 / 512.0) * color.rg;\n"
            + "    vec4 look = mix(texture2D(lookupTexture, pos1), texture2D(lookupTexture, pos2), fract(blue));\n"
            + "    gl_FragColor = vec4(mix(color.rgb, look.rgb, intensity), opacity);\n"
            + "}";

    /**
     * The defaults apply the full look with an opaque result.
     */
    private float mIntensity = 1.0f;
    private float mOpacity = 1.0f;
    /**
     * Kept so that a table handed in before initialization can be uploaded in onInitialized.
     */
    private Bitmap mBitmap;
    private int mLookupTextureId = OpenGlUtils.NO_TEXTURE;
    private int mLookupLocation;
    private int mIntensityLocation;
    private int mOpacityLocation;

    public GPUImageBeautyBaseFilter() {
        super(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER);
    }

    @Override
    public void onInit() {
        super.onInit();
        mLookupLocation = GLES20.glGetUniformLocation(getProgram(), "lookupTexture");
        mIntensityLocation = GLES20.glGetUniformLocation(getProgram(), "intensity");
        mOpacityLocation = GLES20.glGetUniformLocation(getProgram(), "opacity");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        setIntensity(mIntensity);
        setOpacity(mOpacity);
        // A null stored bitmap leaves the lookup texture untouched.
        setBitmap(mBitmap);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resetting the id lets a later upload create a fresh texture instead of referring to the
        // deleted one.
        OpenGlUtils.deleteTextureId(mLookupTextureId);
        mLookupTextureId = OpenGlUtils.NO_TEXTURE;
    }

    @Override
    protected void onDrawArraysPre() {
        // Skipped until a table has been uploaded.
        if (mLookupTextureId != OpenGlUtils.NO_TEXTURE) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mLookupTextureId);
            GLES20.glUniform1i(mLookupLocation, 3);
            // Restores the default active unit, so texture binds made after this call do not land
            // on unit 3.
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        }
    }

    public void setIntensity(float intensity) {
        mIntensity = intensity;
        setFloat(mIntensityLocation, intensity);
    }

    public void setOpacity(float opacity) {
        mOpacity = opacity;
        setFloat(mOpacityLocation, opacity);
    }

    public void setBitmap(final Bitmap bitmap) {
        mBitmap = bitmap;
        // Before initialization the bitmap is only stored; null never clears a texture that is
        // already loaded.
        if (bitmap == null || !isInitialized()) {
            return;
        }
        // The upload is queued to run on the GL thread at the next draw, not in the caller's
        // thread.
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                if (!bitmap.isRecycled()) {
                    // Passing the held id lets the new table take the place of the current one;
                    // false leaves the caller's bitmap unrecycled.
                    mLookupTextureId = OpenGlUtils.loadTexture(bitmap, mLookupTextureId, false);
                }
            }
        });
    }
}
