/*
 * Draws one texture as a full-screen quad into a chosen framebuffer, acting as one Renderer stage.
 * The constructor fixes the texture type, output size and vertical flip. init compiles the program
 * for that type, looks up attribute and uniform locations and builds the vertex buffers. Until
 * init succeeds, render returns -1 and draws nothing. setTargetFb picks the framebuffer that each
 * render binds, and render draws at the fixed size with the given texture matrix. deInit deletes
 * the program, so render fails again until the next init.
 */
package com.melsatra.arcompose;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.Matrix;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * The plain render stage: draws the source texture (external OES or 2D, as its type says) with
 * its sampler matrix over the whole target framebuffer of the given size. flipY turns the picture
 * upside down. Runs on the GL thread, like every Renderer.
 */
public class DefaultTexRenderer implements Renderer {
    /**
     * Positions pass through unchanged. Each texture coordinate is multiplied by uTexMatrix and
     * only xy is kept, so the caller's matrix can crop, rotate or flip the sampled area.
     */
    private static final String VERTEX_SHADER =
            "attribute vec4 aPosition;\n"
                    + "attribute vec4 aTexCoord;\n"
                    + "uniform mat4 uTexMatrix;\n"
                    + "varying vec2 vTexCoord;\n"
                    + "void main() {\n"
                    + "    gl_Position = aPosition;\n"
                    + "    vTexCoord = (uTexMatrix * aTexCoord).xy;\n"
                    + "}\n";
    private static final String FRAGMENT_SHADER_2D =
            "precision mediump float;\n"
                    + "varying vec2 vTexCoord;\n"
                    + "uniform sampler2D sTexture;\n"
                    + "void main() {\n"
                    + "    gl_FragColor = texture2D(sTexture, vTexCoord);\n"
                    + "}\n";
    /**
     * External textures need the GL_OES_EGL_image_external extension and a samplerExternalOES.
     * Otherwise this shader matches the 2D one.
     */
    private static final String FRAGMENT_SHADER_OES =
            "#extension GL_OES_EGL_image_external : require\n"
                    + "precision mediump float;\n"
                    + "varying vec2 vTexCoord;\n"
                    + "uniform samplerExternalOES sTexture;\n"
                    + "void main() {\n"
                    + "    gl_FragColor = texture2D(sTexture, vTexCoord);\n"
                    + "}\n";
    /**
     * Clip-space corners in triangle-strip order (bottom-left, bottom-right, top-left, top-right),
     * covering the whole viewport.
     */
    private static final float[] POSITIONS = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};
    private static final float[] TEX_COORDS = {0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f};
    /**
     * Same corners with t swapped, so bottom-left samples t=1 and top-left samples t=0, which
     * turns the picture upside down.
     */
    private static final float[] TEX_COORDS_FLIPPED = {0f, 1f, 1f, 1f, 0f, 0f, 1f, 0f};

    private final TextureType mType;
    private final int mWidth;
    private final int mHeight;
    private final boolean mFlipY;
    /**
     * Used by render when it gets a null texMatrix.
     */
    private final float[] mIdentity = new float[16];
    /**
     * Defaults to 0, which in GL is the default framebuffer.
     */
    private int mTargetFb;
    private int mProgram;
    private int mPositionLoc;
    private int mTexCoordLoc;
    private int mTexMatrixLoc;
    private FloatBuffer mPositions;
    private FloatBuffer mTexCoords;

    public DefaultTexRenderer(TextureType type, int width, int height, boolean flipY) {
        mType = type;
        mWidth = width;
        mHeight = height;
        mFlipY = flipY;
        Matrix.setIdentityM(mIdentity, 0);
    }

    @Override
    public int init() {
        // The fragment shader must match the texture type, because an OES texture cannot be
        // sampled through sampler2D. A result of 0 means compile or link failed.
        mProgram = createProgram(VERTEX_SHADER, mType == TextureType.GL2_OES ? FRAGMENT_SHADER_OES : FRAGMENT_SHADER_2D);
        if (mProgram == 0) {
            return -1;
        }
        mPositionLoc = GLES20.glGetAttribLocation(mProgram, "aPosition");
        mTexCoordLoc = GLES20.glGetAttribLocation(mProgram, "aTexCoord");
        mTexMatrixLoc = GLES20.glGetUniformLocation(mProgram, "uTexMatrix");
        // Buffers are built once per init and reused on every frame.
        mPositions = toBuffer(POSITIONS);
        mTexCoords = toBuffer(mFlipY ? TEX_COORDS_FLIPPED : TEX_COORDS);
        return 0;
    }

    @Override
    public void deInit() {
        if (mProgram != 0) {
            GLES20.glDeleteProgram(mProgram);
            mProgram = 0;
        }
    }

    @Override
    public void setTargetFb(int fb) {
        mTargetFb = fb;
    }

    @Override
    public int render(int texture, float[] texMatrix) {
        if (mProgram == 0) {
            return -1;
        }
        // The bind target has to match the sampler compiled in init, or sampling returns nothing
        // useful.
        int target = mType == TextureType.GL2_OES ? GLES11Ext.GL_TEXTURE_EXTERNAL_OES : GLES20.GL_TEXTURE_2D;
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mTargetFb);
        // The viewport always uses the constructor size, not the source texture size, so the
        // picture is stretched to fit.
        GLES20.glViewport(0, 0, mWidth, mHeight);
        GLES20.glUseProgram(mProgram);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(target, texture);
        // GLES 2.0 requires transpose false, so the matrix must be column-major.
        GLES20.glUniformMatrix4fv(mTexMatrixLoc, 1, false, texMatrix != null ? texMatrix : mIdentity, 0);
        GLES20.glEnableVertexAttribArray(mPositionLoc);
        GLES20.glVertexAttribPointer(mPositionLoc, 2, GLES20.GL_FLOAT, false, 0, mPositions);
        GLES20.glEnableVertexAttribArray(mTexCoordLoc);
        GLES20.glVertexAttribPointer(mTexCoordLoc, 2, GLES20.GL_FLOAT, false, 0, mTexCoords);
        // Four vertices give two triangles covering the quad.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        // Attribute arrays are disabled and the texture unbound afterwards. The framebuffer and
        // program stay bound.
        GLES20.glDisableVertexAttribArray(mPositionLoc);
        GLES20.glDisableVertexAttribArray(mTexCoordLoc);
        GLES20.glBindTexture(target, 0);
        return 0;
    }

    private static FloatBuffer toBuffer(float[] values) {
        // Each float takes 4 bytes. Example: 8 values give a 32-byte direct buffer in native
        // order, which GL can read outside the Java heap.
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        // put leaves the position at the end, so it is reset to 0 for GL to read from the first
        // value.
        buffer.put(values).position(0);
        return buffer;
    }

    private static int createProgram(String vertexSource, String fragmentSource) {
        int vertexShader = loadShader(GLES20.GL_VERTEX_SHADER, vertexSource);
        int fragmentShader = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
        if (vertexShader == 0 || fragmentShader == 0) {
            return 0;
        }
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertexShader);
        GLES20.glAttachShader(program, fragmentShader);
        GLES20.glLinkProgram(program);
        // Shaders are only flagged for deletion here and are freed once the program no longer
        // holds them.
        GLES20.glDeleteShader(vertexShader);
        GLES20.glDeleteShader(fragmentShader);
        int[] status = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
        // A failed link deletes the program and returns 0, which init turns into -1.
        if (status[0] != GLES20.GL_TRUE) {
            GLES20.glDeleteProgram(program);
            return 0;
        }
        return program;
    }

    private static int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        // A compile failure deletes the shader and returns 0, which createProgram treats as
        // failure.
        if (status[0] == 0) {
            GLES20.glDeleteShader(shader);
            return 0;
        }
        return shader;
    }
}
