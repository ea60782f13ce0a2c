/*
 * Wraps one video-player backend and forwards nearly every call to it. The private constructor,
 * reached through create, reads the description and mime from a HYMediaConfig and picks a hard- or
 * soft-decode backend from the mime and decode flags; the public Surface constructor always builds
 * a hard-decode backend. Only the data source, scale mode, description, mime and config are kept
 * here, and start refuses to run until setDataSource has stored a source. The nested listener
 * types are the callbacks the backends receive through the setters.
 */
package com.dallevex.hyrender.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaFormat;
import android.view.Surface;

import com.dallevex.hyrender.GifExportConfig;
import com.dallevex.hyrender.HYRDefine;
import com.dallevex.hyrender.HYRGIFExportListener;
import com.dallevex.hyrender.HYRPluginFilter;

import app.render7.EnhanceConfig;
import app.render7.Logger;
import render.BeautyRenderWrapper;
import app.render7.MultiViewConfig;

public class HYCMediaPlayer {

	public static final int HY_VIDEO_ENHANCE_COST_TOO_MUCH_TIME = 5;
	public static final int HY_VIDEO_ENHANCE_ENHANCE_FAIL = 3;
	public static final int HY_VIDEO_ENHANCE_FRAMERATE_TOO_HIGH = 4;
	public static final int HY_VIDEO_ENHANCE_INI_FAIL = 2;
	public static final int HY_VIDEO_ENHANCE_OUT_TEMPERATURE = 9;
	public static final int HY_VIDEO_ENHANCE_READ_DATA_TIMEOUT = 6;
	public static final int HY_VIDEO_ENHANCE_SUCC = 0;
	public static final int HY_VIDEO_ENHANCE_SWITCH_OFF = 8;
	public static final int HY_VIDEO_ENHANCE_UNSUPPORTED = 7;
	public static final int HY_VIDEO_LOAD_MODEL_FAIL = 1;
	
	static final String TAG = "HYCMediaPlayer";
	
    public static final long LogIntervalInMs = 5000L;
	
	/**
	 * Starts as one space, so the private constructor yields " " + description; updateMediaConfig
	 * rebuilds the same shape, but the Surface constructor stores its desc with no leading space.
	 */
	private String mDescription = " "; 
	private HYMDataSource mDataSource = null;
	private HYMediaConfig mMediaConfig;
	private HYCMVideoPlayer mVideoPlayer;
	/**
	 * Kept here so layouts added later get the last mode set; 0 until setVideoScaleMode is called.
	 */
	private int mScaleMode = 0;
	private String mMime = null;
	/**
	 * Read only when the backend is created; setErrorListener goes to the backend and does not
	 * change this field.
	 */
	private OnErrorListener mErrorListener;

	/**
	 * Leaves mVideoPlayer null: the null-checked methods then return false or 0 or do nothing,
	 * while the unchecked ones throw NullPointerException.
	 */
	public HYCMediaPlayer() {
	}

	/**
	 * The fields must be set before createPlayer, which reads mMediaConfig and mErrorListener. The
	 * "mime" value must be non-null because isHardDecode calls equals on it.
	 */
	private HYCMediaPlayer(HYMediaConfig mediaConfig, OnErrorListener listener) {
		mMediaConfig = mediaConfig;
		mDescription = mDescription + mMediaConfig.getString("description");
		mMime = mMediaConfig.getString("mime");
		mErrorListener = listener;
		createPlayer(isHardDecode(mMime));
	}

	public static HYCMediaPlayer create(HYMediaConfig mediaConfig, OnErrorListener listener){
		return new HYCMediaPlayer(mediaConfig, listener);
	}

	/**
	 * Passes the config and the stored error listener to whichever backend is chosen.
	 */
	private void createPlayer(boolean isHardDecode) {
		Logger.info(TAG, "create player hard:" + isHardDecode + " config:" + mMediaConfig);
		if (isHardDecode) {
			mVideoPlayer = new HYCMComHardVideoPlayer(mMediaConfig, mErrorListener);
		} else {
			mVideoPlayer = new HYCMComSoftVideoPlayer(mMediaConfig, mErrorListener);
		}
	}
	
