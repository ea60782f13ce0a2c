/*
 * Takes frames already drawn on the GL thread, feeds them to a surface-based hardware encoder at a
 * fixed rate, and passes the encoded output downstream as pipeline samples. processMediaSample
 * only records the latest texture id, target, timestamps and video report. A Timer started by
 * startEncode posts onEncodeFrame to the GL thread once per frame period, and that method hands
 * the recorded texture to the TextureMovieEncoder. The encoder calls back through the listener
 * methods with a codec header or frame data, and each is wrapped in a freshly allocated sample
 * stamped with the stream id and encode latency before going to mDownStream. init, deInit,
 * startEncode, setCodecId and adjustBitRate run inline when called on the GL thread and otherwise
 * post themselves to it; init must have run before frames are accepted or encoding is useful.
 */
package com.yy.hymedia.present;

import android.annotation.SuppressLint;
import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.opengl.Matrix;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;

import com.yy.hymedia.Constant;
import com.yy.hymedia.YYMediaFilter;
import com.yy.hymedia.YYMediaSample;
import com.yy.hymedia.YYMediaSampleAlloc;
import com.yy.hymedia.encode.SydaLinListner;
import com.yy.hymedia.encode.TextureMovieEncoder;
import com.yy.hymedia.glyy.GlManager;
import com.yy.hymedia.utils.VideoEntities;
import com.yy.hymedia.utils.VideoReport;
import com.yy.hymedia.utils.VideoSizeUtils;
import com.yy.hymedia.utils.YMFLog;
import com.yy.hymedia.videoview.StreamIDManager;

import java.nio.ByteBuffer;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

@SuppressLint("NewApi")
public class H264SurfaceEncoderFilter implements YYMediaFilter, SydaLinListner {
	/**
	 * Replaced at every codec header and copied into each later data sample until the next header;
	 * it stays -1 until the first header arrives.
	 */
	private long mCurrentStreamID = -1;
	public YYMediaFilter mDownStream = null;
	public YYMediaFilter mUpStream = null;
	private VideoEntities.VideoConfig mVideoConfig = new VideoEntities.VideoConfig(); //init video config
	private boolean mSizeDirty = true;
	private int mUpStreamWidth = 0;
	private int mUpStreamHeight = 0;
	private GlManager mGlManager = null;
	/**
	 * Identity matrix, the only transform this class ever hands to the encoder.
	 */
	private static final float[] mSrcTransform = new float[] { 1.0f, 0, 0, 0, 0, 1.0f, 0, 0, 0, 0, 1.0f, 0, 0, 0, 0,
			1.0f };
	private static final float[] mMirrorTransform = new float[]{1.0f, 0, 0, 0, 0, 1.0f, 0, 0, 0, 0, 1.0f, 0, 0, 0, 0, 1.0f};
	private TextureMovieEncoder mEncoder = null;
	/**
	 * Compared with mPreviousEncodeYYTimesTampMs in onEncodeFrame, so a frame that has not changed
	 * since the last tick is not encoded twice.
	 */
	private long mCurrentFrameYYTimeStampMs = 0; //this is a yy timestamp
	private long mPreviousEncodeYYTimesTampMs = 0; //in millions seconds.
	private long mCurrentFrameAndroidTimeStampNinos = 0;
	private Timer mFpsTimer = null;
	/**
	 * -1 means no frame has arrived yet, and onEncodeFrame skips while it or mTextTarget is still
	 * -1.
	 */
	private int mCurrentTextId = -1;
	private int mTextTarget = -1;
	private float[] mEncodeTransform = null;
	/**
	 * Set only at the end of doInit and cleared with getAndSet in doDeInit, so repeated init or
	 * deInit calls do nothing.
	 */
	private AtomicBoolean mInited = new AtomicBoolean(false);
	private int mLastStrategy = -1;
	private VideoReport mVideoReport = new VideoReport();
	private VideoEntities.CodecItem.CodecId mCodecId = VideoEntities.CodecItem.CodecId.H264;

	/**
	 * The encoder is created here but only started by startEncode.
	 */
	H264SurfaceEncoderFilter(GlManager glMgr) {
		this.mGlManager = glMgr;

		mEncoder = new TextureMovieEncoder();
		YMFLog.info(this, "H264SurfaceEncoderFilter.constructor, vconfig-" );
	}

