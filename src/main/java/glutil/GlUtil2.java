package glutil;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.opengl.GLES20;
import android.opengl.Matrix;

import com.dallevex.mint.common.gles.GlDrawer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * The GL helpers of app.gl.GlUtil2 under the name that the video pipeline uses, plus the texture
 * arrays, the identity matrix and the read-back of a frame into a Bitmap that it needs.
 */
public class GlUtil2 extends app.gl.GlUtil2 {

    public static float[] createIdentityMatrix() {
        float[] matrix = new float[16];
        Matrix.setIdentityM(matrix, 0);
        return matrix;
    }

    public static void attachTextureToFrameBuffer(int target, int framebuffer, int textureTarget, int texture) {
        attachTexture(target, framebuffer, textureTarget, texture);
    }

    public static int[] createTextures(int count, int target, int width, int height) {
        int[] textures = new int[count];
        for (int i = 0; i < count; i++) {
            textures[i] = createTexture(target, width, height);
        }
        return textures;
    }

    public static void deleteTextures(int[] textures) {
        if (textures == null) {
            return;
        }
        for (int texture : textures) {
            deleteTexture(texture);
        }
    }

    /**
     * Draws the texture (a frame of width x height) with drawer into a shotWidth x shotHeight
     * target and reads it back. shotRect, in frame pixels, limits the part that is read; null
     * reads the whole frame. Must run on the GL thread.
     */
    public static Bitmap readBitmap(GlDrawer drawer, int textureId, int shotWidth, int shotHeight, int width, int height,
            RectF shotRect) {
        FloatBuffer texCoords;
        if (shotRect != null && width > 0 && height > 0) {
            texCoords = createTextureBuffer(shotRect.left / width, 1f - shotRect.top / height,
                    shotRect.right / width, 1f - shotRect.bottom / height);
        } else {
            texCoords = createTextureBuffer(0f, 1f, 1f, 0f);
        }
        int texture = createTexture(GLES20.GL_TEXTURE_2D, shotWidth, shotHeight);
        int framebuffer = createFrameBuffer();
        attachTexture(GLES20.GL_FRAMEBUFFER, framebuffer, GLES20.GL_TEXTURE_2D, texture);
        GLES20.glViewport(0, 0, shotWidth, shotHeight);
        drawer.drawFrame(textureId, texCoords, createIdentityMatrix(), framebuffer);

        ByteBuffer pixels = ByteBuffer.allocateDirect(shotWidth * shotHeight * 4).order(ByteOrder.nativeOrder());
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer);
        GLES20.glReadPixels(0, 0, shotWidth, shotHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        deleteFrameBuffer(framebuffer);
        deleteTexture(texture);

        // GL rows run bottom-up: flip them into the bitmap's top-down order.
        Bitmap bitmap = Bitmap.createBitmap(shotWidth, shotHeight, Bitmap.Config.ARGB_8888);
        pixels.rewind();
        bitmap.copyPixelsFromBuffer(pixels);
        android.graphics.Matrix flip = new android.graphics.Matrix();
        flip.preScale(1f, -1f);
        Bitmap flipped = Bitmap.createBitmap(bitmap, 0, 0, shotWidth, shotHeight, flip, false);
        if (flipped != bitmap) {
            bitmap.recycle();
        }
        return flipped;
    }
}
