package com.yy.hymedia.gles;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import java.nio.FloatBuffer;

/**
 * Shader program that draws a texture (2D, external OES, or three YUV planes) on a quad.
 */
public class Texture2dProgram {
    public enum ProgramType {
        TEXTURE_2D, TEXTURE_SIMPLE_2D, TEXTURE_EXT, TEXTURE_YUV
    }

    private static final String VERTEX_SHADER =
            "uniform mat4 uTexMatrix;\n" +
            "attribute vec4 aPosition;\n" +
            "attribute vec4 aTextureCoord;\n" +
            "varying vec2 vTextureCoord;\n" +
            "void main() {\n" +
            "    gl_Position = aPosition;\n" +
            "    vTextureCoord = (uTexMatrix * aTextureCoord).xy;\n" +
            "}\n";
    private static final String FRAGMENT_SHADER_2D =
            "precision mediump float;\n" +
            "varying vec2 vTextureCoord;\n" +
            "uniform sampler2D sTexture;\n" +
            "void main() {\n" +
            "    gl_FragColor = texture2D(sTexture, vTextureCoord);\n" +
            "}\n";
    private static final String FRAGMENT_SHADER_EXT =
            "#extension GL_OES_EGL_image_external : require\n" +
            "precision mediump float;\n" +
            "varying vec2 vTextureCoord;\n" +
            "uniform samplerExternalOES sTexture;\n" +
            "void main() {\n" +
            "    gl_FragColor = texture2D(sTexture, vTextureCoord);\n" +
            "}\n";
    private static final String FRAGMENT_SHADER_YUV =
            "precision mediump float;\n" +
            "varying vec2 vTextureCoord;\n" +
            "uniform sampler2D sTexture;\n" +
            "uniform sampler2D sTextureU;\n" +
            "uniform sampler2D sTextureV;\n" +
            "void main() {\n" +
            "    float y = texture2D(sTexture, vTextureCoord).r;\n" +
            "    float u = texture2D(sTextureU, vTextureCoord).r - 0.5;\n" +
            "    float v = texture2D(sTextureV, vTextureCoord).r - 0.5;\n" +
            "    gl_FragColor = vec4(y + 1.402 * v, y - 0.344 * u - 0.714 * v, y + 1.772 * u, 1.0);\n" +
            "}\n";

    private final ProgramType mProgramType;
    private final int mTextureTarget;
    private int mProgramHandle;
    private final int muTexMatrixLoc;
    private final int maPositionLoc;
    private final int maTextureCoordLoc;

    public Texture2dProgram(ProgramType programType) {
        mProgramType = programType;
        String fragment;
        switch (programType) {
            case TEXTURE_EXT:
                mTextureTarget = GLES11Ext.GL_TEXTURE_EXTERNAL_OES;
                fragment = FRAGMENT_SHADER_EXT;
                break;
            case TEXTURE_YUV:
                mTextureTarget = GLES20.GL_TEXTURE_2D;
                fragment = FRAGMENT_SHADER_YUV;
                break;
            default:
                mTextureTarget = GLES20.GL_TEXTURE_2D;
                fragment = FRAGMENT_SHADER_2D;
                break;
        }
        mProgramHandle = GlUtil.createProgram(VERTEX_SHADER, fragment);
        maPositionLoc = GLES20.glGetAttribLocation(mProgramHandle, "aPosition");
        maTextureCoordLoc = GLES20.glGetAttribLocation(mProgramHandle, "aTextureCoord");
        muTexMatrixLoc = GLES20.glGetUniformLocation(mProgramHandle, "uTexMatrix");
    }

    ProgramType getProgramType() {
        return mProgramType;
    }

    public void release() {
        GLES20.glDeleteProgram(mProgramHandle);
        mProgramHandle = -1;
    }

    /** Draws the textures (one, or the Y, U and V planes) on the quad given by the coordinates. */
    public void draw(int[] textureIds, float[] texMatrix, FloatBuffer vertexBuffer, FloatBuffer texBuffer,
              int vertexCount) {
        GLES20.glUseProgram(mProgramHandle);
        for (int i = 0; i < textureIds.length; i++) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + i);
            GLES20.glBindTexture(mTextureTarget, textureIds[i]);
            if (i > 0) {
                GLES20.glUniform1i(GLES20.glGetUniformLocation(mProgramHandle,
                        i == 1 ? "sTextureU" : "sTextureV"), i);
            }
        }
        GLES20.glUniformMatrix4fv(muTexMatrixLoc, 1, false, texMatrix, 0);
        vertexBuffer.position(0);
        GLES20.glEnableVertexAttribArray(maPositionLoc);
        GLES20.glVertexAttribPointer(maPositionLoc, 2, GLES20.GL_FLOAT, false, 8, vertexBuffer);
        texBuffer.position(0);
        GLES20.glEnableVertexAttribArray(maTextureCoordLoc);
        GLES20.glVertexAttribPointer(maTextureCoordLoc, 2, GLES20.GL_FLOAT, false, 8, texBuffer);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, vertexCount);
        GLES20.glDisableVertexAttribArray(maPositionLoc);
        GLES20.glDisableVertexAttribArray(maTextureCoordLoc);
        GLES20.glBindTexture(mTextureTarget, 0);
        GLES20.glUseProgram(0);
    }
}