	/**
	 * Example: "video/avc" or "video/unknow" follows hardDecode alone; "video/hevc" with
	 * hardDecode true but hevcHardDecode false gives software; any other mime gives software
	 * whatever the flags.
	 */
	private boolean isHardDecode(String mime) {
		if (mime.equals("video/avc") || mime.equals("video/unknow")) {
			return mMediaConfig.getBoolean("hardDecode");
		} else {
			if (mime.equals("video/hevc")) {
				return mMediaConfig.getBoolean("hardDecode") && mMediaConfig.getBoolean("hevcHardDecode");
			} else {
				return false;
			}
		}
	}

	/**
	 * Same decision as the private overload, reading the mime from the given config; for mimes
	 * other than avc, unknow and hevc the && short-circuits before any flag is read.
	 */
	public static boolean isHardDecode(HYMediaConfig config) {
		String mime = config.getString("mime");
		if (mime.equals("video/avc") || mime.equals("video/unknow")) {
			return config.getBoolean("hardDecode");
		} else {
			return mime.equals("video/hevc") && config.getBoolean("hardDecode") && config.getBoolean("hevcHardDecode");
		}
	}

	public boolean addPluginFilter(HYRPluginFilter filter){
		if (mVideoPlayer != null){
			return mVideoPlayer.addPluginFilter(filter);
		}
		return false;
	}

	/**
	 * The stored scale mode is applied after the backend adds the layout, so every new layout uses
	 * the last mode set.
	 */
	public void addVideoLayout(Context context, HYMVideoLayout layout, boolean isProjection) {
		mVideoPlayer.addVideoLayout(context, layout, isProjection);
		layout.setVideoScaleMode(mScaleMode);
	}

	public void addVideoLayout(Context context, HYMVideoLayout layout, int index, boolean isProjection) {
		mVideoPlayer.addVideoLayout(context, layout, index, isProjection);
		layout.setVideoScaleMode(mScaleMode);
	}
	
	public void enableAutoBitrate(boolean enable) {
		if (mVideoPlayer != null) {
			mVideoPlayer.enableAutoBitrate(enable);
		}
	}

	public void openAutoSwitch() {
		if (mVideoPlayer != null) {
			mVideoPlayer.openAutoSwitch();
		}
	}

	public void enableMultiView(boolean enable) {
		if (mVideoPlayer != null) {
			mVideoPlayer.enableMultiView(enable);
		}
	}

	/**
	 * No null check, unlike the neighbouring enable methods, so this throws without a backend.
	 */
	public void enableEnhance(boolean enable) {
		mVideoPlayer.enableEnhance(enable);
	}

	public boolean checkIsEnhance(){
		if (mVideoPlayer != null){
			return mVideoPlayer.checkIsEnhance();
		}else{
			return false;
		}
	}

	public void clearAllMosaicInfo(){
		mVideoPlayer.clearAllMosaicInfo();
	}

	public boolean enablePluginFilter(boolean enable){
		return mVideoPlayer.enablePluginFilter(enable);
	}
	
	public void enableVideoRender(boolean enable) {
		mVideoPlayer.enableRender(enable);
	}

    /**
     * The listener goes to the backend; the base backend's default never calls it.
     */
    public void exportMedia(GifExportConfig config, HYRGIFExportListener exportListener){
        mVideoPlayer.exportMedia(config, exportListener);
    }

    public void stopExport(boolean isDeleteFile) {
	    mVideoPlayer.stopExport(isDeleteFile);
    }

	public void getScreenshot(OnScreenshotListener listener, int delay) {
		mVideoPlayer.getScreenshot(listener, delay);
	}


    public interface OnScreenshotListener {
		void onScreenshot(Bitmap bitmap);
    }
    
	public int[] getVideoPosition(int displayTime) {
		return mVideoPlayer.getVideoPosition(displayTime);
	}

	public void release() {
		mVideoPlayer.release();
	}
	
	public boolean removePluginFilter(HYRPluginFilter filter){
		if (mVideoPlayer != null) {
			return mVideoPlayer.removePluginFilter(filter);
		}
		return false;
	}

	public void removeVideoLayout(HYMVideoLayout layout) {
		mVideoPlayer.removeVideoLayout(layout);
	}

