/*
 * Wraps one media-SDK decode view and controls which remote stream it shows. The constructor fixes
 * hard or soft decoding, builds a YVideoViewLayout holding one YSpVideoView and registers a play
 * listener on it. startVideo and stopVideo then link and unlink that view to a group and stream
 * pair through IMediaVideo, keeping at most one pair in mCurrentStream. Stream calls and playback
 * callbacks both push states into a VideoStatus, which tells its listener about each change. start
 * and stop bracket a session, and destroy stops if still started and releases the view.
 */
package com.duowan.live.live.living.linkvideo.videoplayer;

import android.content.Context;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.NoProguard;
import com.duowan.auk.util.L;
import com.duowan.mobile.Constant;
import com.duowan.mobile.mediaproxy.PlayNotify;
import com.duowan.mobile.mediaproxy.YSpVideoView;
import com.duowan.mobile.mediaproxy.YVideoViewLayout;
import com.medialib.video.MediaVideoMsg;
import com.yyproto.outlet.IMediaVideo;
import com.yyproto.outlet.IProtoMgr;

public class SDKVideoView implements VideoViewLifCycle, NoProguard {

	protected static final String TAG = SDKVideoView.class.getName();

	/**
	 * Media SDK handle taken from IProtoMgr at construction; every start, stop, add and remove of
	 * the view goes through it.
	 */
	private IMediaVideo mMediaVideo = null;
	/**
	 * Holds SOFT_DECODE or HARD_DECODE after setDecodeType, and picks the view type that
	 * createSDKView builds.
	 */
	private int mDecodeType;
	/**
	 * Group and stream now linked to the view, or null when none; realStopVideo always clears it.
	 */
	private VideoStream mCurrentStream = null;
	private YSpVideoView mVideoView = null;
	private YVideoViewLayout mVideoLayout = null;
	/**
	 * True between start and stop; destroy uses it to decide whether stop must run first.
	 */
	private boolean mStarted = false;
	private Constant.ScaleMode mScaleMode = Constant.ScaleMode.FillParent;
	private VideoStatus mVideoStatus;

	/**
	 * Immutable key for a stream; isCurrentStream needs both the user group id and the stream id
	 * to match.
	 */
	class VideoStream {
		public final long mGroupId;
		public final long mStreamId;

		public VideoStream(long groupId, long streamId) {
			mGroupId = groupId;
			mStreamId = streamId;
		}
	}

	/**
	 * The decode type must be set before init, because createSDKView reads it to choose the view
	 * type.
	 */
	public SDKVideoView(Context context, ViewGroup.LayoutParams lp, int decodeType) {
		setDecodeType(decodeType);
		init(context, lp);
	}

	private void init(Context context, ViewGroup.LayoutParams lp) {
		mVideoStatus = new VideoStatus();
		mMediaVideo = IProtoMgr.instance().getMedia();

		createSDKView(context, lp);
	}

	/**
	 * Opens a session; a stream left over from an earlier session is stopped here, and flagged in
	 * debug builds, so the next startVideo begins with no stream held.
	 */
	public void start() {
		L.info(TAG, "method->start,SDK video view start");
		mStarted = true;

		if (mCurrentStream != null) {
			ArkUtils.crashIfDebug("mCurrentStream != null");
			realStopVideo();
		}
		mCurrentStream = null;
	}

	/**
	 * Resets status to DEFAULT directly, so the listener is not told about that reset.
	 */
	public void stop() {
		L.info(TAG, "method->stop,SDK video view stop");
		mStarted = false;
		realStopVideo();

		mVideoStatus.clearStatus();
	}

