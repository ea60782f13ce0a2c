/*
 * Renders the external camera texture into its own framebuffer-backed texture at half the encode
 * size. initForExternalTextureInput must run on the GL thread before any onDraw, because it builds
 * the program, the target texture and the framebuffer. onDraw switches to that framebuffer and
 * viewport, draws one full quad with the caller's texture coordinates, and then restores the
 * caller's binding. onDestroy frees the target texture and framebuffer after the base program.
 */
package com.yy.hymedia.sttrack106;

import android.content.Context;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import com.yy.hymedia.YYMediaSample;
import com.yy.hymedia.gpuimage.GPUImageFilter;
import com.yy.hymedia.utils.VideoEntities;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Draws the camera frame, cropped by the given texture coordinates, into a texture of half the
 * encode size: the small copy that face tracking reads for the makeup.
 */
public class GPUImageScaleStFilter extends GPUImageFilter {
    private static final String EXTERNAL_FRAGMENT_SHADER = ""
            + "#extension GL_OES_EGL_image_external : require\n"
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform samplerExternalOES inputImageTexture;\n"
            + "void main()\n"
            + "{\n"
            + "    gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n"
            + "}";
    /**
     * Clip-space corners covering the whole target as a triangle strip, in the order bottom-left,
     * bottom-right, top-left, top-right.
     */
    private static final float[] CUBE = {-1.0f, -1.0f, 1.0f, -1.0f, -1.0f, 1.0f, 1.0f, 1.0f};

    private final int mWidth;
    private final int mHeight;
    private final FloatBuffer mCubeBuffer;
    private int mFrameBuffer;
    private int mTextureId;

    public GPUImageScaleStFilter(Context context, VideoEntities.VideoConfig config) {
        super(NO_FILTER_VERTEX_SHADER, EXTERNAL_FRAGMENT_SHADER);
        // Halving with a floor of 1: an encode size of 720x1280 gives 360x640, and an encode width
        // of 1 still gives 1 rather than an empty texture.
        mWidth = Math.max(1, config.mEncodeWidth / 2);
        mHeight = Math.max(1, config.mEncodeHeight / 2);
        // Four bytes per float in a direct, native-order buffer, the form GLES20 attribute
        // pointers read.
        mCubeBuffer = ByteBuffer.allocateDirect(CUBE.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        mCubeBuffer.put(CUBE).position(0);
    }

    @Override
    protected int getTextureTarget() {
        return GLES11Ext.GL_TEXTURE_EXTERNAL_OES;
    }

    /** Builds the program for camera (external) input and the half-size target texture. */
    public void initForExternalTextureInput() {
        init();
        int[] ids = new int[1];
        GLES20.glGenTextures(1, ids, 0);
        mTextureId = ids[0];
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureId);
        // Allocates RGBA storage of the half size with no initial data; the draws fill it.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, mWidth, mHeight, 0,
                GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glGenFramebuffers(1, ids, 0);
        mFrameBuffer = ids[0];
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBuffer);
        // Makes the texture the colour target, so draws while this framebuffer is bound write into
        // it.
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_TEXTURE_2D, mTextureId, 0);
        // Unbinds both objects so that this setup leaves no binding behind for the caller.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    /** Draws the sample's camera texture into the small texture; the caller's viewport and framebuffer are kept. */
    public void onDraw(YYMediaSample sample, FloatBuffer textureBuffer) {
        // The caller's viewport and framebuffer are saved here so they can be put back after the
        // off-screen draw.
        int[] viewport = new int[4];
        GLES20.glGetIntegerv(GLES20.GL_VIEWPORT, viewport, 0);
        int[] frameBuffer = new int[1];
        GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, frameBuffer, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBuffer);
        GLES20.glViewport(0, 0, mWidth, mHeight);
        // The base draw samples the camera texture through textureBuffer, so those coordinates
        // decide the crop and orientation.
        onDraw(sample.mTextureId, mCubeBuffer, textureBuffer);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer[0]);
        GLES20.glViewport(viewport[0], viewport[1], viewport[2], viewport[3]);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the target texture and framebuffer that initForExternalTextureInput created.
        GLES20.glDeleteTextures(1, new int[]{mTextureId}, 0);
        GLES20.glDeleteFramebuffers(1, new int[]{mFrameBuffer}, 0);
    }
}
