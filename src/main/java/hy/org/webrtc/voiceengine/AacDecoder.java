/*
 * Decodes ADTS-framed AAC audio to PCM with a MediaCodec decoder chosen by codec name, driven
 * synchronously by the caller. Init builds a format carrying a two-byte AudioSpecificConfig,
 * creates and starts the codec. Each frame is processed in the same order: DequeueInputBuffer
 * exposes an empty input buffer as inputTmp, and the caller fills it. PushAndDecodeFrame then
 * queues it and tries to take one output into outputTmp, outSize and outPts, after which
 * ReleaseOutputBuffer hands that index back. Every public method synchronizes on the instance, and
 * the output sample rate and channel count are learned from the codec's format-change event.
 */
package hy.org.webrtc.voiceengine;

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
	private static final String TAG = "[aacHwDecJava]";
	/**
	 * Wait limit in microseconds for each dequeue, so a call blocks at most 1 ms.
	 */
	private static final int TIMEOUT_US = 1000;

	private MediaCodec aacDec;
	/**
	 * Codec buffer arrays, refreshed by each DequeueInputBuffer call; PushAndDecodeFrame indexes
	 * outputs with the returned output index.
	 */
	public ByteBuffer[] inputs, outputs;

	private int mAudioProfile;
	private int mSampleRate;
	private int mChannel;

	private AudioTrack mAudioTrack;
	private MediaFormat mMediaFormat;

	/**
	 * Exchange slots with the caller: inputTmp is the cleared buffer to fill, and outputTmp with
	 * outSize and outPts describes the last decoded frame.
	 */
	public ByteBuffer inputTmp, outputTmp;
	public int outSize;
	public long outPts;

	/**
	 * Zero until the codec first reports an output format change.
	 */
	private int mOutPutSampleRate = 0;
	private int mOutPutChannel = 0;

	private boolean mPlayTestFlg = false;

	private void DoLog(String s) {
		AudioManagerAndroid.DoLog(TAG + s);
	}

	private void DoLogErr(String s) {
		AudioManagerAndroid.DoLog(TAG + "[Error]" + s);
	}

	public static boolean IsAvailable() {
		return true;
	}

	/**
	 * Returns null when the sample rate is not one of the twelve ADTS frequencies, and Init then
	 * fails. Otherwise csd-0 is built as 5 bits of object type, 4 bits of frequency index and 4
	 * bits of channel count.
	 */
	@SuppressLint("NewApi")
	private MediaFormat mediaFormatConfig(int aacProfile, int sampleRate, int channels, int profileLevel) {

		int samplingFreq[] = { 96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050, 16000, 12000, 11025, 8000 };
		int sampleIndex = -1;

		MediaFormat format = new MediaFormat();
		format.setString(MediaFormat.KEY_MIME, "audio/mp4a-latm");
		format.setInteger(MediaFormat.KEY_SAMPLE_RATE, sampleRate);
		format.setInteger(MediaFormat.KEY_CHANNEL_COUNT, channels);
		// Tells the decoder that each input frame starts with an ADTS header.
		format.setInteger(MediaFormat.KEY_IS_ADTS, 1);
		format.setInteger(MediaFormat.KEY_AAC_PROFILE, profileLevel);

		// The rates are distinct, so at most one index matches, e.g. 44100 gives 4.
		for (int i = 0; i < samplingFreq.length; i++) {
			if (samplingFreq[i] == sampleRate) {
				sampleIndex = i;
			}

		}

		if (sampleIndex == -1) {
			return null;
		}

		ByteBuffer csd = ByteBuffer.allocate(2);

		// Worked example with object type 2, 44100 Hz (index 4) and 2 channels: the first byte is
		// 2<<3 | 4>>1 = 0x12.
		csd.put((byte) (aacProfile << 3 | sampleIndex >> 1));

		csd.position(1);
		// The low bit of the index goes to the top bit, and channels are shifted left by 3. For
		// index 4 and 2 channels this gives 0x10; for index 7 (22050) and 1 channel it gives
		// 0x80|0x08 = 0x88.
		csd.put((byte) ((byte) ((sampleIndex << 7) & 0x80) | (channels << 3)));

		// Sets limit 2 and position 0 so the codec reads both bytes.
		csd.flip();
		format.setByteBuffer("csd-0", csd);
		
		for (int k = 0; k < csd.capacity(); ++k) {
			DoLog("csd : " + csd.array()[k]);
		}

		return format;
	}

	/**
	 * Read under the same monitor that PushAndDecodeFrame writes under.
	 */
	@SuppressLint("NewApi")
	public int GetOutputSampleRate() {

		synchronized (this) {
			return this.mOutPutSampleRate;
		}

	}

	@SuppressLint("NewApi")
	public int GetOutputChannel() {

		synchronized (this) {
			return this.mOutPutChannel;
		}
	}

	/**
	 * Returns 0 on success and -1 on any failure. Calling it again releases the previous codec
	 * first, and an exception also releases any codec created.
	 */
	@SuppressLint("NewApi")
	public int Init(int audioProfile, int sampleRate, int channel) {
		synchronized (this) {
			try {
				DoLog("init" + " audioProfile=" + audioProfile + " sampleRate=" + sampleRate + " channel=" + channel);
				if (false == IsAvailable()) {
					DoLogErr("err: aac hw decoder is not available");
					return -1;
				}

				mAudioProfile = MediaCodecInfo.CodecProfileLevel.AACObjectLC;
				mSampleRate = sampleRate;
				mChannel = channel;

				int profileLevel = MediaCodecInfo.CodecProfileLevel.AACObjectLC;

				// Input codes 28 and 4 are configured as their LC core: object type 2 at half the
				// given rate, with 28 also forced to one channel. For example, 44100 with code 4
				// becomes LC at 22050, and profileLevel keeps the HE variant.
				if (audioProfile == 28) // AACObjectHE_PS
				{
					mAudioProfile = 2;
					mSampleRate = sampleRate / 2;
					mChannel = 1;
					profileLevel = MediaCodecInfo.CodecProfileLevel.AACObjectHE_PS;
				} else if (audioProfile == 4) // AACObjectHE
				{
					mAudioProfile = 2;
					mSampleRate = sampleRate / 2;
					profileLevel = MediaCodecInfo.CodecProfileLevel.AACObjectHE;
				}

				DoLog("mediaFormatConfig" + " mAudioProfile=" + mAudioProfile + " mSampleRate=" + mSampleRate + " mChannel="
						+ mChannel + " profileLevel=" + profileLevel);

				mMediaFormat = mediaFormatConfig(mAudioProfile, mSampleRate, mChannel, profileLevel);
				if (null == mMediaFormat) {
					DoLogErr("err: media format create fail");
					return -1;
				}

				if (null != aacDec) {
					aacDec.release();
					aacDec = null;
				}
				// The codec is requested by exact name rather than by MIME type.
				aacDec = MediaCodec.createByCodecName("OMX.google.aac.decoder");
				if (null == aacDec) {
					DoLogErr("err: cann't create audio decoder");
					return -1;
				}

				aacDec.configure(mMediaFormat, null, null, 0);
				aacDec.start();

				// Init Audio Track
				if (mPlayTestFlg) {

					// Used only when the playback test flag is on: a stereo 16-bit streaming
					// AudioTrack at the configured rate, with the minimum buffer size.
					final int TRACK_CHANNEL_MODE = AudioFormat.CHANNEL_OUT_STEREO;
					final int minBufferSize = AudioTrack.getMinBufferSize(mSampleRate, TRACK_CHANNEL_MODE,
							AudioFormat.ENCODING_PCM_16BIT);
					mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, mSampleRate, TRACK_CHANNEL_MODE,
							AudioFormat.ENCODING_PCM_16BIT, minBufferSize, AudioTrack.MODE_STREAM);

					mAudioTrack.play();
				}

				return 0;

			} catch (Exception e) {
				DoLogErr(Log.getStackTraceString(e));
				if (null != aacDec) {
					aacDec.release();
					aacDec = null;
				}
				return -1;
			}
		}

	}

	/**
	 * Per MediaCodec.queueInputBuffer, the first argument is used as the input buffer index from
	 * DequeueInputBuffer, and the second as the number of valid bytes. It returns an output index
	 * of 0 or more, or -1 for a format change, timeout, buffer change, codec error or exception.
	 */
	@SuppressLint("NewApi")
	public int PushAndDecodeFrame(int size, int timeoutUs, long inPts) {
		synchronized (this) {
			try {
				aacDec.queueInputBuffer(size, 0, timeoutUs, inPts, 0);

				MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
				int outIndex = aacDec.dequeueOutputBuffer(info, TIMEOUT_US);
				switch (outIndex) {
				// Records the real output rate and channel count, which may differ from the
				// configured core, e.g. after HE-AAC doubles the rate; no PCM is returned on this
				// call.
				case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
					MediaFormat newFormat = aacDec.getOutputFormat();
					mOutPutSampleRate = newFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE);
					mOutPutChannel = newFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
					if (mPlayTestFlg) {
						mAudioTrack.setPlaybackRate(mOutPutSampleRate);
					}
					DoLog("output format changed to " + newFormat);
					return -1;
				case MediaCodec.INFO_TRY_AGAIN_LATER:
					DoLog("aac dec timed out");
					return -1;
				// Refreshes the array so the next returned index points into the current buffers.
				case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
					DoLog("output buffers changed");
					outputs = aacDec.getOutputBuffers();
					return -1;
				default:
					if (outIndex >= 0)
						break;
					else {
						DoLogErr("aac dec err");
						return -1;
					}
				}

				// The caller must read outputTmp and then call ReleaseOutputBuffer with the
				// returned index, or the codec runs out of output buffers.
				outputTmp = outputs[outIndex];

				outSize = info.size;
				outPts = info.presentationTimeUs;
				
				if (mPlayTestFlg) {
					byte[] tmpBuf = new byte[outSize]; // 处理直接播放情况
					outputTmp.get(tmpBuf);
					mAudioTrack.write(tmpBuf, info.offset, info.offset + info.size);
				}

				return outIndex;
			} catch (Exception e) {
				DoLogErr(Log.getStackTraceString(e));
				return -1;
			}
		}
	}

	/**
	 * Returns the input index, or a negative value when none frees up within 1 ms; inputTmp
	 * changes only on success. Both buffer arrays are refetched on every call.
	 */
	@SuppressLint("NewApi")
	public int DequeueInputBuffer() {
		synchronized (this) {
			inputs = aacDec.getInputBuffers();
			outputs = aacDec.getOutputBuffers();

			int id = aacDec.dequeueInputBuffer(TIMEOUT_US);
			if (id >= 0) {
				inputTmp = inputs[id];
				inputTmp.clear();
			}
			return id;
		}
	}

	/**
	 * Clears position and limit on the caller's view, then returns the buffer to the codec without
	 * rendering.
	 */
	@SuppressLint("NewApi")
	public void ReleaseOutputBuffer(int index) {
		synchronized (this) {
			outputTmp.clear();
			aacDec.releaseOutputBuffer(index, false);
		}
	}

	/**
	 * Any exception, including one from an already released codec, is logged rather than thrown.
	 */
	@SuppressLint("NewApi")
	public void DeInit() {
		synchronized (this) {
			try {
				aacDec.stop();
				aacDec.release();
				aacDec = null;
			} catch (Exception e) {
				DoLogErr(Log.getStackTraceString(e));
			}
		}
	}

}
