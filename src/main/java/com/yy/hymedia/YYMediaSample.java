package com.yy.hymedia;

import android.graphics.PointF;
import android.media.MediaFormat;

import com.yy.hymedia.utils.VideoReport;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A video frame (a texture or encoded bytes) that moves down the filter chain. Samples are
 * counted references: the last decRef gives the sample back to YYMediaSampleAlloc.
 */
public class YYMediaSample {
    public int mWidth;
    public int mHeight;
    public int mTextureId = -1;
    public int mTextureTaget;
    public int mPreviewTextureId = -1;
    public int mPreviewTextureTaget;
    public long mTextureCreatedThreadId;
    public final float[] mTransform = new float[16];
    public long mAndoridPtsNanos;
    public long mYYPtsMillions;
    public long mDtsMillions;
    public int mTransStrategy;
    public int mCameraFacing;
    public int mOrientation;
    public boolean mVideoStabilization;
    public int mStreamId;
    public int mImageFormat;
    public ByteBuffer mDataByteBuffer;
    public int mBufferOffset;
    public int mBufferSize;
    public int mFrameFlag;
    public MediaFormat mMediaFormat;
    public PointF[] mSt106Points;
    public float eye_dist;
    public float roll;
    public final VideoReport mVideoReport = new VideoReport();

    private final AtomicInteger mRefCount = new AtomicInteger(0);

    public void addRef() {
        mRefCount.incrementAndGet();
    }

    public void decRef() {
        if (mRefCount.decrementAndGet() <= 0) {
            YYMediaSampleAlloc.instance().free(this);
        }
    }

    void reset() {
        mRefCount.set(1);
        mWidth = mHeight = 0;
        mTextureId = mPreviewTextureId = -1;
        mTextureTaget = mPreviewTextureTaget = 0;
        mTextureCreatedThreadId = 0;
        android.opengl.Matrix.setIdentityM(mTransform, 0);
        mAndoridPtsNanos = mYYPtsMillions = mDtsMillions = 0;
        mTransStrategy = mCameraFacing = mOrientation = mStreamId = mImageFormat = 0;
        mVideoStabilization = false;
        mDataByteBuffer = null;
        mBufferOffset = mBufferSize = mFrameFlag = 0;
        mMediaFormat = null;
        mSt106Points = null;
        eye_dist = roll = 0;
        mVideoReport.reset();
    }
}
