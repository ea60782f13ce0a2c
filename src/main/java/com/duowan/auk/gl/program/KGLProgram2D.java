/*
 * Compiles and links the two shaders of a textured quad and keeps the program id together with the
 * locations of its attributes and uniforms, which units read to feed each draw. create returns
 * null on any compile or link failure and leaves no GL object behind. The program is deleted when
 * the reference count kept by KGLObject falls to zero. All calls need a current GL context on the
 * calling thread.
 */
package com.duowan.auk.gl.program;

import android.opengl.GLES20;

import com.duowan.auk.gl.core.KGLObject;

/**
 * The shader program of the 2D units: a textured quad with an mvp matrix and an alpha.
 */
public class KGLProgram2D extends KGLObject {
    private static final String VERTEX_SHADER =
            "uniform mat4 uMVPMatrix;\n"
                    + "attribute vec4 aPosition;\n"
                    + "attribute vec2 aTexCoord;\n"
                    + "varying vec2 vTexCoord;\n"
                    + "void main() {\n"
                    + "  gl_Position = uMVPMatrix * aPosition;\n"
                    + "  vTexCoord = aTexCoord;\n"
                    + "}\n";
    /**
     * Every channel, alpha included, is multiplied by uAlpha, which keeps the colour premultiplied
     * so a unit can blend with GL_ONE and GL_ONE_MINUS_SRC_ALPHA; e.g. uAlpha 0.5 halves both the
     * colour and its coverage.
     */
    private static final String FRAGMENT_SHADER =
            "precision mediump float;\n"
                    + "uniform sampler2D uTexture;\n"
                    + "uniform float uAlpha;\n"
                    + "varying vec2 vTexCoord;\n"
                    + "void main() {\n"
                    + "  vec4 color = texture2D(uTexture, vTexCoord);\n"
                    + "  gl_FragColor = color * uAlpha;\n"
                    + "}\n";

    private int mProgram;
    private int mPositionHandle;
    private int mTexCoordHandle;
    private int mMVPMatrixHandle;
    private int mAlphaHandle;
    private int mTextureHandle;

    /** null when the shaders do not compile or link. */
    public static KGLProgram2D create() {
        int vertex = loadShader(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER);
        int fragment = loadShader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER);
        // A failed shader is 0, so no program is made; GL ignores glDeleteShader on 0, so the two
        // deletes below do no harm whichever shader failed.
        int program = (vertex == 0 || fragment == 0) ? 0 : GLES20.glCreateProgram();
        if (program == 0) {
            GLES20.glDeleteShader(vertex);
            GLES20.glDeleteShader(fragment);
            return null;
        }
        GLES20.glAttachShader(program, vertex);
        GLES20.glAttachShader(program, fragment);
        GLES20.glLinkProgram(program);
        // Once attached, the shaders are only flagged for deletion and are freed together with the
        // program, so the link result is kept.
        GLES20.glDeleteShader(vertex);
        GLES20.glDeleteShader(fragment);
        int[] linked = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linked, 0);
        // On a link failure create returns null, so the caller never gets a half-made object.
        if (linked[0] != GLES20.GL_TRUE) {
            GLES20.glDeleteProgram(program);
            return null;
        }
        KGLProgram2D result = new KGLProgram2D();
        result.mProgram = program;
        // glGetAttribLocation and glGetUniformLocation give -1 for a name the linker dropped; the
        // values are stored as they come.
        result.mPositionHandle = GLES20.glGetAttribLocation(program, "aPosition");
        result.mTexCoordHandle = GLES20.glGetAttribLocation(program, "aTexCoord");
        result.mMVPMatrixHandle = GLES20.glGetUniformLocation(program, "uMVPMatrix");
        result.mAlphaHandle = GLES20.glGetUniformLocation(program, "uAlpha");
        result.mTextureHandle = GLES20.glGetUniformLocation(program, "uTexture");
        return result;
    }

    /**
     * Returns the shader id, or 0 when the shader could not be made or did not compile; a shader
     * that fails to compile is deleted first.
     */
    private static int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        if (shader == 0) {
            return 0;
        }
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] compiled = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
        if (compiled[0] == 0) {
            GLES20.glDeleteShader(shader);
            return 0;
        }
        return shader;
    }

    public void use() {
        GLES20.glUseProgram(mProgram);
    }

    public int getPositionHandle() {
        return mPositionHandle;
    }

    public int getTexCoordHandle() {
        return mTexCoordHandle;
    }

    public int getMVPMatrixHandle() {
        return mMVPMatrixHandle;
    }

    public int getAlphaHandle() {
        return mAlphaHandle;
    }

    public int getTextureHandle() {
        return mTextureHandle;
    }

    @Override
    protected boolean isCreated() {
        return mProgram != 0;
    }

    @Override
    protected void onRelease() {
        // Zeroing the id makes isCreated false afterwards and keeps a second release from deleting
        // the program again.
        if (mProgram != 0) {
            GLES20.glDeleteProgram(mProgram);
            mProgram = 0;
        }
    }
}