	/**
	 * Returns 0 when no backend exists.
	 */
	public long getRendrPTS() {
		if(mVideoPlayer != null) {
			return mVideoPlayer.getRenderPTS();
		}
		return 0;
	}

	public long getRenderOriginPTS() {
		if(mVideoPlayer != null) {
			return mVideoPlayer.getRenderOriginPTS();
		}
		return 0;
	}

	public void removeVideoRenderedPtsListener() {
		mVideoPlayer.removeVideoRenderedPtsListener();
	}

	/**
	 * Stored before forwarding because start tests this field, not the backend.
	 */
	public void setDataSource(HYMDataSource dataSource) {
		mDataSource = dataSource;
		mVideoPlayer.setDataSource(mDataSource);
		Logger.info(TAG, "setDataSource " + mDescription);
	}

	public void setErrorListener(OnErrorListener listener) {
		mVideoPlayer.setErrorListener(listener);
	}
	
	/**
	 * Forwards to the backend's setMediaEventListener.
	 */
	public void setMediaLinkEventLister(OnMediaEventListener listener) {
		mVideoPlayer.setMediaEventListener(listener);
	}
	
	public void setMonitorListener(OnMonitorListener listener) {
		mVideoPlayer.setMonitorListener(listener); 
	}

	public void setRenderListener(OnRenderListener listener) {
		mVideoPlayer.setRenderListener(listener);
	}

	public void setRenderMosaic(long timestamp, long typeId, BeautyRenderWrapper params){
		mVideoPlayer.setRenderMosaic(timestamp, typeId, params);
	}

	public void setRotate(float x, float y, float z) {
		mVideoPlayer.setRotate(x, y, z);
	}

	public void setScale(float scale) {
		mVideoPlayer.setScale(scale);
	}

	public void setSeiDataListener(OnSeiDataListener listener) {
		mVideoPlayer.setSeiDataListener(listener);
	}

	public void setUseAsteroid(boolean useAsteroid) {
		mVideoPlayer.setUseAsteroid(useAsteroid);
	}
	
	public void setUseDoubleScreen(boolean isFull) {
		mVideoPlayer.setUseDoubleScreen(isFull);
	}

	public void setVideoEnhanceListener(OnVideoEnhanceListener videoEnhanceListener){
		mVideoPlayer.setVideoEnhanceListener(videoEnhanceListener);
	}

    public void setVideoFormatListener(OnVideoFormatListener formatListener){
	    mVideoPlayer.setVideoFormatListener(formatListener);
    }

	public void setVideoRenderedPtsListener(OnVideoRenderedPtsListener videoRenderedPtsListener) {
		mVideoPlayer.setVideoRenderedPtsListener(videoRenderedPtsListener);
	}

	/**
	 * Stores the mode even when layout is null, so a later addVideoLayout still applies it; other
	 * layouts already added keep their old mode.
	 */
	public void setVideoScaleMode(HYMVideoLayout layout, int scaleMode) {
		mScaleMode = scaleMode;
		if (layout != null) {
			layout.setVideoScaleMode(mScaleMode);
		}
	}
	
	public void setVideoSizeListener(OnVideoSizeListener listener) {
		mVideoPlayer.setVideoSizeListener(listener);
	}

	/**
	 * Without a prior setDataSource this logs and returns, and the backend is never started; the
	 * Surface constructor sets no source, so setDataSource must come first there too.
	 */
	public void start() {
		if (mDataSource == null) {
			Logger.error(TAG, "start error data source is null");
			return;
		}
		mVideoPlayer.startPlay();
	}

	public void stop() {
		mVideoPlayer.stopPlay();
	}



	public interface OnMediaEventListener {
		void onMediaEventLink(HYCRenderFrameBuffer buffer);

		void onMediaEventRequest(HYCMediaRequest mediaRequest);

		void onMediaEventUnlink(HYCRenderFrameBuffer buffer);

		Object onMediaEventGetData(HYCMediaRequest mediaRequest);
	}

