/*
 * Wraps an Android MediaCodec hardware encoder that takes frames from an input Surface and reports
 * encoded data through an EncoderListener. Init stores the stream settings, and
 * configureMediaCodec checks that a usable encoder exists, creates one by MIME type, builds the
 * MediaFormat, registers asynchronous callbacks on a dedicated handler thread, creates the input
 * surface and starts the codec. Callers pass each frame's timestamps to drainEncoder, which
 * records them in a fixed pts map and a FIFO queue. When the codec delivers output on the handler
 * thread, processOutputBuffer looks those values up again under a lock on the map to attach
 * display and decode times. Failures in configuration, output handling and bitrate changes call
 * DeInit, which releases the codec on its own thread and ends that thread.
 */
package com.dallevex.sdk.live.video.encode;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.util.Range;
import android.view.Surface;

import com.didiglobal.booster.instrument.ShadowHandlerThread;
import com.didiglobal.booster.instrument.ShadowThread;
import com.dallevex.sdk.live.utils.YCLog;

import java.nio.ByteBuffer;
import java.util.LinkedList;
import java.util.Queue;

@TargetApi(18)
public class AsyncHardwareEncoder implements IVideoEncoder {

	private final static String TAG = "HYMediaRecorder/AsyncHardwareEncoder";
	/**
	 * Passed as KEY_I_FRAME_INTERVAL, which the codec reads in seconds, so a key frame is
	 * requested about every three seconds.
	 */
	private static final int DEFAULT_GOP_SIZE = 3;
	private boolean mInitialized = false;

	private String mMime;
	private int mWidth;
	private int mHeight;
	private int mFps;
	private int mBps;
	private long mStreamId;
	private Surface mInputSurface;
	private EncoderListener mListener;
	private MediaFormat mMediaFormat;
	private MediaCodec.BufferInfo mBufferInfo;
	private MediaCodec mEncoder;
	private boolean mQuit;

	/**
	 * Static, so every instance sees the name of whichever codec was created last.
	 */
	private static String mCodecName;

	/**
	 * Holds one entry per frame passed to drainEncoder, in submission order; processOutputBuffer
	 * polls one entry per encoded frame and uses it as the dts.
	 */
	private Queue<Long> mPtsQueue;
	private long mDrainCount;
	private long mOutputCount;
	private long mOutputSize;
	private boolean mHasBFrame;

	private final int mPtsMapLength = 100;
	/**
	 * Table of [encoder pts, caller pts] pairs, where -1 marks a free slot. drainEncoder and the
	 * output callback run on different threads, so both lock on this array.
	 */
	private long[][] mPtsMap = new long[mPtsMapLength][2];

	/**
	 * Set once the codec has produced any output buffer; drainEncoder signals end of stream only
	 * after that, and hasOutput reports it.
	 */
	private boolean mHasDoEncode = false;
	private byte[] mExtraData;
	/**
	 * Handler on the encoder thread, where codec callbacks and the final release run. DeInit sets
	 * it to null, and configureMediaCodec recreates it.
	 */
	private Handler mEncHandler;

	public AsyncHardwareEncoder(String mime) {
		mMime = mime;
		startEncThread();
		YCLog.info(TAG, "AsyncHardwareEncoder constructor" + " mime:" + mMime);
	}

	/**
	 * HandlerThread.getLooper blocks until the started thread's looper exists, so the handler can
	 * be built right after start.
	 */
	private void startEncThread() {
		HandlerThread thread = new ShadowHandlerThread("HYCEncAdr",
				"\u200bcom.huya.sdk.live.video.encode.AsyncHardwareEncoder");
		ShadowThread.setThreadName(thread, "\u200bcom.huya.sdk.live.video.encode.AsyncHardwareEncoder").start();
		mEncHandler = new Handler(thread.getLooper());
	}

	/**
	 * Only raises width or height to the codec's minimum, and values above the maximum are left
	 * alone. For example, a width of 96 with a supported range of 128 to 1920 becomes 128.
	 */
	private void adjustResolutionRatio() {
		if (mEncoder == null) {
			return;
		}
		Range<Integer> width_range = getWidthRange(mEncoder.getCodecInfo());
		Range<Integer> height_range = getHeightRange(mEncoder.getCodecInfo());
		if (width_range != null && mWidth < width_range.getLower()) {
			mWidth = width_range.getLower().intValue();
			YCLog.info(TAG, "adjustResolutionRatio width to :" + mWidth);
		}
		if (height_range != null && mHeight < height_range.getLower()) {
			mHeight = height_range.getLower().intValue();
			YCLog.info(TAG, "adjustResolutionRatio height to :" + mHeight);
		}
	}

