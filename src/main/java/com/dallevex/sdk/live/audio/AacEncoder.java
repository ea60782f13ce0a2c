/*
 * Wraps an Android MediaCodec AAC encoder that turns PCM into AAC frames, using the same call
 * cycle as the decoder. Init builds a MediaFormat from profile, rate, channels and bitrate, then
 * creates and starts an encoder chosen by MIME type. Each cycle runs DequeueInputBuffer, fills
 * inputTmp, then PushAndEncodeFrame; a result of 0 or more means outputTmp, outSize and outPts
 * hold one encoded frame until ReleaseOutputBuffer. Codec-config output is dropped inside
 * PushAndEncodeFrame. All codec access is synchronized on the instance.
 */
package com.dallevex.sdk.live.audio;

import android.annotation.SuppressLint;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.util.Log;

import com.dallevex.sdk.live.utils.YCLog;

import java.nio.ByteBuffer;

public class AacEncoder {
    private static final String TAG                   = "[aacHwEncJava]";
    private static final int    TIMEOUT_US            = 1000;
    private              int    mAudioProfile;                //AAC Audio Profile
    private              int    mSampleRate;               //Sample Rate
    private              int    mChannel;                        //channel numbers.
    private              MediaCodec                            aacEnc;
    private              MediaFormat                           mMediaFormat;

    // 输入buffer数组，放空的buffer
    public ByteBuffer[] inputs;
    // 输入buffer
    public ByteBuffer   inputTmp;
    // 输出buffer数组，里面放的编码完成的数据
    public ByteBuffer[] outputs;
    // 输出buffer
    public ByteBuffer   outputTmp;
    // 输出buffer的实际数据长度
    public int          outSize;
    // 输出buffer的时间戳
    public long         outPts;

    /**
     * 是否支持编码器
     * @return 始终为true
     */
    public static boolean IsAvailable() {
        // Always true, so the check in Init cannot fail.
        return true;
    }


