package glutil;

import android.graphics.Rect;

import java.nio.FloatBuffer;

import app.glutil.GlTextureUtil;

/**
 * Texture helpers of the video render: the crop of a stream that fills a view, the texture
 * coordinates of a sub-rectangle, and texture creation and release.
 */
public class TextureUtil {

    /**
     * The centred part, in stream pixels, of a streamWidth x streamHeight stream that has the
     * aspect ratio of a viewWidth x viewHeight view; null when a size is not positive. For
     * example, a 720x720 view of a 1280x720 stream gives (280, 0)-(1000, 720).
     */
    public static Rect getCropRect(int viewWidth, int viewHeight, int streamWidth, int streamHeight) {
        if (viewWidth <= 0 || viewHeight <= 0 || streamWidth <= 0 || streamHeight <= 0) {
            return null;
        }
        if ((long) streamWidth * viewHeight > (long) viewWidth * streamHeight) {
            int cropWidth = (int) ((long) streamHeight * viewWidth / viewHeight);
            int left = (streamWidth - cropWidth) / 2;
            return new Rect(left, 0, left + cropWidth, streamHeight);
        }
        int cropHeight = (int) ((long) streamWidth * viewHeight / viewWidth);
        int top = (streamHeight - cropHeight) / 2;
        return new Rect(0, top, streamWidth, top + cropHeight);
    }

    /** Texture coordinates of (left, top)-(right, bottom), as a triangle strip. */
    public static FloatBuffer createTextureCoords(float left, float top, float right, float bottom) {
        return GlTextureUtil.createTexCoordBuffer(left, top, right, bottom);
    }

    /**
     * Texture coordinates of the whole texture for the full-frame quad (bottom-left, bottom-right,
     * top-left, top-right), turned by {@code rotated} degrees (taken to the quarter turn below) and
     * mirrored left to right when {@code mirror} is not 0. The size does not change normalised
     * coordinates.
     */
    public static FloatBuffer createRotatedTextureCoords(int width, int height, int rotated, int mirror) {
        float[][] corners = {{0f, 0f}, {1f, 0f}, {1f, 1f}, {0f, 1f}};
        int[] quadOrder = {0, 1, 3, 2};
        int turns = ((rotated % 360 + 360) % 360) / 90;
        float[] coords = new float[8];
        for (int i = 0; i < 4; i++) {
            float[] corner = corners[(quadOrder[i] + turns) % 4];
            coords[i * 2] = mirror != 0 ? 1f - corner[0] : corner[0];
            coords[i * 2 + 1] = corner[1];
        }
        return com.yy.hymedia.gles.GlUtil.createFloatBuffer(coords);
    }

    /** An RGBA texture of the given size, linear filtered and clamped to its edges. */
    public static int createTexture(int target, int width, int height) {
        return app.gl.GlUtil2.createTexture(target, width, height);
    }

    /** Deletes the texture when the id is a real one, and returns -1, the id of no texture. */
    public static int deleteTexture(int textureId) {
        return GlTextureUtil.deleteTexture(textureId);
    }
}