	/**
	 * Handles a stream-arrived notice. Config 302 is read only for the log line. Any stream still
	 * held is stopped, whether it matches the notice or not, before the new pair is linked and
	 * status moves to LOADING. Example: holding stream 5 and receiving stream 7 unlinks 5, links 7
	 * and reports LOADING once.
	 */
	public void startVideo(MediaVideoMsg.VideoStreamInfo info) {
		int media_config_type = IProtoMgr.instance().getMedia().getConfig(302);
		L.info(TAG, "method->startVideo,create decode view,its type: " + mVideoView.getViewType().name()
                + " media_type: " + media_config_type);

		L.info(TAG, "method->startVideo,Video stream arrived notify " + info.streamId);
		// isCurrentStream is also true when nothing is held, so this branch runs only for a
		// different held stream.
		if (!isCurrentStream(info.userGroupId, info.streamId)) {
			L.warn(TAG, "method->startVideo,video stream notify different stream " + info.streamId);
			realStopVideo();
		}
		
		L.info(TAG, "method->startVideo,onStreamArrived userGroupId %d streamId %d ", info.userGroupId, info.streamId);
		// A notice for the held pair reaches here with that pair still linked, so it is stopped
		// and then started again rather than started twice.
		if (mCurrentStream != null) {
			realStopVideo();
		}
		mCurrentStream = new VideoStream(info.userGroupId, info.streamId);
		realStartVideo();
		updateVideoViewStatus(VideoStatus.Status.LOADING);
	}

	/**
	 * Stops only when the notice names the held pair; a notice for another stream, or one that
	 * arrives with nothing held, is only logged and leaves status unchanged.
	 */
	public void stopVideo(MediaVideoMsg.VideoStreamInfo info) {
		if (mCurrentStream == null) {
			L.info(TAG, "video stop notify userGroupId %d streamId %d", info.userGroupId, info.streamId);
			L.info(TAG, "video stop notify but current stream null");
		} else {
			L.info(TAG, "video stop notify userGroupId %d streamId %d currentStreamId %d", info.userGroupId, info.streamId,
                    mCurrentStream.mStreamId);
			if (isCurrentStream(info.userGroupId, info.streamId)) {
				realStopVideo();
				updateVideoViewStatus(VideoStatus.Status.STOP);
			} else {
				L.warn(TAG, "method->stopVideo,curStreamInfo is different from stopStreamInfo");
			}
		}
	}

	/**
	 * Can run repeatedly: after the first call the view fields are null, so the listener reset and
	 * the release are skipped.
	 */
	public void destroy() {
		L.info(TAG, "destroy");
		if (mStarted) {
			stop();
		}
		resetSDKPlayListener();
		if(null != mVideoLayout && null != mVideoView){
			mVideoView.release();
			mVideoView = null;
			mVideoLayout = null;
			L.info(TAG, "method->destroySDKVideoView");
		}
	}

	public void setOnVideoStatusChangedListener(VideoStatus.OnVideoStatusChangedListener listener) {
		mVideoStatus.setOnVideoStatusChangedListener(listener);
	}

	/**
	 * Any value other than HARD_DECODE falls back to software, so an unknown value such as -1
	 * becomes SOFT_DECODE.
	 */
	private void setDecodeType(int decodeType) {
		int type;
		switch (decodeType) {
		case VideoDecodeConfig.HARD_DECODE:
			type = VideoDecodeConfig.HARD_DECODE;
			break;
		case VideoDecodeConfig.SOFT_DECODE:
		default:
			type = VideoDecodeConfig.SOFT_DECODE;
		}
		mDecodeType = type;
	}

	/**
	 * Starts the SDK stream first, then registers the view and links it to the same pair; with no
	 * view, only the SDK stream is started.
	 */
	private void realStartVideo() {
		if (null == mCurrentStream) {
			L.error(TAG, "mCurrentStream is null");
		} else {
			mMediaVideo.startVideo(mCurrentStream.mGroupId, mCurrentStream.mStreamId);
			if (null != mVideoView) {
				mMediaVideo.addSpVideoView(mVideoView);
				mVideoView.linkToStream(mCurrentStream.mGroupId, mCurrentStream.mStreamId);
			}
		}
	}

	/**
	 * Reverses realStartVideo by stopping the SDK stream, then unlinking and deregistering the
	 * view. It nulls mCurrentStream even when nothing was held, so a caller that restarts must
	 * save the stream first, as OnNoFrameCnt does.
	 */
	private void realStopVideo() {
		if (null != mCurrentStream) {
			long groupId = mCurrentStream.mGroupId;
			long streamId = mCurrentStream.mStreamId;
			mMediaVideo.stopVideo(groupId, streamId);
			if (null != mVideoView) {
				mVideoView.unLinkFromStream(mCurrentStream.mGroupId, mCurrentStream.mStreamId);
				mMediaVideo.removeSpVideoView(mVideoView);
			}
		}
		mCurrentStream = null;
	}