	public interface OnMonitorListener {
		void onFirstFrameRendering(int time, long pts);
	}

	
	/**
	 * Only onRenderMosaicIsEnd and onRenderStart must be implemented; the other callbacks default
	 * to doing nothing.
	 */
	public static abstract class OnRenderListener {

		public abstract void onRenderMosaicIsEnd(boolean isStart);

		public abstract void onRenderStart();

		public void onRenderStop(long renderingLastTimestamp) {}
        
    	public void onRenderDestroy() {}

		public void onRenderedPtsChanged(long pts){}
		
		public void onRenderingInfo(int degree, int width, int height, int fmt, int format) {}
	}

	public interface OnSeiDataListener {
		void onSeiData(byte[] data, int off, int len, int id, int type);

		void onSeiDataAndType(byte[] data, int off, int len, int type, int opt);

		void onSeiDataEx(byte[] exInfo);

		void onMultiViewInfo(MultiViewConfig multiViewConfig);
	}
	
	/**
	 * Receives one of the HYRDefine.LivePlayerError codes.
	 */
	public interface OnErrorListener {
	    void onError(HYRDefine.LivePlayerError error);
	}
	
	public interface OnVideoSizeListener {
	    public void onVideoSizeChanged(int width, int height);
	}

	public void updateMosaicBlurriness(int blurriness) {
		mVideoPlayer.updateMosaicBlurriness(blurriness);
	}

	/**
	 * Replaces the config, description and mime but keeps the existing backend, so a new mime or
	 * decode flag never switches between hard and soft decoding.
	 */
	public void updateMediaConfig(HYMediaConfig config) {
		Logger.info(TAG, "updateMediaConfig:" + config + mDescription);
		mMediaConfig = config;
		mDescription = " " + mMediaConfig.getString("description");
		mMime = mMediaConfig.getString("mime");
		// Only a hard backend is given the new mime and its two decoder flags; a soft backend is
		// not told of them here.
		if (mVideoPlayer instanceof HYCMComHardVideoPlayer) {
			((HYCMComHardVideoPlayer)mVideoPlayer).setMIME(mMime);
			((HYCMComHardVideoPlayer)mVideoPlayer).enableResetDecoderIfSizeChanged(mMediaConfig.getBoolean("resetHardDecoderIfSizeChanged"));
			((HYCMComHardVideoPlayer)mVideoPlayer).enableDecoderLowDelayMode(mMediaConfig.getBoolean("decode_lowdelay_mode"));
		}
		// "VRStyle" must be absent or hold a HYRDefine.VRStyle. Any other type makes this cast
		// throw ClassCastException. Absent skips the update.
		HYRDefine.VRStyle vrStyle = (HYRDefine.VRStyle)mMediaConfig.getObject("VRStyle");
		if (vrStyle != null){
			mVideoPlayer.setVRStyle(vrStyle);
		}
	}

	/**
	 * Does nothing when no backend exists; the stream info is logged either way.
	 */
	public void updateStreamInfo(HYStreamInfo streamInfo, EnhanceConfig enhanceConfig){
		Logger.info(TAG, "updateStreamInfo:" + streamInfo);
		if (mVideoPlayer != null){
			mVideoPlayer.updateStreamInfo(streamInfo, enhanceConfig);
		}
	}

	public interface OnVideoFormatListener {
		public void onVideoFormatChanged(MediaFormat output_format);
	}

	public interface OnVideoEnhanceListener {
		void onVideoEnhanceSupport(boolean support);
		void onVideoEnhanceError(int error);
	}

	/**
	 * Unlike HYRDefine.OnVideoRenderedPtsListener, this listener gets only one PTS, with no
	 * original PTS or type.
	 */
	public interface OnVideoRenderedPtsListener {
		void onVideoRenderedPtsChanged(long pts);
	}

	/**
	 * Always builds a hard-decode backend with no error listener, whatever the mime, and puts only
	 * the mime and surface into a new config.
	 */
	public HYCMediaPlayer(String desc, String mime, Surface surface) {
		mDescription = desc;
		mMediaConfig = new HYMediaConfig();
		mMediaConfig.setString("mime", mime);
		mMediaConfig.setSurface(surface);
		mVideoPlayer = new HYCMComHardVideoPlayer(mMediaConfig, null);
	}
}
