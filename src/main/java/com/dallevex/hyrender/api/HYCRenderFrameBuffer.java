/*
 * Wraps a native render-frame context that links to video streams and renders frames, together
 * with Java-side fields that describe the current frame's buffer and plane layout. The constructor
 * creates the context, linkToStream and unLinkFromStream attach it to a stream or detach it,
 * render and onRenderNofity call into the native side, and release frees the context and zeroes
 * the handle. Frame geometry arrives through setYUVBufferInfo and createByteBufferIfNeed and is
 * read back through the getters. Non-empty SEI bytes are forwarded to a listener that by default
 * does nothing.
 */
package com.dallevex.hyrender.api;

import java.nio.ByteBuffer;
import java.util.Arrays;

import app.render7.Logger;
import app.render7.MultiViewConfig;

public class HYCRenderFrameBuffer {
    /**
     * Values for mFrameFormat; FORMAT_UNKNOWN is the starting value until the constructor or
     * setYUVBufferInfo sets a format.
     */
    public static final int FORMAT_RGB = 0;
    public static final int FORMAT_NV12 = 1;
    public static final int FORMAT_I420 = 2;
    public static final int FORMAT_RGB565 = 3;
    public static final int FORMAT_UNKNOWN = 4;

    /**
     * Native handle, where 0 means no context, as after release or the no-argument constructor;
     * the synchronized methods read it under the instance lock, so release cannot zero it in the
     * middle of a call.
     */
    private long mContext = 0;

    private ByteBuffer mFrameBuffer = null;

    private int mWidth = 0;
    private int mHeight = 0;
    private int mPixWidth = 0;

    private int mFrameFormat = FORMAT_UNKNOWN;

    private int mWidthY = 0;
    private int mHeightY = 0;

    private int mWidthUV = 0;
    private int mHeightUV = 0;

    private int mOffsetY = 0;
    private int mOffsetU = 0;
    private int mOffsetV = 0;
    private byte[] mSeiData = null;
    private byte[] mDecodedSeiData = null;

    private long mRenderPts = 0;
    private long mOriginPts = 0;


    public static native int LoadTest();

    private native long createRenderFrameBufferContext(boolean autoAlloc);

    private native int linkToVideoStream(long ctx, long groupid, long streamId);

    private native int unLinkFromVideoStream(long ctx, long groupid, long streamId);

    private native void release(long ctx);

    private native boolean renderFrame(long ctx);

    private native boolean onFrameRender(long ctx, int flip);

    /**
     * Without NV12 support the format is set to RGB565 up front; with it the format stays UNKNOWN
     * until setYUVBufferInfo supplies one. The flag is passed to native as autoAlloc.
     */
    public HYCRenderFrameBuffer(boolean supportNV12) {
        if (supportNV12 == false) {
            mFrameFormat = FORMAT_RGB565;
        }
        mContext = createRenderFrameBufferContext(supportNV12);
    }

    public HYCRenderFrameBuffer() {
    }

    /**
     * Reallocates only when width, height or pixwidth differ from the last call, or when no buffer
     * exists; depth is not compared, so a change in depth alone returns the old buffer. The size
     * is depth / 8 * width * height, so 16-bit 1280x720 gives 2 * 921600 = 1843200 bytes.
     */
    public ByteBuffer createByteBufferIfNeed(int width, int height, int depth, int pixwidth) {

        if (mWidth != width || mHeight != height || mFrameBuffer == null || mPixWidth != pixwidth) {
            mWidth = width;
            mHeight = height;
            mPixWidth = pixwidth;
            Logger.info("createByteBufferIfNeed", "width " + width + " height " + height + " pixwidth " + pixwidth);
            try {
                mFrameBuffer = ByteBuffer.allocateDirect(depth / 8 * width * height);
            } catch (Throwable throwable) {
                Logger.error(this, "createByteBufferIfNeed fail:" + throwable.getMessage());
            }
        }
        return mFrameBuffer;
    }

    public synchronized long getContext() {
        return mContext;
    }

    public byte[] getDecodedSeiData() {
        return mDecodedSeiData;
    }

    public ByteBuffer getFrame() {
        return mFrameBuffer;
    }

    public int getFrameFormat() {
        return mFrameFormat;
    }

    public int getHeight() {
        return mHeight;
    }

    public int getHeightUV() {
        return mHeightUV;
    }

    public int getHeightY() {
        return mHeightY;
    }

    public int getOffsetU() {
        return mOffsetU;
    }

