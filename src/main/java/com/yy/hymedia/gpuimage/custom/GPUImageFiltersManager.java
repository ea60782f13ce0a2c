/*
 * Renders a camera frame held in an external OES texture through a replaceable list of 2D filters.
 * onOutputSizeChanged recreates two framebuffers, each with an RGBA texture of the output size.
 * onDraw draws the OES texture into the first; each filter then reads the texture written last and
 * writes the other one, and the last filter writes the caller's framebuffer. With no filters, or
 * before any size is set, the input pass draws straight into the caller's framebuffer.
 */
package com.yy.hymedia.gpuimage.custom;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import com.yy.hymedia.gpuimage.GPUImageFilter;
import com.yy.hymedia.gpuimage.util.TextureRotationUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs the camera texture (external OES) through the current filter list into a framebuffer:
 * the first pass copies it into a 2D texture with the caller's texture coordinates, each filter
 * then draws into the next ping-pong texture, and the last pass lands in the caller's framebuffer.
 * All calls are made on the GL thread.
 */
public class GPUImageFiltersManager {
    /**
     * A full-viewport quad in clip space, ordered for a triangle strip: bottom-left, bottom-right,
     * top-left, top-right.
     */
    private static final float[] CUBE = {
            -1.0f, -1.0f,
            1.0f, -1.0f,
            -1.0f, 1.0f,
            1.0f, 1.0f,
    };
    /**
     * The default fragment shader, except that it samples through samplerExternalOES, the sampler
     * type the OES extension requires for external textures.
     */
    private static final String EXTERNAL_FRAGMENT_SHADER = ""
            + "#extension GL_OES_EGL_image_external : require\n"
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform samplerExternalOES inputImageTexture;\n"
            + "void main()\n"
            + "{\n"
            + "    gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n"
            + "}";

    private final List<GPUImageFilter> mFilters = new ArrayList<GPUImageFilter>();
    private GPUImageFilter mInputFilter;
    private final FloatBuffer mCubeBuffer = floatBuffer(CUBE);
    /**
     * Paired with CUBE for the filter passes. The caller's buffers are used only in the input
     * pass, so any crop or rotation is applied there once.
     */
    private final FloatBuffer mTextureBuffer = floatBuffer(TextureRotationUtil.FULL_RECTANGLE_TEX_COORDS);
    private int[] mFrameBuffers;
    private int[] mFrameTextures;
    private int mWidth;
    private int mHeight;

    private static FloatBuffer floatBuffer(float[] values) {
        // Direct, native-order memory with 4 bytes per float, because Android's
        // glVertexAttribPointer accepts only direct buffers for client arrays.
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }

    public void Init() {
        // Overriding getTextureTarget makes the base onDraw bind the id on GL_TEXTURE_EXTERNAL_OES
        // instead of GL_TEXTURE_2D.
        mInputFilter = new GPUImageFilter(GPUImageFilter.NO_FILTER_VERTEX_SHADER, EXTERNAL_FRAGMENT_SHADER) {
            @Override
            protected int getTextureTarget() {
                return GLES11Ext.GL_TEXTURE_EXTERNAL_OES;
            }
        };
        mInputFilter.init();
    }

    public FloatBuffer GetCubeBuffer() {
        return mCubeBuffer;
    }

    public FloatBuffer GetTextureBuffer() {
        return mTextureBuffer;
    }

    public void onOutputSizeChanged(int width, int height) {
        mWidth = width;
        mHeight = height;
        destroyFrameBuffers();
        // The old pair was deleted just above, so repeated size changes do not pile up GL objects;
        // textures and framebuffers are paired by index.
        mFrameBuffers = new int[2];
        mFrameTextures = new int[2];
        GLES20.glGenFramebuffers(2, mFrameBuffers, 0);
        GLES20.glGenTextures(2, mFrameTextures, 0);
        for (int i = 0; i < 2; i++) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mFrameTextures[i]);
            // Null data allocates width x height RGBA storage without filling it.
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0,
                    GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBuffers[i]);
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                    GLES20.GL_TEXTURE_2D, mFrameTextures[i], 0);
        }
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        // Restores the default framebuffer and no 2D texture, so the ping-pong pair is not left
        // bound for the caller.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        if (mInputFilter != null) {
            mInputFilter.onOutputSizeChanged(width, height);
        }
        for (GPUImageFilter filter : mFilters) {
            filter.onOutputSizeChanged(width, height);
        }
    }

    /** Replaces the filter list; the old filters are destroyed, the new ones initialised. */
    public void SetGPUFiltersList(List<GPUImageFilter> filters) {
        // Initialising happens here, so this must run on the GL thread; null entries are skipped.
        // Each filter gets the size from the last onOutputSizeChanged, or 0x0 if none has run yet.
        ClearGPUFiltersList();
        for (GPUImageFilter filter : filters) {
            if (filter == null) {
                continue;
            }
            filter.init();
            filter.onOutputSizeChanged(mWidth, mHeight);
            mFilters.add(filter);
        }
    }

    public void ClearGPUFiltersList() {
        // destroy deletes each filter's program; the filter objects stay with the caller.
        for (GPUImageFilter filter : mFilters) {
            filter.destroy();
        }
        mFilters.clear();
    }

    public List<GPUImageFilter> getGPUFiltersList() {
        // Returns the live list, not a copy, so changes to it change what onDraw draws.
        return mFilters;
    }

    /** Draws the external texture through the filters into frameBuffer. */
    public void onDraw(int textureId, int frameBuffer, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        // Before Init nothing is drawn and the caller's framebuffer is left as it was.
        if (mInputFilter == null) {
            return;
        }
        // Before the first onOutputSizeChanged there are no ping-pong targets, so the filters are
        // bypassed.
        if (mFilters.isEmpty() || mFrameBuffers == null) {
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer);
            mInputFilter.onDraw(textureId, cubeBuffer, textureBuffer);
            return;
        }
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBuffers[0]);
        mInputFilter.onDraw(textureId, cubeBuffer, textureBuffer);
        // With three filters: the input writes texture 0, filter 0 reads 0 and writes 1, filter 1
        // reads 1 and writes 0, and filter 2 reads 0 and writes frameBuffer. A single filter reads
        // 0 and writes frameBuffer.
        int current = 0;
        for (int i = 0; i < mFilters.size(); i++) {
            boolean last = i == mFilters.size() - 1;
            int next = 1 - current;
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, last ? frameBuffer : mFrameBuffers[next]);
            // Filter passes use the manager's own quad and full-rectangle coordinates, not the
            // caller's.
            mFilters.get(i).onDraw(mFrameTextures[current], mCubeBuffer, mTextureBuffer);
            current = next;
        }
    }

    private void destroyFrameBuffers() {
        if (mFrameTextures != null) {
            GLES20.glDeleteTextures(mFrameTextures.length, mFrameTextures, 0);
            mFrameTextures = null;
        }
        if (mFrameBuffers != null) {
            GLES20.glDeleteFramebuffers(mFrameBuffers.length, mFrameBuffers, 0);
            mFrameBuffers = null;
        }
    }

    /**
     * Frees the filters, the input pass and the framebuffers; Init must run again before the next
     * draw.
     */
    public void Destroy() {
        ClearGPUFiltersList();
        if (mInputFilter != null) {
            mInputFilter.destroy();
            mInputFilter = null;
        }
        destroyFrameBuffers();
    }
}
