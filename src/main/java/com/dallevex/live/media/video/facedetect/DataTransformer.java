/*
 * Shrinks a GL texture to a fixed output size and brings it back to the CPU. onInit creates an
 * output texture attached to a framebuffer, plus two readback buffers. onDraw renders the input
 * texture into that framebuffer through the GPUImageFilter drawing path, reads the result as RGBA
 * and converts it into the YUV buffer, and callers then fetch the bytes through rgbaByteBuffer or
 * yuvByteBuffer. onInit must run on a thread with a current GL context before onDraw, and both
 * accessors return null until it has.
 */
package com.dallevex.live.media.video.facedetect;

import android.opengl.GLES20;
import android.os.Environment;

import com.duowan.auk.util.L;
import com.dallevex.ciku.yuv.YuvJni;
import com.dallevex.live.media.video.gles.GlUtil;
import com.dallevex.live.media.video.gpuImage.GPUImageFilter;
import com.dallevex.live.media.video.utils.GlHelper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class DataTransformer extends GPUImageFilter {
    private static final String TAG = "DataTransformer";

    /**
     * Corners of the full clip space in the order top-left, top-right, bottom-left, bottom-right,
     * shared by every instance.
     */
    private static FloatBuffer mVertexBuffer = GlUtil.createFloatBuffer(new float[]{
            -1.0f, 1.0f, 1.0f, 1.0f, -1.0f, -1.0f, 1.0f, -1.0f
    });

    private int mGLFbo = 0;
    private int mTexShrink = 0;
    private int mWidth;
    private int mHeight;
    private ByteBuffer pixelBuf = null;
    private ByteBuffer mDataByteBuffer = null;
    private byte[] mConvertBuffer = null;
    private FloatBuffer mTextureBuffer;
    private FileOutputStream mFos = null;

    public DataTransformer(int outWidth, int outHeight, int srcWidth, int srcHeight) {
        this.mWidth = outWidth;
        this.mHeight = outHeight;
        // Texture coordinates are computed once from both the output and source sizes, and the
        // same coordinates are used for every later onDraw.
        mTextureBuffer = GlHelper.textureBuffer(outWidth, outHeight, srcWidth, srcHeight);
    }

    /**
     * @brief 获取 rgba 数据。
     * @return rgba 数据，大小 (width * height * 4)。
     */
    public ByteBuffer rgbaByteBuffer() {
        return pixelBuf;
    }

    /**
     * @brief 获取 yuv 数据。
     * @return yuv 数据，大小 (width * height * 3 / 2)。
     */
    public ByteBuffer yuvByteBuffer() {
        return mDataByteBuffer;
    }

    /**
     * @brief 获取纹理的宽度。
     */
    public int textureWidth() {
        return mWidth;
    }

    /**
     * @brief 获取纹理的高度。
     */
    public int textureHeight() {
        return mHeight;
    }

    @Override
    public void onInit() {
        super.onInit();
        mTexShrink = GlHelper.createTexture(GLES20.GL_TEXTURE_2D, mWidth, mHeight);
        int[] fbo = new int[1];
        GLES20.glGenFramebuffers(1, fbo, 0);
        mGLFbo = fbo[0];
        GlUtil.checkGlError("init fbo");
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mGLFbo);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTexShrink);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, mTexShrink, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GlUtil.checkGlError("bind fbo and texture");
        // Both buffers are sized from the output size: at 368×640 the RGBA buffer holds 942,080
        // bytes and the YUV buffer holds 353,280. The YUV buffer is heap-backed, so array()
        // exposes the bytes the converter fills.
        pixelBuf = ByteBuffer.allocateDirect(mWidth * mHeight * 4);
        pixelBuf.order(ByteOrder.nativeOrder());
        mDataByteBuffer = ByteBuffer.allocate(mWidth * mHeight * 3 / 2);
        mDataByteBuffer.order(ByteOrder.nativeOrder());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GLES20.glDeleteFramebuffers(1, new int[]{ mGLFbo }, 0);
        mGLFbo = -1;
        GLES20.glDeleteTextures(1, new int[]{ mTexShrink }, 0);
        mTexShrink = -1;
    }

    public void onDraw(int textureId) {
        if (!mIsInitialized) {
            L.error(TAG, "!mIsInitialized");
            return;
        }
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mGLFbo);
        GLES20.glClearColor(0f, 0f, 1f, 0f);
        GLES20.glViewport(0, 0, mWidth, mHeight);
        GlUtil.checkGlError("bind fbo and texture");
        GlUtil.checkGlError("createFloatBuffer");
        super.onDraw(textureId, mVertexBuffer, mTextureBuffer);
        GlUtil.checkGlError("onDraw");
        // Resets the position to 0 so the readback and the copy below both start at the first
        // pixel.
        pixelBuf.clear();
        GLES20.glReadPixels(0, 0, mWidth, mHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixelBuf);
        GlUtil.checkGlError("glReadPixels");
        mDataByteBuffer.position(0);
        if (null == mConvertBuffer) {
            // Allocated once and reused for every frame, as a heap copy of the direct pixel buffer
            // for the converter.
            mConvertBuffer = new byte[mWidth * mHeight * 4];
        }
        ByteBuffer rgbData = pixelBuf;
        rgbData.get(mConvertBuffer);
        try {
            // The converter writes straight into the YUV buffer's backing array; if it throws, the
            // buffer keeps the previous frame's data.
            YuvJni.RGBAtoYUV(mConvertBuffer, mWidth, mHeight, mDataByteBuffer.array());
        } catch (Exception e) {
            e.printStackTrace();
        }
        GlUtil.checkGlError("read");
        // Rebinding the default framebuffer keeps later drawing on this context out of this FBO.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GlUtil.checkGlError("clean up");
    }

    /**
     * Appends the first length bytes of the buffer's backing array to a file on external storage,
     * opening the stream once and keeping it open.
     */
    private void testSetYUVData(ByteBuffer data, int length) {
        try {
            if (null == mFos) {
                String TEST_FILE = Environment.getExternalStorageDirectory().getPath() + "/link-data.yuv";
                mFos = new FileOutputStream(TEST_FILE);
            }
            mFos.write(data.array(), 0, length);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
