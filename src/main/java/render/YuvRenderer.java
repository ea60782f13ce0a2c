/*
 * Draws a frame held as three planes, Y, U and V, each in its own texture, and sets shader
 * uniforms for optional effects. The constructor builds a six-entry index buffer, a QuadBuffer
 * from the vertex floats, three textures and one PlaneUploader per plane. For each frame a caller
 * uploads the planes, may call applyUniforms and applyColor, then calls draw. draw binds the
 * vertex data through program, points the position and texture-coordinate attributes at it and
 * draws from the index buffer. Size and crop settings go to params and program, and release frees
 * the GL objects.
 */
package render;

import android.opengl.GLES20;

import app.render7.Logger;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public final class YuvRenderer {
    public final int vertexStride;
    public final int texCoordOffset;
    public final Vbo vbo;
    public final QuadBuffer program;
    public final ScreenMatrix params;
    public int yTexture = -1;
    public int uTexture = -1;
    public int vTexture = -1;
    public final PlaneUploader yPlane;
    public final PlaneUploader uPlane;
    public final PlaneUploader vPlane;

    public YuvRenderer(float[] vertFloats, int vertexSize, int floatsPerVertex) {
        // Position takes three floats (12 bytes) and texture coordinates take two more (8 bytes),
        // so each vertex is 20 bytes and coordinates start at byte 12, as draw's attribute calls
        // read them.
        vertexStride = 20;
        texCoordOffset = 12;
        params = new ScreenMatrix(0);
        // The 12 bytes hold six 16-bit indices, which reuse vertices 0 and 2 so four vertices
        // serve six entries. Native byte order is needed for GL to read the shorts correctly.
        ByteBuffer ibb = ByteBuffer.allocateDirect(12);
        ibb.order(ByteOrder.nativeOrder());
        ShortBuffer vertexIndices = ibb.asShortBuffer();
        vertexIndices.put(new short[]{0, 1, 2, 2, 3, 0});
        // The position is reset so that glBufferData reads from the first index.
        vertexIndices.position(0);
        vbo = new Vbo(34963, 12, vertexIndices, 35044);
        program = new QuadBuffer(vertFloats);
        initTextures();
        // Each tracker starts at 0x0, so the first upload to each plane takes the full
        // glTexImage2D path and allocates storage.
        yPlane = new PlaneUploader(0, 0, 6409);
        uPlane = new PlaneUploader(0, 0, 6409);
        vPlane = new PlaneUploader(0, 0, 6409);
    }

    /**
     * Generates three textures and binds each on its own unit with four parameters set. Upload
     * methods later reselect the same unit and texture explicitly.
     */
    public final void initTextures() {
        int[] textures = new int[3];
        GLES20.glGenTextures(3, textures, 0);
        yTexture = textures[0];
        uTexture = textures[1];
        vTexture = textures[2];
        int[] texureIndexes = {33985, 33986, 33987};

        for(int i = 0; i < 3; ++i) {
            GLES20.glActiveTexture(texureIndexes[i]);
            GLES20.glBindTexture(3553, textures[i]);
            GLES20.glTexParameteri(3553, 10241, 9728);
            GLES20.glTexParameteri(3553, 10240, 9729);
            GLES20.glTexParameteri(3553, 10242, 33071);
            GLES20.glTexParameteri(3553, 10243, 33071);
        }

    }

    /**
     * An id of -1 marks a texture that was never created or is already released.
     */
    public final void deleteTexture(int ti) {
        if (-1 != ti) {
            int[] textureArrayHandle = new int[]{ti};
            GLES20.glDeleteTextures(1, textureArrayHandle, 0);
        }

    }

    public void release(int mPositionHandle, int mTextureHandle) {
        GLES20.glDisableVertexAttribArray(mPositionHandle);
        GLES20.glDisableVertexAttribArray(mTextureHandle);
        GLES20.glActiveTexture(33985);
        this.deleteTexture(this.yTexture);
        GLES20.glActiveTexture(33986);
        this.deleteTexture(this.uTexture);
        GLES20.glActiveTexture(33987);
        this.deleteTexture(this.vTexture);
        this.program.release();
        this.vbo.delete();
        // Resetting the ids to -1 makes a second release skip texture deletion; vbo.delete guards
        // itself the same way.
        this.yTexture = -1;
        this.uTexture = -1;
        this.vTexture = -1;
    }

    public float[] getMatrix() {
        return this.params.getTransformMatrix();
    }

    public float[] getTexMatrix() {
        return this.params.getDisplaySize();
    }

    public int[] getTextureIds() {
        return this.params.getScreenSize();
    }

    /**
     * The attribute offsets 0 and texCoordOffset act as byte offsets into the vertex data, so
     * bindFront or bindBack must leave that data bound. updateVertices runs first so that this
     * draw uses current geometry.
     */
    public void draw(int mPositionHandle, int mTextureHandle, int mYTextureHandle, int mUTextureHandle, int mVTextureHandle, boolean isBack) {
        this.program.updateVertices();
        if (isBack) {
            this.program.bindBack();
        } else {
            this.program.bindFront();
        }

        GLES20.glEnableVertexAttribArray(mPositionHandle);
        GLES20.glVertexAttribPointer(mPositionHandle, 3, 5126, false, this.vertexStride, 0);
        GLES20.glEnableVertexAttribArray(mTextureHandle);
        GLES20.glVertexAttribPointer(mTextureHandle, 2, 5126, false, this.vertexStride, this.texCoordOffset);
        // The sampler values 1, 2 and 3 must stay in step with the units that uploadY, uploadU and
        // uploadV activate.
        GLES20.glUniform1i(mYTextureHandle, 1);
        GLES20.glUniform1i(mUTextureHandle, 2);
        GLES20.glUniform1i(mVTextureHandle, 3);
        GLES20.glBindBuffer(34963, this.vbo.getId());
        // The count of 6 matches the six indices in vbo. The index buffer is bound only for this
        // call.
        GLES20.glDrawElements(4, 6, 5123, 0);
        GLES20.glBindBuffer(34963, 0);
        // Attributes are disabled and program is unbound afterwards so this state does not carry
        // into other draws.
        GLES20.glDisableVertexAttribArray(mPositionHandle);
        GLES20.glDisableVertexAttribArray(mTextureHandle);
        this.program.unbind();
    }


    public void setAlpha(float alpha) {
        params.setAngle(alpha);
    }

    public void setMode(int mode) {
        params.setScaleType(mode);
    }

    public void setViewport(int width, int height) {
        params.setScreenSize(width, height);
    }

    public void setSize(int frameWidth, int frameHeight, int rotation, int cropWidth, int cropHeight) {
        // The crop width is passed twice to params, while program gets the full frame size and
        // rotation.
        params.setVideoSize(cropWidth, cropHeight, cropWidth);
        program.setFrameSize(frameWidth, frameHeight, rotation);
    }

    public void setCrop(int frameWidth, int frameHeight, int view_w, int view_h) {
        program.setCrop(frameWidth, frameHeight, view_w, view_h);
    }

    public void setFormat(int frameWidth, int frameHeight, int pixelStride) {
        this.params.setVideoSize(frameWidth, frameHeight, pixelStride);
        this.program.setFrameSize(frameWidth, frameHeight, pixelStride);
    }

    public void reset() {
        params.updateMatrix();
    }

    /**
     * Each uniform is set only when its handle is non-negative, since GL reports a uniform missing
     * from the shader as -1. The fixed sampler values 4, 6, 8 and 5 must agree with the units
     * where the matching textures are bound below.
     */
    public void applyUniforms(int mPointEnabledHandle, int mWeightEnabledHandle, int mPointCountHandle, int mPointsHandle,
                              int mPointVectorsHandle, int mWeightParamsHandle, int mPointTypesHandle, int mWeightTypesHandle,
                              int mPointSamplerHandle, int mWeightSamplerHandle, int mWeightSampler2Handle,
                              int mImageSamplerHandle, int mTableEnabledHandle, int mTableSizeHandle, int mTableRangeHandle,
                              int mFrameRatioHandle, int mTableHandle, boolean usePoints, boolean useWeights,
                              float[] points, float[] pointVectors, int[] weightParams, int[] pointTypes, int[] weightTypes,
                              int[] textureIds, int imageTextureId, boolean useTable, int tableSize, float[] tableRange,
                              FloatBuffer table) {

        if (mPointSamplerHandle >= 0) {
            GLES20.glUniform1i(mPointSamplerHandle, 4);
        }
        if (mWeightSamplerHandle >= 0) {
            GLES20.glUniform1i(mWeightSamplerHandle, 6);
        }
        if (mWeightSampler2Handle >= 0) {
            GLES20.glUniform1i(mWeightSampler2Handle, 8);
        }

        if (mPointEnabledHandle >= 0) {
            if (usePoints && points != null && pointTypes != null) {
                // at most 32 vec4 entries are passed to the shader
                int count = Math.min(points.length / 4, 32);
                GLES20.glUniform1i(mPointEnabledHandle, 1);
                GLES20.glUniform1i(mPointCountHandle, count);
                GLES20.glUniform1iv(mPointTypesHandle, count, pointTypes, 0);
                GLES20.glUniform4fv(mPointsHandle, count, points, 0);
                // A texture id of 0 or below is treated as absent and leaves that unit as it was.
                if (textureIds != null && textureIds.length >= 1 && textureIds[0] > 0) {
                    GLES20.glActiveTexture(33988);
                    GLES20.glBindTexture(3553, textureIds[0]);
                }

                // Weights are handled only inside the points branch, so when points are off the
                // weight flag is never written.
                if (mWeightEnabledHandle >= 0 && mWeightTypesHandle >= 0) {
                    if (useWeights && weightTypes != null) {
                        GLES20.glUniform1i(mWeightEnabledHandle, 1);
                        // Weight types use their own array length, not the point count.
                        GLES20.glUniform1iv(mWeightTypesHandle, weightTypes.length, weightTypes, 0);
                        if (textureIds != null) {
                            if (textureIds.length >= 2 && textureIds[1] > 0) {
                                GLES20.glActiveTexture(33990);
                                GLES20.glBindTexture(3553, textureIds[1]);
                            }

                            if (textureIds.length >= 3 && textureIds[2] > 0) {
                                GLES20.glActiveTexture(33992);
                                GLES20.glBindTexture(3553, textureIds[2]);
                            }

                            // Weight parameters are sent only when textureIds is non-null, because
                            // this check sits inside that branch.
                            if (mWeightParamsHandle >= 0 && weightParams != null) {
                                GLES20.glUniform1iv(mWeightParamsHandle, weightParams.length, weightParams, 0);
                            }
                        }
                    } else {
                        GLES20.glUniform1i(mWeightEnabledHandle, 0);
                    }
                }

                if (pointVectors != null && mPointVectorsHandle >= 0) {
                    GLES20.glUniform3fv(mPointVectorsHandle, count, pointVectors, 0);
                }
            } else {
                GLES20.glUniform1i(mPointEnabledHandle, 0);
            }
        }

        if (mImageSamplerHandle >= 0) {
            GLES20.glUniform1i(mImageSamplerHandle, 5);
        }
        // The image texture is bound whenever its id is positive, even when the shader has no
        // image sampler.
        if (imageTextureId > 0) {
            GLES20.glActiveTexture(33989);
            GLES20.glBindTexture(3553, imageTextureId);
        }

        if (mFrameRatioHandle >= 0) {
            int frameWidth = program.getFrameWidth();
            int viewHeight = program.getViewHeight();
            // Example: frameWidth 1920 and viewHeight 1080 give (1080-1)/1920, about 0.562. When
            // viewHeight is not below frameWidth, the ratio is 1.
            float a_FrameRatio = viewHeight < frameWidth ? (float) (viewHeight - 1) * 1.0F / (float) frameWidth : 1.0F;
            GLES20.glUniform1f(mFrameRatioHandle, a_FrameRatio);
        }

        if (mTableEnabledHandle >= 0) {
            // The table also needs the frame-ratio handle, so a shader without that uniform gets
            // the table disabled.
            if (useTable && mTableSizeHandle >= 0 && mTableRangeHandle >= 0 && mTableHandle >= 0
                    && mFrameRatioHandle >= 0 && tableRange != null && table != null) {
                GLES20.glUniform1i(mTableEnabledHandle, 1);
                GLES20.glUniform1i(mTableSizeHandle, tableSize);
                GLES20.glUniform1fv(mTableRangeHandle, 2, tableRange, 0);
                // The count comes from table.remaining(), so the buffer's position must sit at the
                // start of the values to send.
                GLES20.glUniform1fv(mTableHandle, table.remaining(), table);
            } else {
                GLES20.glUniform1i(mTableEnabledHandle, 0);
            }
        }

    }

    /**
     * Both the flag and the vec4 upload require at least four weights, so the flag is 1 only when
     * the matching values are also sent.
     */
    public void applyColor(int isLut, int mInputTextureHandle, boolean isLutReady, float[] pointWeight) {
        if (isLut >= 0) {
            if (isLutReady && pointWeight != null && pointWeight.length >= 4) {
                GLES20.glUniform1i(isLut, 1);
            } else {
                GLES20.glUniform1i(isLut, 0);
            }
        }

        if (mInputTextureHandle >= 0 && pointWeight != null && pointWeight.length >= 4) {
            GLES20.glUniform4f(mInputTextureHandle, pointWeight[0], pointWeight[1], pointWeight[2], pointWeight[3]);
        }

    }

    public void uploadY(int width, int height, int format, int type, Buffer mYBuffer) {
        // The plane's unit and texture are selected first because PlaneUploader writes into
        // whatever texture is currently bound; uploadU and uploadV follow the same order.
        GLES20.glActiveTexture(33985);
        GLES20.glBindTexture(3553, this.yTexture);
        yPlane.upload(width, height, format, type, mYBuffer);
    }

    public void uploadU(int width, int height, int format, int type, Buffer mUBuffer) {
        GLES20.glActiveTexture(33986);
        GLES20.glBindTexture(3553, this.uTexture);
        this.uPlane.upload(width, height, format, type, mUBuffer);
    }

    public void uploadV(int width, int height, int format, int type, Buffer mVBuffer) {
        GLES20.glActiveTexture(33987);
        GLES20.glBindTexture(3553, this.vTexture);
        vPlane.upload(width, height, format, type, mVBuffer);
    }

    /**
     * Remembers the last width, height and format sent, so frames of unchanged size update the
     * texture in place instead of reallocating it.
     */
    public static class PlaneUploader {
        public int width;
        public int height;
        public int format;

        public PlaneUploader(int w, int h, int format) {
            this.width = w;
            this.height = h;
            this.format = format;
        }

        public void upload(int w, int h, int format, int type, Buffer buffer) {
            if (w == this.width && h == this.height && format == this.format) {
                GLES20.glTexSubImage2D(3553, 0, 0, 0, w, h, format, type, buffer);
            } else {
                // widths not a multiple of 8 switch the unpack alignment to single bytes
                if (w % 8 != 0) {
                    Logger.log("screenSoft", "GL_UNPACK_ALIGNMENT 1 width:" + w);
                    GLES20.glPixelStorei(3317, 1);
                }

                GLES20.glTexImage2D(3553, 0, format, w, h, 0, format, type, buffer);
                // The sizes are recorded only after reallocating, so the next call with the same
                // values takes the sub-image path.
                this.width = w;
                this.height = h;
                this.format = format;
            }

        }
    }
}
