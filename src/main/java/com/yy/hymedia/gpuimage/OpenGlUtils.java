/*
 * Static GL helpers for the filters: texture upload from bitmaps or assets, an external OES
 * texture, shader compile and program link with cleanup on failure, text loading from assets and a
 * logged error check. Failures come back as NO_TEXTURE, 0 or null together with a log entry, not
 * as exceptions. Every GL call here needs a context current on the calling thread.
 */
package com.yy.hymedia.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * GL helpers of the media filters: textures from bitmaps and assets, shader programs, error checks.
 */
public class OpenGlUtils {

    /**
     * Sentinel for no texture, checked by loadTexture, deleteTextureId and the filters' onDraw.
     */
    public static final int NO_TEXTURE = -1;
    private static final String TAG = "OpenGlUtils";

    /**
     * Uploads the bitmap into texture usedTexId (or a new texture when it is NO_TEXTURE) and
     * returns the texture id; recycles the bitmap when asked.
     */
    public static int loadTexture(Bitmap img, int usedTexId, boolean recycle) {
        // A null bitmap, for example from a failed decode, leaves any texture untouched and
        // returns the given id unchanged.
        if (img == null) {
            return usedTexId;
        }
        int[] textures = new int[1];
        // Only a new texture gets the linear and clamp parameters; a reused id keeps the ones it
        // already has.
        if (usedTexId == NO_TEXTURE) {
            GLES20.glGenTextures(1, textures, 0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
            setLinearClamp(GLES20.GL_TEXTURE_2D);
            // GLUtils.texImage2D takes the format and type from the bitmap and reallocates level 0
            // at the bitmap's size.
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, img, 0);
        } else {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, usedTexId);
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, img, 0);
            textures[0] = usedTexId;
        }
        if (recycle) {
            // Recycling after the upload does not affect the texture, because GL has already
            // copied the pixels.
            img.recycle();
        }
        return textures[0];
    }

    public static int loadTextureFromAsset(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            // Yields NO_TEXTURE when decodeStream returns null, through loadTexture's null check;
            // try-with-resources closes the stream on every path.
            return loadTexture(bitmap, NO_TEXTURE, true);
        } catch (IOException e) {
            Log.e(TAG, "loadTextureFromAsset " + fileName, e);
            return NO_TEXTURE;
        }
    }

    public static void deleteTextureId(int textureId) {
        if (textureId != NO_TEXTURE) {
            GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
        }
    }

    /**
     * Returns with the new texture still bound on the external target.
     */
    public static int createOESTextureId() {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textures[0]);
        setLinearClamp(GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
        return textures[0];
    }

    private static void setLinearClamp(int target) {
        GLES20.glTexParameterf(target, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(target, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(target, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameterf(target, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
    }

    private static int loadShader(String source, int type) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] compiled = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
        // The info log is read before the shader is deleted, because the log belongs to that
        // shader object.
        if (compiled[0] == 0) {
            Log.e(TAG, "shader compile failed: " + GLES20.glGetShaderInfoLog(shader));
            GLES20.glDeleteShader(shader);
            return 0;
        }
        return shader;
    }

    /** Returns the linked program, or 0 when a shader does not compile or the link fails. */
    public static int loadProgram(String vertexSource, String fragmentSource) {
        int vertexShader = loadShader(vertexSource, GLES20.GL_VERTEX_SHADER);
        // 0 stands for failure, and glUseProgram treats 0 as no program.
        if (vertexShader == 0) {
            return 0;
        }
        int fragmentShader = loadShader(fragmentSource, GLES20.GL_FRAGMENT_SHADER);
        if (fragmentShader == 0) {
            GLES20.glDeleteShader(vertexShader);
            return 0;
        }
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertexShader);
        GLES20.glAttachShader(program, fragmentShader);
        GLES20.glLinkProgram(program);
        int[] linked = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linked, 0);
        // The shaders are only flagged for deletion here; GL keeps them while they stay attached
        // to the program, whether or not the link succeeded.
        GLES20.glDeleteShader(vertexShader);
        GLES20.glDeleteShader(fragmentShader);
        // On a link failure the program is deleted too, so nothing is left behind and the caller
        // just sees 0.
        if (linked[0] == 0) {
            Log.e(TAG, "program link failed: " + GLES20.glGetProgramInfoLog(program));
            GLES20.glDeleteProgram(program);
            return 0;
        }
        return program;
    }

    public static String loadStringFromAsset(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // Copies in 4096-byte chunks until read returns -1. The bytes are decoded as UTF-8
            // only once all have arrived, so a character split across two chunks still decodes
            // correctly.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            Log.e(TAG, "loadStringFromAsset " + fileName, e);
            return null;
        }
    }

    /**
     * glGetError returns and clears one error flag per call, so this logs at most one error and
     * leaves any others for the next check.
     */
    public static void checkGlError(String op) {
        int error = GLES20.glGetError();
        if (error != GLES20.GL_NO_ERROR) {
            Log.e(TAG, op + ": glError 0x" + Integer.toHexString(error));
        }
    }
}