	/**
	 * True on API level 18 and above.
	 */
	static boolean isAvaible() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
	}

	/*
	 * the real encode size is fitted to the preview size once when inited
	 */
	private void doInit(final VideoEntities.VideoConfig vConfig) {
		// Once inited, a new config is ignored until deInit has run.
		if (mInited.get()) {
			YMFLog.info(this, "[procedure] init already, so return");
			return;
		}
		
		YMFLog.info(this, "[procedure] H264SurfaceEncoderFilter.doInit begin");

		mVideoConfig.assigne(vConfig);
		
		VideoSizeUtils.Size si = VideoSizeUtils.CalcFitSize(mVideoConfig.mPreviewWidth, mVideoConfig.mPreviewHeight,
				mVideoConfig.mEncodeWidth, mVideoConfig.mEncodeHeight);
		// The fitted size overwrites the requested one, so the encoder started later in
		// doStartEncode uses it.
		mVideoConfig.mEncodeWidth = si.width;
		mVideoConfig.mEncodeHeight = si.height;
		
		// With an identity input, rotating 180 degrees about y maps x to -x, and the
		// post-multiplied translation by -1 makes x become 1-x, so texture x 0 maps to 1 and 1
		// maps to 0.
		Matrix.rotateM(mMirrorTransform, 0, Constant.mtxIdentity, 0, 180, 0, 1, 0);
		Matrix.translateM(mMirrorTransform, 0, -1, 0, 0);
		
		// Set last, so processMediaSample accepts no frames until the config and size are in
		// place.
		mInited.set(true);
		YMFLog.info(this, "[procedure] H264SurfaceEncoderFilter.doInit end");
	}
	
	public void init(final VideoEntities.VideoConfig vConfig) {
		if (mGlManager.checkSameThread()) {
			doInit(vConfig);
		} else {
			mGlManager.post(new Runnable() {

				@Override
				public void run() {
					doInit(vConfig);
				}
				
			});
		}
	}

	private void doDeInit() {
		// getAndSet clears the flag atomically, so only the first of several deInit calls stops
		// the encoder.
		if (!mInited.getAndSet(false)) {
			YMFLog.info(this, "[procedure] deInit: no initialized state, so return");
			return;
		}

		YMFLog.info(this, "[procedure] dodeInit begin");
		stopEncode();
		YMFLog.info(this, "[procedure] dodeInit end");
	}
	public void deInit() {
		YMFLog.info(this, "[procedure] deInit begin");

		if (mGlManager.checkSameThread()) {
			doDeInit();
		} else {
			mGlManager.post(new Runnable() {

				@Override
				public void run() {
					doDeInit();
				}
			});
		}
	}

	@Override
	public boolean processMediaSample(YYMediaSample sample, Object upstream) {
		if (mInited.get()) {
			// Arrival time is stored here and copied into mVideoReport; the output callbacks
			// subtract it from the current time, e.g. arrival at 1000 ms and output at 1030 ms
			// gives encodeTime 30.
			sample.mVideoReport.encodeTime = SystemClock.uptimeMillis();
			sample.addRef();
			mCurrentTextId = sample.mTextureId;
			mTextTarget = sample.mTextureTaget;
			mCurrentFrameYYTimeStampMs = sample.mYYPtsMillions;
			mCurrentFrameAndroidTimeStampNinos = sample.mAndoridPtsNanos;
			mVideoReport.assign(sample.mVideoReport);
			// Whatever the strategy, mEncodeTransform ends up as the identity after this block.
			if (mLastStrategy != sample.mTransStrategy) {
				mLastStrategy = sample.mTransStrategy;
				mEncodeTransform = null;
			}
			mEncodeTransform = mSrcTransform;
			sample.decRef();
		}

		return false;
	}

	private void onEncodeFrame()  {
		// At 30 fps the timer ticks about every 33 ms; with frames arriving every 66 ms, every
		// other tick sees an unchanged timestamp and encodes nothing.
		if (this.mPreviousEncodeYYTimesTampMs != mCurrentFrameYYTimeStampMs && mCurrentTextId != -1 && mTextTarget != -1 && mInited.get() && mEncodeTransform != null) {
				mPreviousEncodeYYTimesTampMs = mCurrentFrameYYTimeStampMs;
				mEncoder.handleFrameAvailable(mCurrentTextId, mEncodeTransform,  mCurrentFrameAndroidTimeStampNinos, mCurrentFrameYYTimeStampMs);
		}
	}
	
	@Override
	public void OnEncodedHeaderAvailable(ByteBuffer buff, int length, int size, String codecMime) {
		Log.i("mediasd", "H264Surface encoder filter. OnEncodedHeaderAvailable");
	}

	@Override
	public void OnEncodedHeaderAvailableSample(ByteBuffer buff, MediaCodec.BufferInfo buffInfo, MediaFormat mediaFormat) {
		YMFLog.info(H264SurfaceEncoderFilter.this, "H264SurfaceEndoerFilter.onEncodeHeadAvailable");

		// The allocator hands out a fresh sample, and the decRef at the end gives up this filter's
		// reference once downstream has seen it.
		YYMediaSample sample = YYMediaSampleAlloc.instance().alloc();

		sample.mMediaFormat = mediaFormat;
		sample.mFrameFlag = buffInfo.flags;
		// Size comes from the codec's output format, not from mVideoConfig.
		sample.mWidth = mediaFormat.getInteger(MediaFormat.KEY_WIDTH);
		sample.mHeight = mediaFormat.getInteger(MediaFormat.KEY_HEIGHT);
		sample.mDataByteBuffer = buff;
		sample.mBufferOffset = buffInfo.offset;
		sample.mBufferSize = buffInfo.size;
		// Each header starts a new stream id, which the data samples that follow reuse.
		this.mCurrentStreamID = StreamIDManager.geNext();
		sample.mStreamId = (int) this.mCurrentStreamID;
	
		sample.mVideoReport.assign(mVideoReport);
		sample.mVideoReport.encodeTime = SystemClock.uptimeMillis() - sample.mVideoReport.encodeTime;

		if (mDownStream != null) {
			mDownStream.processMediaSample(sample, this);
		}

		sample.decRef();
	}


	@Override
	public void OnEncodeDataAvailableSample(ByteBuffer buff, MediaCodec.BufferInfo buffInfo, long dtsMilli, long ptsMillionSeconds, MediaFormat mediaFormat) {

		YMFLog.debug(this, "H264SurfaceEndoerFilter.OnEncodeDataAvailableSample");

		YYMediaSample sample = YYMediaSampleAlloc.instance().alloc();

		// Both timestamps come from the encoder callback, not from the input sample.
		sample.mDtsMillions = dtsMilli;
		sample.mYYPtsMillions = ptsMillionSeconds;
		sample.mMediaFormat = mediaFormat;
		sample.mFrameFlag = buffInfo.flags;
		sample.mWidth = mediaFormat.getInteger(MediaFormat.KEY_WIDTH);
		sample.mHeight = mediaFormat.getInteger(MediaFormat.KEY_HEIGHT);
		sample.mDataByteBuffer = buff;
		sample.mBufferOffset = buffInfo.offset;
		sample.mBufferSize = buffInfo.size;
		sample.mStreamId = (int) this.mCurrentStreamID;
		sample.mVideoReport.assign(mVideoReport);
		sample.mVideoReport.encodeTime = SystemClock.uptimeMillis() - sample.mVideoReport.encodeTime;

		if (mDownStream != null) {
			mDownStream.processMediaSample(sample, this);
		}

		sample.decRef();

	}

	@Override
	public void OnEncodedDataAvailable(ByteBuffer buff, int offset, int size, long dtsMilli, long ptsMilli) {
		
	}

	@Override
	public void OnPreviewTextureAvailable(SurfaceTexture surfaceTexture) {
		
	}

	//adjust bitrate
	public void adjustBitRate(final int biteRateInKbps) {
		 YMFLog.info(this, "[tracer] adjust bitrate: " + biteRateInKbps);
		 
		 // When called before init or after deInit the new bitrate is dropped, not stored.
		 if (mGlManager.checkSameThread()) {
			 if (mInited.get()) {
					mEncoder.adjustBitRate(biteRateInKbps);
			 }
		 } else {
			 mGlManager.post(new Runnable() {

				@Override
				public void run() {
					if (mInited.get()) {
						mEncoder.adjustBitRate(biteRateInKbps);
					}
				}
			 });
		 }
	}
	
	/**
	 * Only read by doStartEncode, so a change takes effect at the next start.
	 */
	private void doSetCodecId(VideoEntities.CodecItem.CodecId codecId) {
		this.mCodecId = codecId;
	}
	
	void setCodecId(final VideoEntities.CodecItem.CodecId codecId) {
		if (mGlManager.checkSameThread()) {
			doSetCodecId(codecId);
		} else {
			mGlManager.post(new Runnable() {

				@Override
				public void run() {
					doSetCodecId(codecId);
				}
			});
		}
	}
	
	
	private void stopEncode() {
		// Without a running timer this does nothing; clearing mEncodeTransform stops onEncodeFrame
		// until processMediaSample sets it again.
		if (mFpsTimer != null) {
			mFpsTimer.cancel();
			mEncoder.handleStopRecording();
			mEncodeTransform = null;
			mFpsTimer = null;
		}
		
	}
	private void doStartEncode() {
		// Starting again restarts the encoder instead of adding a second timer.
		if (mFpsTimer != null) {
			stopEncode();
		}
		
		// Uses the GL manager's shared EGL core, the fitted config and this object as the output
		// listener.
		mEncoder.handleStartRecording(mGlManager.getEglCore(), mVideoConfig, this, mCodecId);
		mFpsTimer = new Timer();
		// The Timer thread only posts, so the encoder is always driven from the GL thread; the
		// period uses integer division, e.g. 30 fps gives 33 ms, and a frame rate of 0 would throw
		// ArithmeticException.
		mFpsTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				mGlManager.post(new Runnable() {

					@Override
					public void run() {
						onEncodeFrame();
					}
					
				});
			}
		}, 0, 1000 / mVideoConfig.mFrameRate);
	}
	
	void startEncode() {
		if (mGlManager.checkSameThread()) {
			doStartEncode();
		} else {
			mGlManager.post(new Runnable() {

				@Override
				public void run() {
					doStartEncode();
				}
				
			});
		}
	}
}
