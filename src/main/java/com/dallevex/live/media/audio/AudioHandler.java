/*
 * Runs an audio pipeline on a single Looper. MSG_START_STREAM builds a capture and an encoder,
 * registers this handler as the listener of both, and weakly keeps the config's uploader. Captured
 * PCM goes through onCaptureData to the encoder, and encoded frames go through onEncodeData to
 * IUpload.sendAudio. Callbacks that arrive on other threads are reposted as messages, so the
 * encoder and uploader are driven from this looper. MSG_STOP_STREAM stops both and quits the
 * looper, which ends its thread.
 */
package com.dallevex.live.media.audio;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.duowan.auk.util.L;
import com.dallevex.live.media.audio.capture.AndroidRecordCapture;
import com.dallevex.live.media.audio.capture.IAudioCapture;
import com.dallevex.live.media.audio.encode.AndroidAudioEncode;
import com.dallevex.live.media.audio.encode.IAudioEncode;
import com.dallevex.live.media.upload.IUpload;

import java.lang.ref.WeakReference;

class AudioHandler extends Handler implements IAudioCapture.Listener, IAudioEncode.Listener {
    private static final String TAG = "AudioHandler";
    static final int MSG_START_STREAM = 0;
    static final int MSG_STOP_STREAM = 1;

    private static final int MSG_ENCODE_FRAME = 2;
    private static final int MSG_UPLOAD_FRAME = 3;

    /**
     * Held weakly so the handler does not keep the stream object alive. Once that object is
     * collected, every message is ignored.
     */
    private WeakReference<AudioStream> mWrapper;

    private IAudioCapture mAudioCapture;
    private IAudioEncode mAudioEncode;
    /**
     * Held weakly as well, so frames are dropped with a log once the uploader has been collected.
     */
    private WeakReference<IUpload> mUpload;

    AudioHandler(AudioStream wrapper, Looper looper) {
        super(looper);
        mWrapper = new WeakReference<>(wrapper);
    }

    @Override
    public void handleMessage(Message msg) {
        AudioStream wrapper = mWrapper.get();
        if (wrapper == null) {
            L.error(TAG, "VideoHandler.handleMessage: wrapper is null");
            return;
        }

        final int what = msg.what;
        final Object obj = msg.obj;
        switch (what) {
            case MSG_START_STREAM:
                startStream((AudioConfig) obj);
                break;
            case MSG_STOP_STREAM:
                stopStream();
                // Quitting discards any messages still queued, such as pending frames, and the
                // looper's thread then exits.
                Looper.myLooper().quit();
                break;

            case MSG_ENCODE_FRAME:
                encodeFrame((AudioData) obj);
                break;

            case MSG_UPLOAD_FRAME:
                uploadFrame((AudioData) obj);
                break;
        }
    }

    /**
     * Capture starts before the encoder exists. Frames posted from other threads are handled only
     * after this method returns, but a frame passed in directly on this thread before that point
     * would be dropped by encodeFrame.
     */
    private void startStream(AudioConfig audioConfig) {
        mAudioCapture = new AndroidRecordCapture();
        mAudioCapture.setListener(this);
        mAudioCapture.start(audioConfig.sampleRate, audioConfig.channels, audioConfig.bitsPerSample);

        mAudioEncode = new AndroidAudioEncode();
        mAudioEncode.setListener(this);
        mAudioEncode.start();


        mUpload = new WeakReference<>(audioConfig.upload);
    }

    /**
     * Clearing the fields makes any later encode message log and return. mUpload is left in place.
     */
    private void stopStream() {
        if (mAudioCapture != null) {
            mAudioCapture.stop();
            mAudioCapture = null;
        }

        if (mAudioEncode != null) {
            mAudioEncode.stop();
            mAudioEncode = null;
        }
    }


    private boolean isAudioThread() {
        // True when the calling thread is this handler's looper thread.
        return Looper.myLooper() == this.getLooper();
    }


    @Override
    public void onCaptureData(byte[] data, int len, long pts) {
        AudioData audioData = new AudioData(data, len, pts, false);
        // Frames from other threads are posted in order, and frames already on the looper thread
        // are encoded at once without a queue hop.
        if (!isAudioThread()) {
            Message message = Message.obtain(this, MSG_ENCODE_FRAME, audioData);
            sendMessage(message);
        } else {
            encodeFrame(audioData);
        }

    }

    private void encodeFrame(AudioData audioData) {
        // Frames that arrive before start or after stop are dropped here.
        if (mAudioEncode == null) {
            L.error(TAG, "mAudioEncode == null");
            return;
        }

        mAudioEncode.pushPcmData(audioData.data, audioData.len, audioData.pts);
    }

    @Override
    public void onEncodeData(byte[] data, int len, long pts, boolean isHeader) {
        AudioData audioData = new AudioData(data, len, pts, isHeader);
        // Uses the same thread check as capture, so uploads happen on this looper.
        if (!isAudioThread()) {
            Message message = Message.obtain(this, MSG_UPLOAD_FRAME, audioData);
            sendMessage(message);
        } else {
            uploadFrame(audioData);
        }
    }

    private void uploadFrame(AudioData audioData) {
        if (mUpload == null || mUpload.get() == null) {
            L.error(TAG, "onEncodedData mUpload == null || mUpload.get() == null");
            return;
        }

        mUpload.get().sendAudio(audioData);
    }
}
