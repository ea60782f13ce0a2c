/*
 * Wraps an Android MediaCodec AAC decoder that takes ADTS frames and yields PCM. Init builds a
 * MediaFormat with a two-byte csd-0 and starts the platform software decoder. Callers then loop:
 * DequeueInputBuffer, fill inputTmp, PushAndDecodeFrame, and, when it returns an index of 0 or
 * more, read outputTmp/outSize/outPts and call ReleaseOutputBuffer. These public fields are shared
 * state between calls. All codec access is synchronized on the instance, and DeInit stops and
 * releases the codec.
 */
package com.dallevex.sdk.live.audio;

import android.annotation.SuppressLint;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.util.Log;

import java.nio.ByteBuffer;

public class AacDecoder {
    private static final String TAG                   = "[aacHwDecJava]";
    /**
     * Each dequeue call waits at most 1000 microseconds (1 ms) before giving up.
     */
    private static final int    TIMEOUT_US            = 1000;
    private              int    mAudioProfile;                //AAC Audio Profile
    private              int    mSampleRate;               //Sample Rate
    private              int    mChannel;                        //channel numbers.
    /**
     * Stays 0 until PushAndDecodeFrame sees INFO_OUTPUT_FORMAT_CHANGED, so the getters return 0
     * before the first format report.
     */
    private              int    mOutPutSampleRate                                                                                                    = 0;
    private              int    mOutPutChannel                                                                                                       = 0;
    /**
     * When set, Init opens a stereo 16-bit AudioTrack and PushAndDecodeFrame writes each decoded
     * chunk to it; it is false here and nothing sets it.
     */
    private              boolean                               mPlayTestFlg                                                                          = false;
    private              MediaCodec                            aacDec;
    private              MediaFormat                           mMediaFormat;
    private              AudioTrack                            mAudioTrack;

    // 输入buffer数组，里面放的原始数据
    public ByteBuffer[] inputs;
    // 输入buffer
    public ByteBuffer   inputTmp;
    // 输出buffer数组，里面放的解码完成的数据
    public ByteBuffer[] outputs;
    // 输出buffer
    public ByteBuffer   outputTmp;
    // 输出buffer的实际数据长度
    public int          outSize;
    // 输出buffer的时间戳
    public long         outPts;

    /**
     * Always returns true, so the availability check in Init never fails.
     */
    public static boolean IsAvailable() {
        return true;
    }

    /**
     * @param profile    AAC profile
     * @param sampleRate 采样率
     * @param channel    音轨
     * @param aacProfile 写入MediaFormat的AAC profile
     * @return 不成功则返回null
     */
    @SuppressLint("NewApi")
    private MediaFormat mediaFormatConfig(
            final int profile,
            final int sampleRate,
            final int channel,
            final int aacProfile) {

        // The position in this table is the MPEG-4 sampling frequency index, and that index (not
        // the rate itself) is what goes into csd-0.
        int[] AUDIO_SAMPLING_RATES = {
                96000, // 0
                88200, // 1
                64000, // 2
                48000, // 3
                44100, // 4
                32000, // 5
                24000, // 6
                22050, // 7
                16000, // 8
                12000, // 9
                11025, // 10
                8000   // 11
        };
        MediaFormat mediaFormat = new MediaFormat();
        mediaFormat.setString(MediaFormat.KEY_MIME, "audio/mp4a-latm");
        mediaFormat.setInteger(MediaFormat.KEY_SAMPLE_RATE, sampleRate);  //Sample Rate
        mediaFormat.setInteger(MediaFormat.KEY_CHANNEL_COUNT, channel);    //Channel num
        mediaFormat.setInteger(MediaFormat.KEY_IS_ADTS, 1);
        mediaFormat.setInteger(MediaFormat.KEY_AAC_PROFILE, aacProfile);

        // Unlisted rates leave -1, which makes this method return null and Init return -1; for
        // example, 44100 gives 4 and 45000 gives -1.
        int samplingFreq = -1;
        for (int i = 0; i < AUDIO_SAMPLING_RATES.length; i++) {
            if (AUDIO_SAMPLING_RATES[i] == sampleRate) {
                samplingFreq = i;
            }
        }

        if (samplingFreq == -1) {
            return null;
        }

        // The csd-0 bytes are an AudioSpecificConfig: 5 bits of object type, then a 4-bit
        // frequency index split across both bytes, then a 4-bit channel config. For profile 2,
        // 44100 Hz (index 4) and 2 channels: byte0 = 2<<3 | 4>>1 = 0x12, and byte1 = ((4<<7)&0x80)
        // | 2<<3 = 0x10.
        ByteBuffer csd = ByteBuffer.allocate(2);
        csd.put((byte) (profile << 3 | samplingFreq >> 1));

        // The position is already 1 after the first put; flip then sets the limit to 2 and the
        // position to 0, so the codec reads both bytes.
        csd.position(1);
        csd.put((byte) ((byte) ((samplingFreq << 7) & 0x80) | (channel << 3)));
        csd.flip();
        mediaFormat.setByteBuffer("csd-0", csd); // add csd-0

        // Reads the backing array directly, so logging does not move the buffer position.
        for (int k = 0; k < csd.capacity(); ++k) {
            Log.i(TAG, "csd : " + csd.array()[k]);
        }

        return mediaFormat;
    }