	/**
	 * Returns 0 when the codec has started and -1 otherwise. Order matters: the async callback
	 * must be set before configure, and the input surface must be created after configure and
	 * before start.
	 */
	private int configureMediaCodec() {
		try {
			if (!isAvailable(mMime)) {
				YCLog.error(TAG, "hardware encoder is not available for mime:" + mMime);
				return -1;
			}

			mQuit = false; // 避免DeInit后的Init，mQuit会使后续不能drain
			if (mEncHandler == null) {
				startEncThread();
			}
			mEncoder = MediaCodec.createEncoderByType(mMime);
			mCodecName = mEncoder.getName();
			adjustResolutionRatio();
			createInputFormat();
			setAsyncModeCallback();

			YCLog.info(TAG, "Init: create media format successfully");
			mEncoder.configure(mMediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
			YCLog.info(TAG, "Init: codec=" + mCodecName + " configure success, format:" + mMediaFormat);
			mInputSurface = mEncoder.createInputSurface();
			mEncoder.start();
			mInitialized = true;
			// A fresh map and queue keep timestamps from an earlier session from being matched
			// against new output.
			synchronized (mPtsMap) {
				resetPtsMap();
				mPtsQueue = new LinkedList<>();
			}
			YCLog.info(TAG, "Init: codec=" + mCodecName + " start success, format:" + mMediaFormat);
		} catch (Exception ex) {
			YCLog.error(TAG, YCLog.getExceptionString(ex));
			DeInit();
			mListener.onEncodeError(YCLog.getExceptionString(ex), mStreamId, 1);
		}
		if (mInitialized) {
			return 0;
		} else {
			return -1;
		}
	}

	private void createInputFormat() {
		// create mediaFormat
		mMediaFormat = MediaFormat.createVideoFormat(mMime, mWidth, mHeight);
		mMediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
		mMediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, mBps);
		mMediaFormat.setInteger(MediaFormat.KEY_BITRATE_MODE, getBitrateMode());
		mMediaFormat.setInteger(MediaFormat.KEY_FRAME_RATE, mFps);
		mMediaFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, DEFAULT_GOP_SIZE);
		setProfileAndLevel();
	}

	/**
	 * Caller holds the mPtsMap lock. It frees the slot whose key equals pts and returns its stored
	 * value. With no match it returns pts / 1000, so 66000 gives 66. If no slot was free, the full
	 * table is cleared so later frames can be stored again.
	 */
	private long getAndRemoveEncodePts(long pts) {
		int emptyCount = 0;
		for (int i = 0; i < mPtsMapLength; i++) {
			long thisPts = mPtsMap[i][0];
			if (thisPts == pts) {
				long ptsMs = mPtsMap[i][1];
				mPtsMap[i][0] = -1;
				mPtsMap[i][1] = -1;
				return ptsMs;
			} else if (thisPts == -1) {
				emptyCount++;
			}
		}
		if (emptyCount == 0) {
			YCLog.error(TAG, "pts doesn't map with empty slots, reset pts");
			resetPtsMap();
		}
		long ptsMs = pts / 1000;
		YCLog.error(TAG, "pts not found " + ptsMs);
		return ptsMs;
	}

	/**
	 * Uses CBR when any supported type reports it, otherwise VBR.
	 */
	private int getBitrateMode() {
		return isSupportedCBRMode(mEncoder.getCodecInfo())
				? MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CBR
				: MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_VBR;
	}

	/**
	 * Returns the height range of the first supported type that has video capabilities, or null
	 * for a non-encoder or when no type has them.
	 */
	private Range<Integer> getHeightRange(MediaCodecInfo info) {
		if (!info.isEncoder()) return null;
		String[] types = info.getSupportedTypes();
		for (int i = 0; i < types.length; ++i) {
			MediaCodecInfo.VideoCapabilities cap = info.getCapabilitiesForType(types[i]).getVideoCapabilities();
			if (cap != null) return cap.getSupportedHeights();
		}
		return null;
	}

	/**
	 * Same lookup as getHeightRange, but for widths.
	 */
	private Range<Integer> getWidthRange(MediaCodecInfo info) {
		if (!info.isEncoder()) return null;
		String[] types = info.getSupportedTypes();
		for (int i = 0; i < types.length; ++i) {
			MediaCodecInfo.VideoCapabilities cap = info.getCapabilitiesForType(types[i]).getVideoCapabilities();
			if (cap != null) return cap.getSupportedWidths();
		}
		return null;
	}

	private static boolean isAvailable(String mime) {
		return isSupport(mime);
	}

	/**
	 * Rejects names with the listed prefixes, names ending in ".sw.dec", and any name that does
	 * not start with "OMX.".
	 */
	private static boolean isDisabledCodec(String name) {
		if (name.startsWith("OMX.google.")) return true;

		if (name.startsWith("OMX.PV.")) return true;

		if (name.startsWith("OMX.ittiam")) return true;

		if (name.endsWith(".sw.dec")) {
			return true;
		}

		if (!name.startsWith("OMX.")) return true;

		return false;
	}

	/**
	 * Walks the codec list from the last entry to the first and returns true at the first encoder
	 * that handles mime and passes isDisabledCodec. It only checks availability;
	 * configureMediaCodec lets createEncoderByType choose the codec.
	 */
	private static boolean isSupport(String mime) {
		for (int i = MediaCodecList.getCodecCount() - 1; i >= 0; --i) {
			MediaCodecInfo info = MediaCodecList.getCodecInfoAt(i);
			if (!info.isEncoder() || !isSupportMime(info, mime)) continue;
			if (isDisabledCodec(info.getName())) {
				continue;
			}
			return true;
		}
		return false;
	}

	private static boolean isSupportMime(MediaCodecInfo info, String mime) {
		String[] types = info.getSupportedTypes();
		for (int i = 0; i < types.length; ++i) {
			if (mime.equalsIgnoreCase(types[i])) return true;
		}
		return false;
	}

	private boolean isSupportedCBRMode(MediaCodecInfo info) {
		if (!info.isEncoder()) return false;
		String[] types = info.getSupportedTypes();
		for (int i = 0; i < types.length; ++i) {
			MediaCodecInfo.EncoderCapabilities cap = info.getCapabilitiesForType(types[i]).getEncoderCapabilities();
			if (cap != null && cap.isBitrateModeSupported(MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CBR)) return true;
		}
		return false;
	}

	/**
	 * Runs on the encoder thread. It narrows the buffer to the valid region before handing it to
	 * the listener.
	 */
	private void processOutputBuffer(ByteBuffer outputBuffer, MediaCodec.BufferInfo bufferInfo) {
		try {
			if (outputBuffer == null || bufferInfo == null) {
				YCLog.error(TAG, "processOutputBuffer failed" + " outputBuffer="+outputBuffer + " info="+bufferInfo);
				return;
			}

			mHasDoEncode = true;
			outputBuffer.position(bufferInfo.offset);
			outputBuffer.limit(bufferInfo.offset + bufferInfo.size);

			if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
				YCLog.info(TAG, "processOutputBuffer onEncodedHeaderAvailable size=" + bufferInfo.size + " streamId:"
						+ mStreamId);
				mListener.onEncodedHeaderAvailable(outputBuffer, bufferInfo.offset, bufferInfo.size, mStreamId);
				// Zeroing the size makes the check below return, so codec config data is never
				// also sent as a frame.
				bufferInfo.size = 0;
			}

			if (bufferInfo.size == 0) {
				return;
			}

			long ptsMs;
			Long ptsFromQueue;
			// drainEncoder fills these structures from the caller's thread, so both reads share
			// the same lock.
			synchronized (mPtsMap) {
				ptsMs = getAndRemoveEncodePts(bufferInfo.presentationTimeUs);

				// when always noframe (but has frame after sometime
				// mPtsQueue poll may be null
				ptsFromQueue = mPtsQueue.poll();
			}

			// This should not really occur. But here is a fallback path to be safe.
			long dtsMs = (ptsFromQueue != null) ? ptsFromQueue
					: (bufferInfo.presentationTimeUs / 1000);

			// A frame whose pts differs from its dts marks B-frames, for example a pts of 100 with
			// a dts of 66.
			long presentTimeMs = bufferInfo.presentationTimeUs / 1000;
			boolean isKeyFrame = (bufferInfo.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0;
			mListener.onEncodedDataAvailable(outputBuffer, bufferInfo.offset, bufferInfo.size, dtsMs, presentTimeMs,
					ptsMs, isKeyFrame, mStreamId, mExtraData);
			mOutputCount++;
			mOutputSize += bufferInfo.size;
			if (presentTimeMs != dtsMs) {
				mHasBFrame = true;
			}
		} catch (Exception e) {
			// Tears down and reports error code 3.
			DeInit();
			YCLog.error(TAG, e.getMessage());
			if (mListener != null) {
				mListener.onEncodeError(YCLog.getExceptionString(e), mStreamId, 3);
			}
		}
	}

	/**
	 * stop may throw, so release runs in finally regardless. Clearing the references makes
	 * getInputSurface return null.
	 */
	private void releaseMediaCodec() {
		YCLog.info(TAG, "releaseMediaCodec " + mEncoder);
		try {
			if (mEncoder != null) {
				mInitialized = false;
				mEncoder.stop();
			}
		} catch (Throwable e) {
			YCLog.error(this, e.getMessage());
		} finally {
			if (mEncoder != null) {
				mEncoder.release();
			}
			mEncoder = null;
			mInputSurface = null;
		}
	}

	private void resetPtsMap() {
		for (int i = 0; i < mPtsMapLength; i++) {
			mPtsMap[i][0] = -1;
			mPtsMap[i][1] = -1;
		}
	}

	// 这个方法api 21+添加
	private void setAsyncModeCallback() {
		// Because of the setCallback call below, these callbacks run on mEncHandler's thread.
		MediaCodec.Callback callback = new MediaCodec.Callback() {
			@Override
			public void onError(MediaCodec codec, MediaCodec.CodecException exception) {
				YCLog.info(TAG, "MediaCodec=" + codec + " onError " + Log.getStackTraceString(exception));
				mInitialized = false;
				mInputSurface = null;
				mEncoder.release();
				mEncoder = null;
				if (mListener != null) {
					mListener.onEncodeError(YCLog.getExceptionString(exception),
							mStreamId,
							3);
				}
			}

			@Override
			public void onInputBufferAvailable(MediaCodec codec, int index) {

			}

			@Override
			public void onOutputBufferAvailable(MediaCodec codec, int index,
					MediaCodec.BufferInfo info) {
				// Once DeInit has set mQuit, output is no longer processed.
				if (mQuit) {
					return;
				}
				ByteBuffer outputBuffer = codec.getOutputBuffer(index);
				processOutputBuffer(outputBuffer, info);
				codec.releaseOutputBuffer(index, false);
			}

			@Override
			public void onOutputFormatChanged(MediaCodec codec, MediaFormat fmt) {
				YCLog.info(TAG, "MediaCodec=" + codec + " onOutputFormatChanged fmt=" + fmt);
			}
		};

		mEncoder.setCallback(callback, mEncHandler);
	}

	/**
	 * Changes the bitrate of a running codec without reconfiguring it; a failure tears down with
	 * error code 3.
	 */
	private void setBitrate(int bps) {
		if (mEncoder == null) {
			return;
		}
		try {
			Bundle params = new Bundle();
			params.putInt(MediaCodec.PARAMETER_KEY_VIDEO_BITRATE, bps);
			mEncoder.setParameters(params);
			YCLog.info(TAG, "succeed to setBitrate(bps) " + bps);
		} catch (Throwable e) {
			DeInit();
			YCLog.error(TAG, e.getMessage());
			if (mListener != null) {
				mListener.onEncodeError(YCLog.getExceptionString(e), mStreamId, 3);
			}
		}
	}

	/**
	 * For video/avc only, picks the highest profile not above AVCProfileHigh444, then that
	 * profile's highest level capped at AVCLevel42. For example, entries (Baseline, 3.1), (High,
	 * 4.1) and (High, 5.1) give High at level 4.2. Errors are only logged.
	 */
	private void setProfileAndLevel() {
		if (mEncoder == null) {
			return;
		}

		if (mMime.equals("video/avc")) {
			try {
				MediaCodecInfo.CodecProfileLevel[] profileLevels = mEncoder.getCodecInfo().getCapabilitiesForType(mMime).profileLevels;
				int maxProfile = 0;
				int maxLevel = 0;
				for (MediaCodecInfo.CodecProfileLevel pl : profileLevels) {
					if (pl.profile <= MediaCodecInfo.CodecProfileLevel.AVCProfileHigh444) {
						if (maxProfile < pl.profile) {
							maxProfile = pl.profile;
							maxLevel = pl.level;
						} else if (maxProfile == pl.profile) {
							if (maxLevel < pl.level) {
								maxLevel = pl.level;
							}
						}
					}
				}
				// maxProfile stays 0 when no entry qualifies, and then the format gets no profile
				// or level keys.
				if (maxProfile > 0) {
					if (maxLevel > MediaCodecInfo.CodecProfileLevel.AVCLevel42) {
						maxLevel = MediaCodecInfo.CodecProfileLevel.AVCLevel42;
					}
					mMediaFormat.setInteger(MediaFormat.KEY_PROFILE, maxProfile);
					mMediaFormat.setInteger(MediaFormat.KEY_LEVEL, maxLevel);
				}
			} catch (Throwable e) {
				YCLog.error(TAG, "getCodecInfo error:" + YCLog.getExceptionString(e));
			}
		}
	}

	/**
	 * Caller holds the mPtsMap lock. It takes the first free slot; if all 100 are in use the pair
	 * is dropped, and that frame's output later falls back to pts / 1000.
	 */
	private void setPtsPair(long pts, long ptsMs) {
		for (int i = 0; i < mPtsMapLength; i++) {
			long[] thisSlot = mPtsMap[i];
			if (thisSlot[0] == -1) {
				thisSlot[0] = pts;
				thisSlot[1] = ptsMs;
				return;
			}
		}
	}

	@Override
	public void DeInit() {
		YCLog.info(TAG, "DeInit");
		synchronized (this) {
			mQuit = true;
			if (mEncHandler != null) {
				mEncHandler.post(new Runnable() {
					@Override
					public void run() {
						releaseMediaCodec();
					}
				});
				mEncHandler.getLooper().quitSafely();
				mEncHandler = null;
				YCLog.info(TAG, "destroy loop quit safely");
			}
		}
	}

	@Override
	public int Init(long streamId, int width, int height, int fps, int bps, boolean canvasInput, EncoderListener listener) {
		YCLog.info(TAG, "Init w:"+width+" h:"+height+" fps:"+fps+" kbps:"+bps+" streamId:"+streamId);
		synchronized (this) {
			mListener = listener;
			mStreamId = streamId;
			mWidth = width;
			mHeight = height;
			mFps = fps;
			// For example, 800 becomes 800000.
			mBps = bps * 1000;
			return configureMediaCodec();
		}
	}

	@Override
	public void adjustBitRate(int kbps) {
		int bps = kbps * 1000;
		setBitrate(bps);
	}

	@Override
	public void drainEncoder(boolean endOfStream, long pts, long ptsMs, byte[] extraData, boolean drop) {
		if (!mInitialized) {
			if (Init(mStreamId, mWidth, mHeight, mFps, mBps / 1000, false, mListener) != 0) {
				return;
			}
		}
		// End of stream is signaled only after some output; before that, the call falls through
		// and records timestamps.
		if (endOfStream && mHasDoEncode) {
			mEncoder.signalEndOfInputStream();
			YCLog.info(TAG, "drainEncoder endOfStream && mHasDoEncode streamId:" + mStreamId);
			return;
		} else {
			// Dropped frames queue no timestamps.
			if (!drop) {
				// the map key is matched against the encoder's presentationTimeUs
				long ptsUs = ptsMs / 1000;
				synchronized (mPtsMap) {
					mPtsQueue.offer(ptsUs / 1000);
					setPtsPair(ptsUs, pts);
				}
				mDrainCount++;
			}
		}
		// Kept and passed with every later encoded frame until the next call replaces it.
		mExtraData = extraData;
	}

	@Override
	public BitrateControlMethod getBitrateControlMethod() {
		YCLog.info(TAG, "PARAMETER_KEY_VIDEO_BITRATE is available on Android API 19+");
		return BitrateControlMethod.NONE; // 码率控制方式用NONE模拟
	}

	@Override
	public Surface getInputSurface() {
		return mInputSurface;
	}

	@Override
	public boolean hasOutput() {
		return mHasDoEncode;
	}

	@Override
	public String statLog(long timestamp) {
		String ret = " outCount:" + mOutputCount + " drain:" + mDrainCount + " outSize:" + mOutputSize + " hasBFrame:"
				+ mHasBFrame;
		mOutputCount = 0;
		mDrainCount = 0;
		mOutputSize = 0;
		mHasBFrame = false;
		return ret;
	}

	@Override
	public void syncRequestKeyFrame() {
		if (mEncoder == null) {
			YCLog.info(TAG, "syncRequestKeyFrame mEncoder == null");
			return;
		}

		Bundle param = new Bundle();
		param.putInt(MediaCodec.PARAMETER_KEY_REQUEST_SYNC_FRAME, 0);
		mEncoder.setParameters(param);
		YCLog.info(TAG, "succeed to syncRequestKeyFrame ");
	}
}
