/*
 * Downscales a GL texture into an offscreen framebuffer, reads the pixels back into memory and
 * converts them to a YUV byte array for the detector. onInit creates the target texture, the
 * framebuffer and the CPU buffers at the current shrink size. onDraw, called with a GL context
 * current, renders through the GPUImageFilter program into that framebuffer, reads RGBA into
 * pixelBuf and fills mDataByteBuffer through YuvJni.RGBAtoYUV. onDestroy frees the GL objects.
 * Sizes must be set before initialisation, because the buffers are allocated only there.
 */
package com.yy.hymedia.facedetect;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.os.Environment;

import com.dallevex.mint.common.yuv.YuvJni;
import com.yy.hymedia.Constant;
import com.yy.hymedia.gles.GlUtil;
import com.yy.hymedia.glyy.GLUtil;
import com.yy.hymedia.gpuimage.GPUImageFilter;
import com.yy.hymedia.utils.VideoEntities;
import com.yy.hymedia.utils.VideoSizeUtils;
import com.yy.hymedia.utils.YMFLog;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class DataTransformer extends GPUImageFilter {
    private static final String TAG = "DataTransformer";

    /**
     * GL names for the framebuffer and its colour texture, created in onInit and set to -1 by
     * onDestroy.
     */
    private int mGLFbo = 0;
    private int mTexShrink = 0;
    private int mShrinkWidth = 0;
    private int mShrinkHeight = 0;
    // for Rgba
    private ByteBuffer pixelBuf = null;
    // for Yuv
    private ByteBuffer mDataByteBuffer = null;
    /**
     * Heap copy of the RGBA read-back, created on the first draw at the size current then, because
     * the converter takes a byte array while pixelBuf is direct.
     */
    private byte[] mConvertBuffer = null;

    /**
     * Each clip-space corner is paired with a texture coordinate whose v runs opposite to y:
     * top-left (-1,1) takes (0,0) and bottom-left (-1,-1) takes (0,1). glReadPixels returns the
     * bottom row first, so with a full-frame viewport the first row read back comes from texture
     * v=1.
     */
    static private FloatBuffer mVertexBuffer = GlUtil.createFloatBuffer(new float[]{
            -1.0f, 1.0f, 1.0f, 1.0f, -1.0f, -1.0f, 1.0f, -1.0f});
    static private FloatBuffer mTextureBuffer = GlUtil.createFloatBuffer(new float[]{
            0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f});
    private VideoEntities.VideoSizes mVideoSizes;

    private FileOutputStream mFos = null;
    private Bitmap mBitmap = null;

    public DataTransformer(int videoWidth, int videoHeight) {
        mShrinkWidth = videoWidth;
        mShrinkHeight = videoHeight;
    }

    /**
     * Changes only the dimensions used by later onInit and onDraw calls; a texture and buffers
     * already allocated keep their size. The viewport is computed by VideoSizeUtils.CalcFitSize
     * from both sizes in ClipToBounds mode, and once set it replaces the full-frame viewport in
     * onDraw.
     */
    public void setSize(int inputWidth, int inputHeight, int outputWidth, int outputHeight) {
        mShrinkWidth = inputWidth;
        mShrinkHeight = inputHeight;
        VideoSizeUtils.Size si = VideoSizeUtils.CalcFitSize(outputWidth, outputHeight,
                inputWidth, inputHeight, Constant.ScaleMode.ClipToBounds);
        if (mVideoSizes == null) {
            mVideoSizes = new VideoEntities.VideoSizes();
        }
        mVideoSizes.mViewX = si.x;
        mVideoSizes.mViewY = si.y;
        mVideoSizes.mViewWidth = si.width;
        mVideoSizes.mViewHeight = si.height;
    }

    public ByteBuffer rgbaByteBuffer() {
        return pixelBuf;
    }

    public ByteBuffer yuvByteBuffer() {
        return mDataByteBuffer;
    }

    public int textureWidth() {
        return mShrinkWidth;
    }

    public int textureHeight() {
        return mShrinkHeight;
    }

    @Override
    public void onInit() {
        super.onInit();

        mTexShrink = GLUtil.genTexture(GLES20.GL_TEXTURE_2D, mShrinkWidth, mShrinkHeight);
        int[] fbo = new int[1];
        GLES20.glGenFramebuffers(1, fbo, 0);
        mGLFbo = fbo[0];
        GlUtil.checkGlError("init fbo");

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mGLFbo);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTexShrink);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_TEXTURE_2D, mTexShrink, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GlUtil.checkGlError("bind fbo and texture");

        // At 368x640, pixelBuf holds 368*640*4 = 942,080 bytes of RGBA and the YUV buffer holds
        // 368*640*3/2 = 353,280 bytes, the size of full-resolution luma plus quarter-resolution
        // chroma. The YUV buffer is heap-backed, so array() works for the converter and for
        // callers.
        pixelBuf = ByteBuffer.allocateDirect(mShrinkWidth * mShrinkHeight * 4);
        pixelBuf.order(ByteOrder.nativeOrder());
        mDataByteBuffer = ByteBuffer.allocate(mShrinkWidth * mShrinkHeight * 3 / 2);
        mDataByteBuffer.order(ByteOrder.nativeOrder());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        int[] fbo = { mGLFbo };
        GLES20.glDeleteFramebuffers(1, fbo, 0);
        mGLFbo = -1;
        int[] texture = { mTexShrink };
        GLES20.glDeleteTextures(1, texture, 0);
        mTexShrink = -1;
    }

    public void onDraw(int texture) {
        if (!mIsInitialized) {
            YMFLog.error(TAG, "!mIsInitialized");
            return;
        }
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mGLFbo);
        GLES20.glClearColor(0f, 0f, 1f, 0f);
        if (mVideoSizes != null) {
            GLES20.glViewport(mVideoSizes.mViewX, mVideoSizes.mViewY, mVideoSizes.mViewWidth, mVideoSizes.mViewHeight);
        } else {
            GLES20.glViewport(0, 0, mShrinkWidth, mShrinkHeight);
        }
        GlUtil.checkGlError("bind fbo and texture");

        GlUtil.checkGlError("createFloatBuffer");

        super.onDraw(texture, mVertexBuffer, mTextureBuffer);
        GlUtil.checkGlError("onDraw");

        ((Buffer) pixelBuf).clear();
        GLES20.glReadPixels(0, 0, mShrinkWidth, mShrinkHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixelBuf);
        GlUtil.checkGlError("glReadPixels");
        // rgba -> yuv
        ((Buffer) mDataByteBuffer).position(0);
        if (mConvertBuffer == null) {
            mConvertBuffer = new byte[mShrinkWidth * mShrinkHeight * 4];
        }
        ByteBuffer rgbData = this.pixelBuf;
        rgbData.get(mConvertBuffer);
        // A conversion failure is only printed, and mDataByteBuffer keeps whatever it held before.
        try {
            YuvJni.RGBAtoYUV(mConvertBuffer, mShrinkWidth, mShrinkHeight, mDataByteBuffer.array());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        GlUtil.checkGlError("read");

        // Restores the default framebuffer, so callers drawing after this are not left rendering
        // into mGLFbo.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GlUtil.checkGlError("clean up");
    }

    private void testSetYUVData(ByteBuffer data, int dataLen) {
        try {
            if (mFos == null) {
                String TEST_FILE = Environment.getExternalStorageDirectory().getPath() + "/link-data.yuv";
                mFos = new FileOutputStream(TEST_FILE);
            }
            mFos.write(data.array(), 0, dataLen);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