    /**
     * @param audioProfile 配置的AAC音轨
     * @param sampleRate   配置的采样率
     * @param channel      配置的通道数
     * @return 成功返回0，失败返回-1
     */
    @SuppressLint("NewApi")
    public int Init(int audioProfile, int sampleRate, int channel) {
        synchronized (this) {
            try {
                Log.i(TAG, "init audioProfile=" + audioProfile + " sampleRate=" + sampleRate + " channel=" + channel);
                if (!IsAvailable()) {
                    Log.e(TAG, "err: aac hw decoder is not available");
                    return -1;
                } else {
                    Log.i(TAG, "Init.");
                }

                // The object type written to csd-0 is always 2 (LC). The HE variants show up only
                // through KEY_AAC_PROFILE and the halved rate below.
                mAudioProfile = 2;
                mSampleRate = sampleRate;
                mChannel = channel;
                int profileLevel = MediaCodecInfo.CodecProfileLevel.AACObjectLC;
                // For both HE profiles the configured rate is halved, e.g. 44100 becomes 22050
                // (index 7). HE_V2 also forces a channel count of 1.
                if (audioProfile == 28)             //aac  HE_V2 profile
                {
                    mSampleRate = sampleRate / 2;
                    mChannel = 1;
                    profileLevel = MediaCodecInfo.CodecProfileLevel.AACObjectHE_PS;
                } else if (audioProfile == 4) // HE_AAC profile
                {
                    mSampleRate = sampleRate / 2;
                    profileLevel = MediaCodecInfo.CodecProfileLevel.AACObjectHE;
                }

                Log.i(TAG, "mediaFormatConfig mAudioProfile=" + mAudioProfile + " mSampleRate=" + mSampleRate + " mChannel=" + mChannel + " profileLevel=" + profileLevel);

                mMediaFormat = mediaFormatConfig(mAudioProfile, mSampleRate, mChannel, profileLevel);

                if (null == mMediaFormat) {
                    Log.e(TAG, "err: media format create fail");
                    return -1;
                }

                // Releases any decoder from an earlier Init, so calling Init again does not leave
                // the old codec open.
                if (null != aacDec) {
                    aacDec.release();
                    aacDec = null;
                }
                // Created by component name, so it uses that platform software decoder. If the
                // name is unknown, createByCodecName throws, and the catch below returns -1.
                aacDec = MediaCodec.createByCodecName("OMX.google.aac.decoder"); // create aac dec.
                if (null == aacDec) {
                    Log.e(TAG, "err: cann't create audio decoder");
                    return -1;
                }

                // configure and start must both happen before any dequeue. Flags 0 and no surface
                // select plain decoding into ByteBuffers.
                aacDec.configure(mMediaFormat, null, null, 0); // config dec.
                aacDec.start();//necessary

                if (mPlayTestFlg) {
                    int minBufferSize = AudioTrack.getMinBufferSize(mSampleRate, AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT);
                    mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, mSampleRate, AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT, minBufferSize, AudioTrack.MODE_STREAM);
                    mAudioTrack.play();
                }

                return 0;
            } catch (Exception e) {
                // On any failure the partly built decoder is released and aacDec is left null
                // until a later Init succeeds.
                String error = Log.getStackTraceString(e);
                Log.e(TAG, error);
                if (null != aacDec) {
                    aacDec.release();
                    aacDec = null;
                }
                return -1;
            }
        }
    }


    @SuppressLint("NewApi")
    public void DeInit() {
        synchronized (this) {
            try {
                // If Init never succeeded, aacDec is null; the resulting NullPointerException is
                // caught and only logged.
                aacDec.stop();
                aacDec.release();
                aacDec = null;
            } catch (Exception e) {
                String error = Log.getStackTraceString(e);
                Log.e(TAG, error);
            }
        }
    }


    /**
     * 申请解码器的输入buffer
     * @return >=0, 说明该ByteBuffer申请到, -1, 说明没有可用的ByteBuffer
     */
    @SuppressLint("NewApi")
    public int DequeueInputBuffer() {
        int index = -1;

        synchronized (this) {

            // Both buffer arrays are fetched again on every call, so the indices used here and in
            // PushAndDecodeFrame refer to the current arrays. The caller writes into inputTmp from
            // position 0 after the clear.
            inputs = aacDec.getInputBuffers();
            outputs = aacDec.getOutputBuffers();

            // Returns -1 (INFO_TRY_AGAIN_LATER) if no buffer frees up within 1 ms. There is no
            // catch here, so codec exceptions reach the caller.
            index = aacDec.dequeueInputBuffer(TIMEOUT_US);
            if (index >= 0) {
                inputTmp = inputs[index];
                inputTmp.clear();
            }

        }

        return index;
    }


    /**
     * 解码编码的输入
     *
     * @param inputIndex 申请到的inputs的下标
     * @param inputSize  inputs的使用大小
     * @param inputPts   inputs的使用PTS
     * @return 输出buffer的下标，没有输出或出错时返回-1
     */
    @SuppressLint("NewApi")
    public int PushAndDecodeFrame(int inputIndex, int inputSize, long inputPts) {
        int outputIndex = -1;
        synchronized (this) {
            try {

                // inputIndex must come from DequeueInputBuffer. The codec reads inputSize bytes
                // starting at offset 0.
                aacDec.queueInputBuffer(inputIndex, 0, inputSize, inputPts, 0); // put into decoder.

                MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
                // Output is polled only once per input, so decoded data can lag: a frame queued
                // now may come out on a later call.
                outputIndex = aacDec.dequeueOutputBuffer(bufferInfo, TIMEOUT_US); //get from decoder.

                // On success, outputTmp, outSize and outPts describe this frame until the caller
                // passes the same index to ReleaseOutputBuffer.
                if (outputIndex >= 0) {
                    outputTmp = outputs[outputIndex];
                    outSize = bufferInfo.size;
                    outPts = bufferInfo.presentationTimeUs;
                    if (mPlayTestFlg) {
                        final byte[] chunk = new byte[outSize];   // chunk
                        outputTmp.get(chunk);
                        mAudioTrack.write(chunk, bufferInfo.offset, bufferInfo.offset + bufferInfo.size); // AudioTrack
                        // write
                        // data
                    }
                } else if (outputIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                    Log.i(TAG, "output buffers changed");
                    // outputIndex is negative here, so after refreshing the array the method
                    // returns -1 and the caller simply moves on to the next frame.
                    outputs = aacDec.getOutputBuffers();
                    if (outputIndex < 0) {
                        return -1;
                    }
                } else if (outputIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    // Records the sample rate and channel count the decoder actually outputs,
                    // which the getters then report. No PCM comes with this event, so -1 is
                    // returned.
                    MediaFormat mf = aacDec.getOutputFormat();
                    mOutPutSampleRate = mf.getInteger(MediaFormat.KEY_SAMPLE_RATE);
                    mOutPutChannel = mf.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
                    if (mPlayTestFlg) {
                        mAudioTrack.setPlaybackRate(mOutPutSampleRate);
                    }
                    Log.i(TAG, "output format changed to " + mf);
                    return -1;
                } else if (outputIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
                    Log.i(TAG, "aac dec timed out");
                    return -1;
                } else {
                    Log.e(TAG, "aac dec err");
                    return -1;
                }
            } catch (Exception e) {
                String error = Log.getStackTraceString(e);
                Log.e(TAG, error);
                return -1;
            }
        }

        return outputIndex;
    }

    /**
     * 归还输出的内存
     * @param index 要归还的输出buffer的下标
     */
    @SuppressLint("NewApi")
    public void ReleaseOutputBuffer(int index) {
        synchronized (this) {
            // outputTmp is the buffer from the last successful PushAndDecodeFrame, so index should
            // be that same one. Once released, the buffer belongs to the codec and must not be
            // read.
            outputTmp.clear();
            aacDec.releaseOutputBuffer(index, false);
        }
    }

    @SuppressLint("NewApi")
    public int GetOutputSampleRate() {
        synchronized (this) {
            return mOutPutSampleRate;
        }
    }

    @SuppressLint("NewApi")
    public int GetOutputChannel() {
        synchronized (this) {
            return mOutPutChannel;
        }
    }
}