    public int getOffsetV() {
        return mOffsetV;
    }

    public int getOffsetY() {
        return mOffsetY;
    }

    public long getOriginPts() {
        return mOriginPts;
    }

    public int getPixWidth() {
        return mPixWidth;
    }

    public long getRenderPts() {
        return mRenderPts;
    }

    public byte[] getSeiData() {
        return mSeiData;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getWidthUV() {
        return mWidthUV;
    }

    public int getWidthY() {
        return mWidthY;
    }

    public synchronized boolean linkToStream(long groupId, long streamId) {
        int res;
        res = linkToVideoStream(mContext, groupId, streamId);
        // groupId >> 32 logs the upper 32 bits of each id next to the full value.
        Logger.infoFormat(this, "[call] RenderFrameBuffer.linkFromVideo groupId %d %d, streamId %d %d, res %d context: %d", (groupId >> 32), groupId, (streamId >> 32), streamId, res, mContext);
        // The native call reports success as 0.
        return (res == 0);
    }

    public synchronized boolean onRenderNofity(int flip) {
        return onFrameRender(mContext, flip);
    }

    /**
     * After this the handle is 0 and the buffer is dropped, so later native calls receive a 0
     * handle.
     */
    public synchronized void release() {
        Logger.info(this, "[call] RenderFrameBuffer.release");
        release(mContext);
        mFrameBuffer = null;
        mContext = 0;
    }

    public boolean render() {
        synchronized (this) {
            return renderFrame(mContext);
        }
    }

    /**
     * Stores the plane layout of the frame; renderPts and originPts arrive as int and widen to
     * long, and both arrays are kept by reference.
     */
    public void setYUVBufferInfo(int frameFormat, int yWidth, int yHeight, int uvWidth, int uvHeight, int yOffset, int uOffset, int vOffset, int renderPts, int originPts, byte[] seiData, byte[] decodedSeiData) {
        mFrameFormat = frameFormat;
        mWidthY = yWidth;
        mHeightY = yHeight;
        mWidthUV = uvWidth;
        mHeightUV = uvHeight;
        mOffsetY = yOffset;
        mOffsetU = uOffset;
        mOffsetV = vOffset;
        mRenderPts = renderPts;
        mOriginPts = originPts;
        mSeiData = seiData;
        mDecodedSeiData = decodedSeiData;

        // Notifies only for non-empty SEI data; a null listener skips the notification, and the
        // default listener ignores the data.
        if (mSeiDataListener != null && mSeiData != null && mSeiData.length != 0) {
            Logger.debug(this, "softdecode onSeiDataEx: finalSei: " + Arrays.toString(mSeiData) + " seiIndex:" + mSeiData.length);
            mSeiDataListener.onSeiDataEx(mSeiData);
        }
    }

    public synchronized boolean unLinkFromStream(long groupId, long streamId) {
        int res;
        res = unLinkFromVideoStream(mContext, groupId, streamId);
        Logger.infoFormat(this, "[call] RenderFrameBuffer.unLinkFromStream groupId %d %d, streamId %d %d, res %d context: %d", (groupId >> 32), groupId, (streamId >> 32), streamId, res, mContext);
        return (res == 0);
    }


    /**
     * 默认的空SEI监听
     */
    private HYCMediaPlayer.OnSeiDataListener mSeiDataListener = new HYCMediaPlayer.OnSeiDataListener() {
        @Override
        public void onSeiData(byte[] bytes, int bufLen, int seiType, int printLog, int uuid) {

        }

        @Override
        public void onSeiDataEx(byte[] seiData) {

        }

        @Override
        public void onSeiDataAndType(byte[] buffer, int bufLen, int seiType, int printLog, int uuid) {

        }

        @Override
        public void onMultiViewInfo(MultiViewConfig info) {

        }
    };

    /**
     * Replaces the no-op default listener; passing null turns the SEI notification off.
     */
    public void setSeiDataListener(HYCMediaPlayer.OnSeiDataListener listener) {
        Logger.info(this, "setSeiDataListener:" + listener);
        mSeiDataListener = listener;
    }

    /**
     * Plain holder for an RGB565 image; setImage keeps the given array by reference without
     * copying it.
     */
    public static class RGB565ImageWithNoPadding {
        public byte[] mData;
        public int mWidth;
        public int mHeight;

        public void setImage(byte[] data, int width, int height) {
            mData = data;
            mWidth = width;
            mHeight = height;
        }
    }
}
