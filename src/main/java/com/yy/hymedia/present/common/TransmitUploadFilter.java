/*
 * Passes encoded video to a callback held only weakly: hardware-encoded samples have their payload
 * copied into a fresh heap buffer first, and soft-encoded lists are forwarded as they are. If no
 * callback is set or it has been collected, the data is logged and dropped.
 */
package com.yy.hymedia.present.common;

import com.yy.hymedia.buffer.JVideoEncodedData;
import com.yy.hymedia.YYMediaFilter;
import com.yy.hymedia.YYMediaSample;
import com.yy.hymedia.utils.YMFLog;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 将编码后的视频数据透传给回调
 */
public class TransmitUploadFilter implements YYMediaFilter {
    private static final String TAG = "TransmitUploadFilter";

    private byte[] mSPSData = null;

    private byte[] mPPSData = null;

    private byte[] mSPSPPSData = null;

    private boolean mHeadConfig = false;

    /**
     * Weak, so this filter does not keep the listener alive; something else must hold it.
     */
    private WeakReference<IVideoCallBack> mVideoCallBack = null;

    public void setVideoDataCB(IVideoCallBack videoCallBack) {
        mVideoCallBack = new WeakReference<>(videoCallBack);
    }

    @Override
    public boolean processMediaSample(YYMediaSample sourceSample, Object pipeline) {
        boolean ret = false;

        // Reference is held for the whole handoff and released after the callback returns.
        sourceSample.addRef();

        //按bufferSize拷贝数据到新的ByteBuffer
        byte[] h264Data = new byte[sourceSample.mBufferSize];

        // Reads mBufferSize bytes from the buffer's current position and advances it; fewer
        // remaining bytes throws BufferUnderflowException.
        sourceSample.mDataByteBuffer.get(h264Data);

        // The sample now carries the copied bytes, detached from its original buffer.
        sourceSample.mDataByteBuffer = ByteBuffer.wrap(h264Data).order(ByteOrder.nativeOrder());

        // Field is read once so a concurrent setVideoDataCB cannot change it between check and
        // call.
        WeakReference<IVideoCallBack> callBackRef = mVideoCallBack;
        IVideoCallBack callBack = (null == callBackRef) ? null : callBackRef.get();
        if (null == callBack) {
            YMFLog.error(TAG, "mVideoCallBack is null");
        } else {
            callBack.onVideoEncodedData(sourceSample);
        }

        sourceSample.decRef();

        // Always false, since ret is never reassigned.
        return ret;
    }

    /**
     * 软编数据透传
     */
    public void processVideoList(YYMediaSample sourceSample, JVideoEncodedData[] encodedDataList, Object databuffer, long ssrc, int pts, int dts) {
        WeakReference<IVideoCallBack> callBackRef = mVideoCallBack;
        IVideoCallBack callBack = (null == callBackRef) ? null : callBackRef.get();
        if (null == callBack) {
            YMFLog.error(TAG, "mVideoCallBack is null");
        } else {
            callBack.onVideoSoftEncodedData(sourceSample, encodedDataList);
        }
    }

    public interface IVideoCallBack {
        void onVideoEncodedData(YYMediaSample sourceSample);

        void onVideoSoftEncodedData(YYMediaSample sourceSample, JVideoEncodedData[] encodedDataList);
    }
}
