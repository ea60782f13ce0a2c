/*
 * Wraps one Texture2dProgram and routes most draw variants through the private drawQuad. drawQuad
 * binds the target framebuffer when it is non-negative, optionally sets constant-alpha blending,
 * draws a four-corner quad, then turns blending off and binds framebuffer 0. The overlay methods
 * drawMapTexture and drawTransformed instead enable per-pixel source-alpha blending around the
 * draw. YUV and indexed draws call the program directly. Once release has cleared the program, no
 * method draws anything, and every GL call needs the caller's context current on this thread.
 */
package com.dallevex.mint.common.gles;

import android.opengl.GLES20;

import com.yy.hymedia.gles.GlUtil;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

/**
 * Draws a texture on a full-frame quad with a Texture2dProgram. The last int argument of the draw
 * calls is the framebuffer to draw into; a negative one keeps the framebuffer that is bound.
 */
public class GlDrawer {
    /**
     * Two floats per corner, in the order bottom-left, bottom-right, top-left, top-right, covering
     * clip space from -1 to 1.
     */
    private static final float[] FULL_RECTANGLE_COORDS = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};
    /**
     * Texture coordinates for the same corners, so the whole texture maps once onto the quad.
     */
    private static final float[] FULL_TEXTURE_COORDS = {0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f};

    /**
     * Built once per drawer and reused by every quad draw that keeps the default corners or
     * coordinates.
     */
    private final FloatBuffer mVertexBuffer = GlUtil.createFloatBuffer(FULL_RECTANGLE_COORDS);
    private final FloatBuffer mTexBuffer = GlUtil.createFloatBuffer(FULL_TEXTURE_COORDS);
    private Texture2dProgram mProgram;

    public GlDrawer(Texture2dProgram program) {
        mProgram = program;
    }

    /**
     * With doEglCleanup false, only the reference is dropped and the program's GL objects are left
     * alone. Either way, later draws do nothing.
     */
    public void release(boolean doEglCleanup) {
        if (mProgram != null) {
            if (doEglCleanup) {
                mProgram.release();
            }
            mProgram = null;
        }
    }

    public void drawFrame(int textureId, float[] texMatrix, int framebuffer) {
        drawQuad(textureId, mVertexBuffer, mTexBuffer, texMatrix, framebuffer, 1f);
    }

    public void drawFrame(int textureId, FloatBuffer texCoords, float[] texMatrix, int framebuffer) {
        drawQuad(textureId, mVertexBuffer, texCoords, texMatrix, framebuffer, 1f);
    }

    /** Draws the full-frame quad placed by the model-view-projection matrix. */
    public void drawFrameWithMvp(int textureId, float[] mvpMatrix, float[] texMatrix, int framebuffer) {
        // Each corner is transformed on the CPU as (x, y, 0, 1) and divided by w. For example, a
        // scale-by-0.5 matrix turns corner (-1, -1) into (-0.5, -0.5). A w of 0 is treated as 1,
        // so there is no division by zero.
        float[] placed = new float[FULL_RECTANGLE_COORDS.length];
        float[] in = new float[4];
        float[] out = new float[4];
        for (int i = 0; i < FULL_RECTANGLE_COORDS.length; i += 2) {
            in[0] = FULL_RECTANGLE_COORDS[i];
            in[1] = FULL_RECTANGLE_COORDS[i + 1];
            in[2] = 0f;
            in[3] = 1f;
            android.opengl.Matrix.multiplyMV(out, 0, mvpMatrix, 0, in, 0);
            float w = out[3] == 0f ? 1f : out[3];
            placed[i] = out[0] / w;
            placed[i + 1] = out[1] / w;
        }
        // A new vertex buffer is made on every call, because the placed corners depend on the
        // matrix.
        drawQuad(textureId, GlUtil.createFloatBuffer(placed), mTexBuffer, texMatrix, framebuffer, 1f);
    }

    /** The array is a 4x4 texture matrix, or (any other length) the quad's texture coordinates. */
    public void drawTexture(int textureId, float[] matrixOrTexCoords, int framebuffer) {
        // A 16-float array is a matrix and goes to drawFrame, and null also goes there, where
        // drawQuad substitutes the identity. Any other length becomes the texture coordinates, for
        // example 8 floats for the four corners.
        if (matrixOrTexCoords != null && matrixOrTexCoords.length != 16) {
            drawQuad(textureId, mVertexBuffer, GlUtil.createFloatBuffer(matrixOrTexCoords), GlUtil.IDENTITY_MATRIX,
                    framebuffer, 1f);
        } else {
            drawFrame(textureId, matrixOrTexCoords, framebuffer);
        }
    }

    public void drawTexture(int textureId, FloatBuffer vertexBuffer, FloatBuffer texCoords, int framebuffer) {
        drawQuad(textureId, vertexBuffer, texCoords, GlUtil.IDENTITY_MATRIX, framebuffer, 1f);
    }

    /** Draws over what the bound framebuffer holds, blended with the given opacity. */
    public void drawTexture(int textureId, float alpha) {
        // -1 keeps the bound framebuffer. An alpha below 1 makes drawQuad blend; for example, 0.3
        // keeps 70% of what is already there.
        drawQuad(textureId, mVertexBuffer, mTexBuffer, GlUtil.IDENTITY_MATRIX, -1, alpha);
    }

    public void drawClippedTexture(int textureId, FloatBuffer clipTexCoords) {
        drawQuad(textureId, mVertexBuffer, clipTexCoords, GlUtil.IDENTITY_MATRIX, -1, 1f);
    }

    /** Draws a map (an overlay with its own alpha) over the bound framebuffer. */
    public void drawMapTexture(int textureId, float[] texMatrix) {
        // Blends by the texture's own per-pixel alpha, unlike drawQuad's constant alpha. Blending
        // is disabled afterwards, whatever its state was before.
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        drawQuad(textureId, mVertexBuffer, mTexBuffer, texMatrix == null ? GlUtil.IDENTITY_MATRIX : texMatrix, -1, 1f);
        GLES20.glDisable(GLES20.GL_BLEND);
    }

    public void draw(int textureId, float[] texMatrix, int framebuffer) {
        drawFrame(textureId, texMatrix, framebuffer);
    }

    public void draw(int textureId, float alpha) {
        drawTexture(textureId, alpha);
    }

    /** Draws a transformed overlay over the framebuffer's content, blended by its alpha. */
    public void drawTransformed(int textureId, float[] texMatrix, int framebuffer) {
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        drawFrame(textureId, texMatrix, framebuffer);
        GLES20.glDisable(GLES20.GL_BLEND);
    }

    public void drawFiltered(int textureId, float[] texMatrix) {
        drawMapTexture(textureId, texMatrix);
    }

    /** Puts the coordinates into the buffer and draws with them. */
    public void drawTextureWithCoords(int textureId, FloatBuffer texCoordBuffer, float[] texCoords, int framebuffer) {
        // clear resets position and limit so that put writes from index 0, and position(0) rewinds
        // for the program's read. More floats than the buffer's capacity make put throw.
        texCoordBuffer.clear();
        texCoordBuffer.put(texCoords);
        texCoordBuffer.position(0);
        drawQuad(textureId, mVertexBuffer, texCoordBuffer, GlUtil.IDENTITY_MATRIX, framebuffer, 1f);
    }

    public void drawYuv(int yTextureId, int uTextureId, int vTextureId, float[] texMatrix) {
        drawYuv(yTextureId, uTextureId, vTextureId, texMatrix, mTexBuffer);
    }

    public void drawYuv(int yTextureId, int uTextureId, int vTextureId, float[] texMatrix, FloatBuffer texCoords) {
        if (mProgram == null) {
            return;
        }
        // The three textures go in Y, U, V order. The vertex count is the quad's 8 floats / 2 = 4.
        mProgram.draw(new int[]{yTextureId, uTextureId, vTextureId},
                texMatrix == null ? GlUtil.IDENTITY_MATRIX : texMatrix, mVertexBuffer,
                texCoords == null ? mTexBuffer : texCoords, mVertexBuffer.capacity() / 2);
    }

    /**
     * Draws the triangles that the byte indices name (indexCount indices, three a triangle) from
     * vertices of coordsPerVertex floats each.
     */
    public void drawIndexed(int textureId, FloatBuffer vertexBuffer, int indexCount, int coordsPerVertex,
                            int vertexStride, FloatBuffer texBuffer, float[] texMatrix, ByteBuffer indexBuffer) {
        if (mProgram == null) {
            return;
        }
        // A stride in bytes, divided by 4 floats per byte-count of four, can widen each vertex.
        // For example, stride 20 with 2 coords gives 5 floats, so vertex 3 starts at float 15.
        // Texture coordinates are always read as tightly packed pairs.
        int floatsPerVertex = Math.max(coordsPerVertex, vertexStride / 4);
        float[] triangle = new float[6];
        float[] triangleTex = new float[6];
        // Each complete triple of indices becomes its own three-vertex draw call. Left-over
        // indices, when indexCount is not a multiple of 3, are ignored, and only x and y of each
        // vertex are used.
        for (int i = 0; i + 2 < indexCount; i += 3) {
            for (int k = 0; k < 3; k++) {
                // The & 0xff mask reads the byte as unsigned, so indices 0..255 work; the byte
                // 0x80 gives 128, not -128.
                int index = indexBuffer.get(i + k) & 0xff;
                triangle[2 * k] = vertexBuffer.get(index * floatsPerVertex);
                triangle[2 * k + 1] = vertexBuffer.get(index * floatsPerVertex + 1);
                triangleTex[2 * k] = texBuffer.get(index * 2);
                triangleTex[2 * k + 1] = texBuffer.get(index * 2 + 1);
            }
            mProgram.draw(new int[]{textureId}, texMatrix == null ? GlUtil.IDENTITY_MATRIX : texMatrix,
                    GlUtil.createFloatBuffer(triangle), GlUtil.createFloatBuffer(triangleTex), 3);
        }
    }

    public void drawIndexedWithSize(int textureId, int viewWidth, int viewHeight, FloatBuffer vertexBuffer,
                                    int indexCount, int coordsPerVertex, int vertexStride, FloatBuffer texBuffer,
                                    float[] texMatrix, ByteBuffer indexBuffer) {
        // The viewport stays at this size after the call returns.
        GLES20.glViewport(0, 0, viewWidth, viewHeight);
        drawIndexed(textureId, vertexBuffer, indexCount, coordsPerVertex, vertexStride, texBuffer, texMatrix,
                indexBuffer);
    }

    private void drawQuad(int textureId, FloatBuffer vertexBuffer, FloatBuffer texBuffer, float[] texMatrix,
                      int framebuffer, float alpha) {
        if (mProgram == null) {
            return;
        }
        // A negative value leaves the binding untouched. A value of 0 or more is bound for this
        // draw, and afterwards framebuffer 0 is bound, not the one bound before.
        if (framebuffer >= 0) {
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer);
        }
        // With alpha at 1 or above, the quad is drawn opaque and blend state is not touched. Below
        // 1, the constant colour's alpha weights source against destination.
        boolean blend = alpha < 1f;
        if (blend) {
            GLES20.glEnable(GLES20.GL_BLEND);
            GLES20.glBlendColor(0f, 0f, 0f, alpha);
            GLES20.glBlendFunc(GLES20.GL_CONSTANT_ALPHA, GLES20.GL_ONE_MINUS_CONSTANT_ALPHA);
        }
        // The vertex count assumes two floats per vertex; for example, the default 8-float quad
        // gives 4 vertices.
        mProgram.draw(new int[]{textureId}, texMatrix == null ? GlUtil.IDENTITY_MATRIX : texMatrix,
                vertexBuffer, texBuffer, vertexBuffer.capacity() / 2);
        if (blend) {
            GLES20.glDisable(GLES20.GL_BLEND);
        }
        if (framebuffer >= 0) {
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        }
    }
}
