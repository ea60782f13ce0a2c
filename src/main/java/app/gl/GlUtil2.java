package app.gl;

import android.graphics.RectF;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * GL helpers of the render and capture chain: matrices, error checks, buffers, textures and
 * framebuffers.
 */
public class GlUtil2 {
    private static final String TAG = "GlUtil2";

    public static final float[] IDENTITY_MATRIX = new float[16];
    public static final float[] DEFAULT_TEXTURE_MATRIX = new float[16];
    /** Flips the texture vertically, for row-major images that start at the top. */
    public static final float[] FLIPPED_MATRIX = new float[16];
    /** YUV frames come top row first, so their texture matrix is the vertical flip. */
    public static final float[] yuvTexMatrix = FLIPPED_MATRIX;
    /** From GL coordinates (origin bottom left) to layout coordinates (origin top left). */
    public static final float[] G2L = FLIPPED_MATRIX;

    static {
        Matrix.setIdentityM(IDENTITY_MATRIX, 0);
        Matrix.setIdentityM(DEFAULT_TEXTURE_MATRIX, 0);
        Matrix.setIdentityM(FLIPPED_MATRIX, 0);
        Matrix.translateM(FLIPPED_MATRIX, 0, 0f, 1f, 0f);
        Matrix.scaleM(FLIPPED_MATRIX, 0, 1f, -1f, 1f);
    }

    /** Logs and throws when the last GL call left an error. */
    public static void checkGlError(String op) {
        int error = GLES20.glGetError();
        if (error != GLES20.GL_NO_ERROR) {
            String msg = op + ": glError 0x" + Integer.toHexString(error);
            Log.e(TAG, msg);
            throw new RuntimeException(msg);
        }
    }

    public static FloatBuffer createFloatBuffer(float... coords) {
        FloatBuffer fb = ByteBuffer.allocateDirect(coords.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        fb.put(coords);
        fb.position(0);
        return fb;
    }

    /** Texture coordinates of the rectangle (left, top)-(right, bottom), as a triangle strip. */
    public static FloatBuffer createTextureBuffer(float left, float top, float right, float bottom) {
        return createFloatBuffer(new float[]{left, bottom, right, bottom, left, top, right, top});
    }

    /**
     * The part of an image of imageWidth x imageHeight, in texture coordinates, that fills a view
     * of viewWidth x viewHeight when centred and cropped; null when a size is not positive.
     */
    public static RectF computeClipRect(int viewWidth, int viewHeight, int imageWidth, int imageHeight) {
        if (viewWidth <= 0 || viewHeight <= 0 || imageWidth <= 0 || imageHeight <= 0) {
            return null;
        }
        float viewRatio = (float) viewWidth / viewHeight;
        float imageRatio = (float) imageWidth / imageHeight;
        if (imageRatio > viewRatio) {
            float margin = (1f - viewRatio / imageRatio) / 2f;
            return new RectF(margin, 0f, 1f - margin, 1f);
        }
        float margin = (1f - imageRatio / viewRatio) / 2f;
        return new RectF(0f, margin, 1f, 1f - margin);
    }

    /**
     * Texture coordinates that crop an image of imageWidth x imageHeight, centred, to the aspect of
     * viewWidth x viewHeight; the whole image when a size is not positive.
     */
    public static FloatBuffer createMatrixBuffer(int viewWidth, int viewHeight, int imageWidth, int imageHeight) {
        RectF clip = computeClipRect(viewWidth, viewHeight, imageWidth, imageHeight);
        if (clip == null) {
            return createTextureBuffer(0f, 0f, 1f, 1f);
        }
        return createTextureBuffer(clip.left, clip.top, clip.right, clip.bottom);
    }

    /** Creates an RGBA texture of the given size, linear filtered and clamped to its edges. */
    public static int createTexture(int target, int width, int height) {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        GLES20.glBindTexture(target, textures[0]);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        if (width > 0 && height > 0) {
            GLES20.glTexImage2D(target, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        }
        GLES20.glBindTexture(target, 0);
        checkGlError("createTexture");
        return textures[0];
    }

    public static int createTextureForMap(int target, int width, int height) {
        return createTexture(target, width, height);
    }

    public static int createFboTexture(int target, int width, int height) {
        return createTexture(target, width, height);
    }

    public static int createFrameBuffer() {
        int[] framebuffers = new int[1];
        GLES20.glGenFramebuffers(1, framebuffers, 0);
        checkGlError("glGenFramebuffers");
        return framebuffers[0];
    }

    public static int createFramebuffer() {
        return createFrameBuffer();
    }

    public static int genFramebuffer() {
        return createFrameBuffer();
    }

    /** Attaches the texture as the framebuffer's colour buffer, then unbinds the framebuffer. */
    public static void attachTexture(int target, int framebuffer, int textureTarget, int texture) {
        GLES20.glBindFramebuffer(target, framebuffer);
        GLES20.glFramebufferTexture2D(target, GLES20.GL_COLOR_ATTACHMENT0, textureTarget, texture, 0);
        GLES20.glBindFramebuffer(target, 0);
        checkGlError("attachTexture");
    }

    public static void attachTextureToFramebuffer(int target, int framebuffer, int textureTarget, int texture) {
        attachTexture(target, framebuffer, textureTarget, texture);
    }

    public static void bindFrameBufferTexture(int target, int framebuffer, int textureTarget, int texture) {
        attachTexture(target, framebuffer, textureTarget, texture);
    }

    public static void bindFramebufferTexture(int target, int framebuffer, int textureTarget, int texture) {
        attachTexture(target, framebuffer, textureTarget, texture);
    }

    /** Ids of 0 or less are no framebuffer and are skipped. Returns -1, the id of none. */
    public static int deleteFrameBuffer(int framebuffer) {
        if (framebuffer > 0) {
            GLES20.glDeleteFramebuffers(1, new int[]{framebuffer}, 0);
        }
        return -1;
    }

    public static int deleteFramebuffer(int framebuffer) {
        return deleteFrameBuffer(framebuffer);
    }

    public static void releaseFramebuffer(int framebuffer) {
        deleteFrameBuffer(framebuffer);
    }

    /** Ids of 0 or less are no texture and are skipped. Returns -1, the id of no texture. */
    public static int deleteTexture(int texture) {
        if (texture > 0) {
            GLES20.glDeleteTextures(1, new int[]{texture}, 0);
        }
        return -1;
    }

    public static void releaseTexture(int texture) {
        deleteTexture(texture);
    }
}
