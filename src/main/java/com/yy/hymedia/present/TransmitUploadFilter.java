/*
 * Passes video samples to a weakly held callback. processMediaSample first copies the sample's
 * bytes into a heap buffer, and processVideoList forwards a sample together with its encoded data
 * array.
 */
package com.yy.hymedia.present;

import com.yy.hymedia.YYMediaFilter;
import com.yy.hymedia.YYMediaSample;
import com.yy.hymedia.buffer.JVideoEncodedData;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class TransmitUploadFilter implements YYMediaFilter {

    public interface IVideoCallBack {
        void onVideoEncodedData(YYMediaSample sample);

        void onVideoSoftEncodedData(YYMediaSample sample, JVideoEncodedData avDatas[]);
    }

    private byte[] mSPSData = null;
    private byte[] mPPSData = null;

    private byte[] mSPSPPSData = null;
    private boolean mHeadConfig = false;
    /**
     * Weak, so a callback the caller stops referencing can be collected, after which nothing is
     * delivered.
     */
    private WeakReference<IVideoCallBack> mVideoCallBack = null;
    public void setVideoDataCB(IVideoCallBack iCb) {
        mVideoCallBack = new WeakReference<>(iCb);
    }

    @Override
    public boolean processMediaSample(YYMediaSample sample, Object obj) {
        // The reference is held across the copy and the callback and released before returning.
        sample.addRef();

        // Copies mBufferSize bytes from the buffer's current position, which moves that position
        // forward. The sample then carries a heap buffer that is independent of the source buffer,
        // which may be reused upstream.
        byte[] data = new byte[sample.mBufferSize];
        sample.mDataByteBuffer.get(data);
        sample.mDataByteBuffer = ByteBuffer.wrap(data).order(ByteOrder.nativeOrder());

        IVideoCallBack cb = mVideoCallBack != null ? mVideoCallBack.get() : null;
        if (cb != null) {
            cb.onVideoEncodedData(sample);
        }
        sample.decRef();
        return false;
    }

    public void processVideoList(YYMediaSample sample, JVideoEncodedData[] avDatas, Object obj, long streamID, int width, int height) {
        IVideoCallBack cb = mVideoCallBack != null ? mVideoCallBack.get() : null;
        if (cb != null) {
            cb.onVideoSoftEncodedData(sample, avDatas);
        }
    }

}
