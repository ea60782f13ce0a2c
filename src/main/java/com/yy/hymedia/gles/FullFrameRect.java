package com.yy.hymedia.gles;

import android.opengl.GLES20;

import java.nio.FloatBuffer;

/**
 * Draws a texture over the whole target with a Texture2dProgram. The last argument of the draw
 * calls is the framebuffer to draw into; -1 keeps the one that is bound.
 */
public class FullFrameRect {
    private final Drawable2d mRectDrawable = new Drawable2d(Drawable2d.Prefab.FULL_RECTANGLE);
    private Texture2dProgram mProgram;

    public FullFrameRect(Texture2dProgram program) {
        mProgram = program;
    }

    public void release(boolean doEglCleanup) {
        if (mProgram != null) {
            if (doEglCleanup) {
                mProgram.release();
            }
            mProgram = null;
        }
    }

    public void drawFrame(int textureId, float[] texMatrix, int framebuffer) {
        drawFrame(textureId, mRectDrawable.getTexCoordArray(), texMatrix, framebuffer);
    }

    public void drawFrame(int textureId, FloatBuffer texCoords, float[] texMatrix, int framebuffer) {
        draw(new int[]{textureId}, mRectDrawable.getVertexArray(), texCoords, texMatrix, framebuffer, false);
    }

    public void drawYUVFrame(int yTexture, int uTexture, int vTexture, float[] texMatrix) {
        draw(new int[]{yTexture, uTexture, vTexture}, mRectDrawable.getVertexArray(),
                mRectDrawable.getTexCoordArray(), texMatrix, -1, false);
    }

    public void drawFrameWithAlpha(int textureId, float[] texMatrix, int framebuffer) {
        draw(new int[]{textureId}, mRectDrawable.getVertexArray(), mRectDrawable.getTexCoordArray(),
                texMatrix, framebuffer, true);
    }

    public void drawCoordsFrameWithAlpha(int textureId, FloatBuffer vertexBuffer, FloatBuffer texBuffer,
                                         float[] texMatrix, int framebuffer) {
        draw(new int[]{textureId}, vertexBuffer, texBuffer, texMatrix, framebuffer, true);
    }

    private void draw(int[] textureIds, FloatBuffer vertexBuffer, FloatBuffer texBuffer, float[] texMatrix,
                      int framebuffer, boolean blend) {
        if (mProgram == null) {
            return;
        }
        if (framebuffer >= 0) {
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer);
        }
        if (blend) {
            GLES20.glEnable(GLES20.GL_BLEND);
            GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        }
        mProgram.draw(textureIds, texMatrix, vertexBuffer, texBuffer, vertexBuffer.capacity() / 2);
        if (blend) {
            GLES20.glDisable(GLES20.GL_BLEND);
        }
        if (framebuffer >= 0) {
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        }
    }
}
