/*
 * Passes every encoded packet straight to a listener, for streaming instead of writing a file; the
 * start, stop and format callbacks do nothing.
 */
package com.dallevex.live.media.video.encode.encodeOutput;

import android.media.MediaFormat;

import com.dallevex.live.media.video.encode.EncodeConfig;
import com.dallevex.live.media.video.encode.EncodeData;
import com.dallevex.live.media.video.encode.IVideoEncoder;

/**
 * 将编码数据转交给监听者
 * */
public class UploadStreamOutput implements IEncodeOutput {
    private final IVideoEncoder.Listener mListener;

    public UploadStreamOutput(IVideoEncoder.Listener listener) {
        mListener = listener;
    }

    /**
     * 空实现，开始工作时不需要额外操作
     * */
    @Override
    public void start(EncodeConfig config) {

    }

    /**
     * 空实现，停止工作时不需要额外操作
     * */
    @Override
    public void stop() {

    }

    /**
     * 空实现，编码输出格式变化时不需要额外操作
     * */
    @Override
    public void onFormatChanged(MediaFormat newFormat) {

    }

    @Override
    public void put(EncodeData data) {
        // With a null listener, encoded data is dropped without any error.
        if (mListener != null) {
            mListener.onEncodeResult(data);
        }
    }
}
