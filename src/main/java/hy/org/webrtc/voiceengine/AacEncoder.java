/*
 * Encodes raw PCM to AAC with a MediaCodec encoder chosen by MIME type, driven synchronously by
 * the caller. Init configures the codec from profile, rate, channels and bitrate and starts it.
 * The caller first gets an empty input buffer from DequeueInputBuffer as inputTmp and fills it
 * with PCM. PushAndEncodeFrame then queues it and tries to take one encoded frame into outputTmp,
 * outSize and outPts, and ReleaseOutputBuffer returns that index. Every public method synchronizes
 * on the instance.
 */
package hy.org.webrtc.voiceengine;

import android.annotation.SuppressLint;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.util.Log;

import java.nio.ByteBuffer;

public class AacEncoder {
	private static final String TAG = "[aacHwEncJava]";
	private static final int TIMEOUT_US = 1000;

	private MediaCodec aacEnc;
	public ByteBuffer[] inputs, outputs;

	private int mAudioProfile;
	private int mSampleRate;
	private int mChannel;

	private MediaFormat mMediaFormat;

	public ByteBuffer inputTmp, outputTmp;
	public int outSize;
	public long outPts;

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
	 * No codec-specific data is supplied, since the encoder produces its own. Input buffers are
	 * capped at 8192 bytes through KEY_MAX_INPUT_SIZE.
	 */
	@SuppressLint("NewApi")
	private MediaFormat mediaFormatConfig(int aacProfile, int sampleRate, int channels, int profileLevel, int bitrate) {

		MediaFormat format = new MediaFormat();
		format.setString(MediaFormat.KEY_MIME, "audio/mp4a-latm");
		format.setInteger(MediaFormat.KEY_SAMPLE_RATE, sampleRate);
		format.setInteger(MediaFormat.KEY_CHANNEL_COUNT, channels);
		format.setInteger(MediaFormat.KEY_AAC_PROFILE, profileLevel);
		format.setInteger(MediaFormat.KEY_BIT_RATE, bitrate);
		format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 8192);

		return format;
	}

	/**
	 * Returns 0 on success or -1; on an exception any codec created is released and the field
	 * nulled.
	 */
	@SuppressLint("NewApi")
	public int Init(int audioProfile, int sampleRate, int channel, int bitrate) {
		synchronized (this) {
			try {
				DoLog("init" + " audioProfile=" + audioProfile + " sampleRate=" + sampleRate + " channel=" + channel + " bitrate=" + bitrate);
				if (false == IsAvailable()) {
					DoLogErr("err: aac hw encoder is not available");
					return -1;
				}

				mAudioProfile = MediaCodecInfo.CodecProfileLevel.AACObjectLC;
				mSampleRate = sampleRate;
				mChannel = channel;

				int profileLevel = MediaCodecInfo.CodecProfileLevel.AACObjectLC;

				// Codes 28 and 4 only change the requested AAC profile; rate and channel count are
				// passed through unchanged, unlike in the decoder.
				if (audioProfile == 28) // AACObjectHE_PS
				{
					profileLevel = MediaCodecInfo.CodecProfileLevel.AACObjectHE_PS;
				} else if (audioProfile == 4) // AACObjectHE
				{
					profileLevel = MediaCodecInfo.CodecProfileLevel.AACObjectHE;
				}

				DoLogErr("mediaFormatConfig" + " mAudioProfile=" + mAudioProfile + " mSampleRate=" + mSampleRate + " mChannel="
						+ mChannel + " profileLevel=" + profileLevel);
				mMediaFormat = mediaFormatConfig(mAudioProfile, mSampleRate, mChannel, profileLevel, bitrate);
				if (null == mMediaFormat) {
					DoLogErr("err: media format create fail");
					return -1;
				}

				aacEnc = MediaCodec.createEncoderByType(mMediaFormat.getString(MediaFormat.KEY_MIME));
				if (null == aacEnc) {
					DoLogErr("err: cann't create audio Encoder");
					return -1;
				}

				// CONFIGURE_FLAG_ENCODE makes MediaCodec treat the codec as an encoder.
				aacEnc.configure(mMediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
				aacEnc.start();

				return 0;
			} catch (Exception e) {
				DoLogErr(Log.getStackTraceString(e));
				if (null != aacEnc) {
					aacEnc.release();
					aacEnc = null;
				}
				return -1;
			}
		}

	}

	/**
	 * As in the decoder, the first argument is the input buffer index and the second the byte
	 * count. It returns an output index, -3 when that output slot is null, or -1 for format
	 * changes, timeouts, buffer changes, codec-config output, errors and exceptions.
	 */
	@SuppressLint("NewApi")
	public int PushAndEncodeFrame(int size, int timeoutUs, long inPts) {
		synchronized (this) {
			try {
				aacEnc.queueInputBuffer(size, 0, timeoutUs, inPts, 0);

				MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
				int outIndex = aacEnc.dequeueOutputBuffer(info, TIMEOUT_US);
				switch (outIndex) {
				case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
					DoLog("output format changed to " + aacEnc.getOutputFormat());
					return -1;
				case MediaCodec.INFO_TRY_AGAIN_LATER:
					DoLog("aac enc timed out");
					return -1;
				case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
					DoLog("output buffers changed");
					outputs = aacEnc.getOutputBuffers();
					return -1;
				default:
					if (outIndex >= 0)
						break;
					else {
						DoLogErr("aac enc err");
						return -1;
					}
				}

				// Codec-config output is released at once, so only encoded audio frames reach the
				// caller.
				if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
					aacEnc.releaseOutputBuffer(outIndex, false);
					DoLog("ignore codec config buffer");
					return -1;
				}

				outputTmp = outputs[outIndex];
				// outSize is zeroed so a caller never reads a stale length for a missing buffer.
				if (null == outputTmp) {
					outSize = 0;
					DoLogErr("aac enc err, output is null");
					return -3;
				}

				outSize = info.size;
				outPts = info.presentationTimeUs;

				return outIndex;
			} catch (Exception e) {
				DoLogErr(Log.getStackTraceString(e));
				return -1;
			}
		}
	}

	/**
	 * Refetches both arrays and returns the input index, or a negative value after waiting up to 1
	 * ms.
	 */
	@SuppressLint("NewApi")
	public int DequeueInputBuffer() {
		synchronized (this) {
			inputs = aacEnc.getInputBuffers();
			outputs = aacEnc.getOutputBuffers();

			int id = aacEnc.dequeueInputBuffer(TIMEOUT_US);
			if (id >= 0) {
				inputTmp = inputs[id];
				inputTmp.clear();
			}
			return id;
		}

	}

	/**
	 * Must follow a successful PushAndEncodeFrame with the index it returned, since it clears the
	 * outputTmp set there.
	 */
	@SuppressLint("NewApi")
	public void ReleaseOutputBuffer(int index) {
		synchronized (this) {
			outputTmp.clear();
			aacEnc.releaseOutputBuffer(index, false);
		}

	}

	@SuppressLint("NewApi")
	public void DeInit() {
		synchronized (this) {
			try {
				aacEnc.stop();
				aacEnc.release();
				aacEnc = null;
			} catch (Exception e) {
				DoLogErr(Log.getStackTraceString(e));
			}

		}
	}
}