    /**
     * factory to make aac media format
     * @param profile    AAC profile
     * @param sampleRate 采样率
     * @param channel    音轨
     * @return 编码用的MediaFormat
     */
    @SuppressLint("NewApi")
    private MediaFormat mediaFormatConfig(
            final int profile,
            final int sampleRate,
            final int channel,
            final int aacProfile,
            final int bitrate) {
        // The profile parameter is not written into the format; the object type comes only from
        // aacProfile. A format is always returned, so the null check in Init never fires.
        MediaFormat mediaFormat = new MediaFormat();
        mediaFormat.setString(MediaFormat.KEY_MIME, "audio/mp4a-latm");
        mediaFormat.setInteger(MediaFormat.KEY_SAMPLE_RATE, sampleRate);  //Sample Rate
        mediaFormat.setInteger(MediaFormat.KEY_CHANNEL_COUNT, channel);    //Channel num
        mediaFormat.setInteger(MediaFormat.KEY_AAC_PROFILE, aacProfile);
        mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, bitrate);
        // Caps each input buffer at 8192 bytes of PCM, which bounds the inputSize a caller can
        // push per frame.
        mediaFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 8192);

        return mediaFormat;
    }

    /**
     * 设置音频编码器输出的音轨、采样率、通道数和码率
     * @param audioProfile 配置的AAC音轨
     * @param sampleRate   配置的采样率
     * @param channel      配置的通道数
     * @param bitrate      配置的码率
     * @return 成功返回0，失败返回-1
     */
    @SuppressLint("NewApi")
    public int Init(int audioProfile, int sampleRate, int channel, int bitrate) {
        synchronized (this) {
            try {
                YCLog.info(TAG, "init audioProfile=" + audioProfile + " sampleRate=" + sampleRate + " channel=" + channel + " bitrate=" + bitrate);
                if (!IsAvailable()) {
                    YCLog.error(TAG, "err: aac hw encoder is not available");
                    return -1;
                } else {
                    YCLog.info(TAG, "Init.");
                }

                // Unlike the decoder, the HE profiles change neither rate nor channels here. For
                // example, audioProfile 28 at 44100 Hz with 2 channels gives a 44100 Hz, 2-channel
                // format with AACObjectHE_PS.
                mAudioProfile = 2;
                mSampleRate = sampleRate;
                mChannel = channel;
                int profileLevel = MediaCodecInfo.CodecProfileLevel.AACObjectLC;
                if (audioProfile == 28)             //aac  HE_V2 profile
                {
                    profileLevel = MediaCodecInfo.CodecProfileLevel.AACObjectHE_PS;
                } else if (audioProfile == 4) // HE_AAC profile
                {
                    profileLevel = MediaCodecInfo.CodecProfileLevel.AACObjectHE;
                } else {
                    profileLevel = MediaCodecInfo.CodecProfileLevel.AACObjectLC;
                }

                YCLog.info(TAG, "mediaFormatConfig mAudioProfile=" + mAudioProfile + " mSampleRate=" + mSampleRate + " mChannel=" + mChannel + " profileLevel=" + profileLevel);
                mMediaFormat = mediaFormatConfig(mAudioProfile, mSampleRate, mChannel, profileLevel, bitrate);
                if (null == mMediaFormat) {
                    YCLog.error(TAG, "err: media format create fail");
                    return -1;
                }

                // createEncoderByType picks an encoder for the MIME type and throws if none
                // exists; the catch below then returns -1.
                aacEnc = MediaCodec.createEncoderByType(mMediaFormat.getString(MediaFormat.KEY_MIME));
                if (null == aacEnc) {
                    YCLog.error(TAG, "err: cann't create audio Encoder");
                    return -1;
                }

                // CONFIGURE_FLAG_ENCODE makes the codec encode; it must be configured and started
                // before any dequeue.
                aacEnc.configure(mMediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE); // config enc.
                aacEnc.start();//necessary

                return 0;
            } catch (Exception e) {
                String error = Log.getStackTraceString(e);
                YCLog.error(TAG, error);
                // Releases a codec that was created but failed to configure or start, leaving
                // aacEnc null.
                if (null != aacEnc) {
                    aacEnc.release();
                    aacEnc = null;
                }
                return -1;
            }
        }
    }


    @SuppressLint("NewApi")
    public void DeInit() {
        synchronized (this) {
            try {
                // A null aacEnc (Init never succeeded) throws here, and the exception is only
                // logged.
                aacEnc.stop();
                aacEnc.release();
                aacEnc = null;
            } catch (Exception e) {
                String error = Log.getStackTraceString(e);
                YCLog.error(TAG, error);
            }
        }
    }

    /**
     * 申请编码器的输入buffer
     * @return >=0, 说明该ByteBuffer申请到, -1, 说明没有可用的ByteBuffer
     */
    @SuppressLint("NewApi")
    public int DequeueInputBuffer() {
        int index = -1;

        synchronized (this) {
            // Both arrays are refetched on every call so the indices stay consistent with the
            // codec's current buffers. There is no catch here, so exceptions propagate to the
            // caller.
            inputs = aacEnc.getInputBuffers();
            outputs = aacEnc.getOutputBuffers();
            index = aacEnc.dequeueInputBuffer(TIMEOUT_US);
            if (index >= 0) {
                inputTmp = inputs[index];
                inputTmp.clear();
            }

        }

        return index;
    }

    /**
     * 编码音频
     * @param inputIndex 申请到的inputs的下标
     * @param inputSize  inputs的使用大小
     * @param inputPts   inputs的使用PTS
     * @return 输出buffer的下标，没有输出或出错时返回-1，输出buffer为空时返回-3
     */
    @SuppressLint("NewApi")
    public int PushAndEncodeFrame(int inputIndex, int inputSize, long inputPts) {
        int outputIndex = -1;
        synchronized (this) {
            try {

                // Queues inputSize bytes of PCM from offset 0 at inputPts. Only one output poll
                // follows, so encoded frames may come out on later calls.
                aacEnc.queueInputBuffer(inputIndex, 0, inputSize, inputPts, 0); // put into encoder.

                MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
                outputIndex = aacEnc.dequeueOutputBuffer(bufferInfo, TIMEOUT_US); //get from encoder.
                if (outputIndex >= 0) {
                    // Codec-config output carries the AudioSpecificConfig rather than audio. It is
                    // returned to the codec right away and reported as -1, so callers only ever
                    // see encoded frames.
                    if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                        aacEnc.releaseOutputBuffer(outputIndex, false);
                        YCLog.info(TAG, "ignore codec config buffer");
                        return -1;
                    }

                    outputTmp = outputs[outputIndex];
                    // A null array entry yields -3 with outSize 0, which lets the caller tell it
                    // apart from the -1 cases where there is simply no output yet.
                    if (outputTmp != null) {
                        outSize = bufferInfo.size;
                        outPts = bufferInfo.presentationTimeUs;
                    } else {
                        outSize = 0;
                        YCLog.error(TAG, "aac enc err, output is null");
                        return -3;
                    }
                } else if (outputIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                    YCLog.info(TAG, "output buffers changed");
                    // The index is negative here, so after refreshing the array the call returns
                    // -1.
                    outputs = aacEnc.getOutputBuffers();
                    if (outputIndex < 0) {
                        return -1;
                    }
                } else if (outputIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    // The new format is only logged; callers get -1 and no data.
                    YCLog.info(TAG, "output format changed to " + aacEnc.getOutputFormat());
                    return -1;
                } else if (outputIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
                    YCLog.info(TAG, "aac enc timed out");
                    return -1;
                } else {
                    YCLog.error(TAG, "aac enc err");
                    return -1;
                }
            } catch (Exception e) {
                String error = Log.getStackTraceString(e);
                YCLog.error(TAG, error);
                return -1;
            }
        }

        return outputIndex;
    }

    @SuppressLint("NewApi")
    public void ReleaseOutputBuffer(int index) {
        synchronized (this) {
            // Clears the buffer from the last successful PushAndEncodeFrame and hands that index
            // back to the codec; the caller must not read it afterwards.
            outputTmp.clear();
            aacEnc.releaseOutputBuffer(index, false);
        }
    }
}
