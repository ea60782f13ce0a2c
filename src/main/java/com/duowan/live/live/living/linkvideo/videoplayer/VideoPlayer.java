/*
 * Frame layout that hosts the SDK video view for linked video. Each constructor runs
 * VideoDecodeConfig.autoConfigure, and create builds the inner VideoView with the current decode
 * type. start and stop attach and detach its layout as a child while starting and stopping the SDK
 * session. Stream notices pass through to SDKVideoView. Calls made before create are ignored,
 * except startVideo, which crashes debug builds, and destroy releases the view so create can build
 * a new one.
 */
package com.duowan.live.live.living.linkvideo.videoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.util.L;
import com.duowan.mobile.Constant;
import com.medialib.video.MediaVideoMsg;

public class VideoPlayer extends FrameLayout {
	private static final String TAG = "VideoPlayer";
	
	private VideoView mVideoView = null;
	
	public VideoPlayer(Context context) {
		super(context);
		init();
	}

	public VideoPlayer(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public VideoPlayer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	private void init() {
		VideoDecodeConfig.autoConfigure();
	}
	
	/**
	 * Does nothing if a view already exists, so the decode type stays fixed until destroy and
	 * create run again.
	 */
	public void create(Context context) {
		if (mVideoView == null) {
			mVideoView = new VideoView(context);
		}
	}
	
	public void destroy() {
		if (mVideoView != null) {
			mVideoView.destroy();
			removeAllViews();
			mVideoView = null;
		}
	}
	
	public void start() {
		startVideoView();
	}
	
	public void stop() {
		stopVideoView();
	}
	
	public void startVideo(MediaVideoMsg.VideoStreamInfo info) {
		if (mVideoView == null) {
			ArkUtils.crashIfDebug("mVideoView == null");
		} else {
			mVideoView.startVideo(info);
		}
	}
	
	public void stopVideo(MediaVideoMsg.VideoStreamInfo info) {
		if (mVideoView != null) {
			mVideoView.stopVideo(info);
		}
	}
	
	public void setVideoScaleType(Constant.ScaleMode type) {
		if (mVideoView != null) {
			mVideoView.setVideoScaleType(type);
		}
	}
	
	private void startVideoView() {
		if (mVideoView != null) {
			mVideoView.start();
			// The layout is added only when it has no parent, so repeated start calls do not add
			// it twice.
			if (mVideoView.getView().getParent() != null) {
				L.warn(TAG, "mVideoView already has parent");
			} else {
				addView(mVideoView.getView());
			}
		}
	}
	
	/**
	 * The layout is removed after the session stops; the view itself is kept for the next start.
	 */
	private void stopVideoView() {
		if (mVideoView != null) {
			mVideoView.stop();
			removeView(mVideoView.getView());
		}
	}
	
	/**
	 * Thin adapter over SDKVideoView that exposes its layout as the child view, sized with
	 * MATCH_PARENT in both directions.
	 */
	private class VideoView {
		
		private static final String TAG = "VideoView";
		
		private SDKVideoView mSDKVideoView = null;
		
		public VideoView(Context context) {
			initSDKVideoView(context);
		}
		
		public void start() {
			mSDKVideoView.start();
		}
		
		public void stop() {
			mSDKVideoView.stop();
		}
		
		public void destroy() {
			mSDKVideoView.destroy();
		}
		
		public void setVideoScaleType(Constant.ScaleMode type) {
			mSDKVideoView.setScaleMode(type);
		}
		
		private void initSDKVideoView(Context context) {
			
			LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			mSDKVideoView = new SDKVideoView(context, lp, VideoDecodeConfig.getCurDecodeType());
		}
		
		public void setOnVideoStatusChangedListener(VideoStatus.OnVideoStatusChangedListener listener) {
			mSDKVideoView.setOnVideoStatusChangedListener(listener);
		}
		
		private View getView() {
			return mSDKVideoView.getVideoViewLayout();
		}
		
		public void startVideo(MediaVideoMsg.VideoStreamInfo info) {
			mSDKVideoView.startVideo(info);
		}
		
		public void stopVideo(MediaVideoMsg.VideoStreamInfo info) {
			mSDKVideoView.stopVideo(info);
		}
		
	}
	
	/**
	 * Needs create first; a listener passed before create is dropped and not applied later.
	 */
	public void setOnVideoStatusChangedListener(VideoStatus.OnVideoStatusChangedListener listener) {
		if (mVideoView != null) {
			mVideoView.setOnVideoStatusChangedListener(listener);
		}
	}
}