	/**
	 * True when no stream is held or both ids match; holding group 1 stream 5, a notice for group
	 * 1 stream 6 gives false.
	 */
	private boolean isCurrentStream(long groupId, long streamId) {
		return mCurrentStream == null || mCurrentStream != null && mCurrentStream.mGroupId == groupId && mCurrentStream.mStreamId == streamId;
	}

	/**
	 * The mode is stored even with no view, and createSDKView applies the stored mode to a new
	 * view when it differs from the view's own.
	 */
	public void setScaleMode(Constant.ScaleMode mode) {
		if (mVideoView != null) {
			mVideoView.setScaleMode(mode);
		}
		mScaleMode = mode;
	}

	/**
     * 释放已有的视频View后新建一个
     */
	private void createSDKView(Context context, ViewGroup.LayoutParams lp) {
        if (null != mVideoView && null != mVideoLayout) {
            destroy();
        }

		L.info(TAG, "createSDKView type:%d", mDecodeType);
        mVideoLayout = new YVideoViewLayout(context);
        mVideoLayout.setLayoutParams(lp);
        // The layout picks the concrete view class from the decode type; a SurfaceView result is
        // set as a media overlay so its surface draws over other regular SurfaceViews in the
        // window.
        mVideoView = mVideoLayout.clearAndCreateNewView(mDecodeType);
        if (mVideoView instanceof SurfaceView) {
            ((SurfaceView) mVideoView).setZOrderMediaOverlay(true);
        }
		if (mVideoView.getScaleMode() != mScaleMode) {
			mVideoView.setScaleMode(mScaleMode);
		}
        // The listener can be attached only once the view exists; destroy detaches it before the
        // view is released.
        registerVideoViewListener();
	}

	public ViewGroup getVideoViewLayout() {
		return mVideoLayout;
	}
	
	public YSpVideoView getVideoView() {
		return mVideoView;
	}

	private void registerVideoViewListener() {
		mVideoView.setPlayListner(mPlayListner);
	}

	private void resetSDKPlayListener() {

		if (null != mVideoLayout && null != mVideoView) {
			mVideoView.setPlayListner(null);
		}
	}

	/**
	 * Maps SDK playback callbacks to statuses: start to PLAYING, end to STOP, pause to RENDER_STOP
	 * and resume to RENDER_START.
	 */
	private PlayNotify.PlayListner mPlayListner = new PlayNotify.PlayListner() {

		@Override
		public void OnPlayStart(long happenTime) {
			L.info(TAG, "YY SDK video view omx play start");
			updateVideoViewStatus(VideoStatus.Status.PLAYING);
		}

		@Override
		public void OnPlayEnd() {
			L.info(TAG, "YY SDK video view omx play end");
			updateVideoViewStatus(VideoStatus.Status.STOP);
		}

		@Override
		public void OnNoFrameCnt(int cnt) {
			L.error(TAG, "method->OnNoFrameCnt,params cnt: " + cnt);
			// After more than 30 frameless reports the same pair is restarted, so a count of 30
			// does nothing and 31 restarts. The stream is saved because realStopVideo clears it,
			// then restored for realStartVideo. With no stream held, the restart only logs an
			// error, and status is not changed either way.
			if (cnt > 30) {
				VideoStream stream = mCurrentStream;
				realStopVideo();
				mCurrentStream = stream;
				realStartVideo();
				L.error(TAG, "method->OnNoFrameCnt,restart video when cnt>30");
			}
		}

		@Override
		public void OnPlayPause(long interval) {
			L.info(TAG, "YY SDK video view omx pause " + interval);
			updateVideoViewStatus(VideoStatus.Status.RENDER_STOP);
		}

		@Override
		public void OnPlayResume(long interval) {
			L.info(TAG, "YY SDK video view omx resume " + interval);
			updateVideoViewStatus(VideoStatus.Status.RENDER_START);
		}
	};
	
	/**
	 * Forwards to VideoStatus, which drops repeats of the current state.
	 */
	private void updateVideoViewStatus(VideoStatus.Status status) {
		mVideoStatus.setStatusChanged(status);
	}
}
