/*
 * Bridges media SDK messages to app events and tracks a publish acknowledgement. onStart registers
 * with SS and attaches videoHandler, which dispatches SDK message codes on the main looper, either
 * to local loggers or out as YYMediaCallback events. On SDK ready, the module posts MediaSDKReady,
 * arms a 30-second ACK timeout and starts a two-second uplink-flow timer. A publish status cancels
 * the timeout, and onStop, leaving the channel or a non-YY stream type stops the timer.
 */
package com.duowan.live.one.module.yysdk.media;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.app.BaseApp;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.duowan.live.one.Ln;
import com.duowan.live.one.framework.BaseModule;
import com.duowan.live.one.framework.SS;
import com.duowan.live.one.module.live.LiveInterface;
import com.duowan.live.one.module.yysdk.Event_SDK;
import com.duowan.live.one.module.yysdk.IAEvent_SDK;
import com.medialib.video.MediaVideoMsg;
import com.yy.mobile.YYHandler;

import java.util.Timer;
import java.util.TimerTask;

public class YYMediaModule extends BaseModule {

	private static final String TAG = "YYMediaModule";

	/**
	 * Milliseconds to wait after onMediaSDKReady for a publish status before reporting a failed
	 * ACK.
	 */
	private static final int ACK_TIMEOUT = 30 * 1000;
	private static final int MSG_RECEIVE_ACK_TIMEOUT = 1;
	/**
	 * Timer period in milliseconds; it is read only when a timer is scheduled, so a change applies
	 * to later timers.
	 */
	public static int COUNT_VIDEO_UPLINK_INFO_INTERVAL = 2 * 1000;

	private Timer mVideoUpLinkInfoTimer;

	private boolean mIsYYStream = true;

	/**
	 * Runs on the main handler's looper and turns an expired ACK wait into MediaSDKACK(false).
	 */
	private Handler mTimeoutHandler = new Handler(BaseApp.gMainHandler.getLooper()) {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_RECEIVE_ACK_TIMEOUT:
				L.info(TAG, "YYMediaCallback.MediaSDKACK false");
				ArkUtils.send(new YYMediaCallback.MediaSDKACK(false));
				break;
			}
		}
	};

	@Override
	public void onStart() {
		super.onStart();
		SS.register(this);
		Ln.mediaVideo().addMsgHandler(videoHandler);
	}

	@Override
	public void onStop() {
		super.onStop();
		SS.unregister(this);
		Ln.mediaVideo().removeMsgHandler(videoHandler);
		// Drops any pending timeout so a stopped module posts no late failed ACK.
		mTimeoutHandler.removeMessages(MSG_RECEIVE_ACK_TIMEOUT);
		stopVideoUpLinkInfoTimer();
	}

	/**
	 * Synchronized with stop because the timer thread itself calls stopVideoUpLinkInfoTimer; the
	 * null check keeps a repeated ready message from starting a second timer.
	 */
	private synchronized void startVideoUpLinkInfoTimer() {
		if (mVideoUpLinkInfoTimer == null) {
			mVideoUpLinkInfoTimer = new Timer();
			mVideoUpLinkInfoTimer.schedule(new TimerTask() {
				// 定时获取上行速率信息
				@Override
				public void run() {
					// The timer is cancelled here and this run reports no further flow value.
					if (!mIsYYStream) {
						stopVideoUpLinkInfoTimer();
						return;
					}
					// Integer division truncates: a running-data value of 900 reports 300, and 901
					// also reports 300.
					int flow = Ln.mediaVideo().getRunningData(100) / 3;
					ArkUtils.call(new YYMediaCallback.VideoUplinkFlowInfo(flow));
				}
			}, 0, COUNT_VIDEO_UPLINK_INFO_INTERVAL);
		}
	}

	private synchronized void stopVideoUpLinkInfoTimer() {
		if (mVideoUpLinkInfoTimer != null) {
			mVideoUpLinkInfoTimer.cancel();
			mVideoUpLinkInfoTimer.purge();
			// Clearing the field lets a later start create a fresh Timer, since a cancelled
			// java.util.Timer cannot be scheduled again.
			mVideoUpLinkInfoTimer = null;
		}
	}

	private void onMediaSDKReady() {
		L.info(TAG, "onMediaSdkReady.....");
		ArkUtils.send(new YYMediaCallback.MediaSDKReady());
		// Arms the timeout after posting ready; if no publish status arrives within ACK_TIMEOUT,
		// mTimeoutHandler posts MediaSDKACK(false).
		mTimeoutHandler.sendEmptyMessageDelayed(MSG_RECEIVE_ACK_TIMEOUT, ACK_TIMEOUT);
		startVideoUpLinkInfoTimer();
	}

	@IASlot
	public void onVideoPublishStatus(MediaVideoMsg.VideoPublishStatus status) {
		L.info(TAG, "onVideoPublishStatus..." + status.status);
		// Only status 1 sends a positive ACK, but any status cancels the timeout, so other values
		// end the wait with no ACK event at all.
		if (status.status == 1) {
			ArkUtils.send(new YYMediaCallback.MediaSDKACK(true));
		}
		mTimeoutHandler.removeMessages(MSG_RECEIVE_ACK_TIMEOUT);
	}

	@IAEvent_SDK(invokeInMain = true, value = Event_SDK.LeaveChannel)
	public void onLeaveChannel() {
		stopVideoUpLinkInfoTimer();
	}

	private void onVideoRenderInfoNotify(MediaVideoMsg.VideoRenderInfo info) {
		if (info.state == 0) {
			L.debug(TAG, "video render start");
		} else if (1 == info.state) {
			L.debug(TAG, "video render stop");
		}
	}

	private void onVideoLiveBroadcastNotify(MediaVideoMsg.VideoliveBroadcastInfo info) {
		L.info(TAG, "video broad cast " + info.hasVideo + " appId " + info.appid);
		if (0 == info.hasVideo || 1 == info.hasVideo) {
		}
	}

	private void onVideoLinkInfoNotify(MediaVideoMsg.VideoLinkInfo info) {
		L.info(TAG, "video link " + info.state + " appid " + info.appId + " ip " + info.ip + " port " + info.port);
	}

	private void onNoVideoNotify(MediaVideoMsg.NoVideoInfo info) {
		L.info(TAG, "no video notify streamId %d reason %d", info.streamId, info.reason);
	}

	private YYHandler videoHandler = new YYHandler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 101:
				L.info(TAG, "onVideoLinkInfoNotity");
				onVideoLinkInfoNotify((MediaVideoMsg.VideoLinkInfo) msg.obj);
				break;
			case 103:
				L.info(TAG, "onVideoRenderInfoNotify");
				onVideoRenderInfoNotify((MediaVideoMsg.VideoRenderInfo) msg.obj);
				break;
			case 102:
				L.info(TAG, "onVideoStreamInfoNotify");
				ArkUtils.call(new YYMediaCallback.VideoStreamInfo((MediaVideoMsg.VideoStreamInfo) msg.obj));
				break;
			case 105:
				L.info(TAG, "onVideoliveBroadcastNotify");
				onVideoLiveBroadcastNotify((MediaVideoMsg.VideoliveBroadcastInfo) msg.obj);
				break;

			case 109:
				L.info(TAG, "onNoVideoNotify");
				onNoVideoNotify((MediaVideoMsg.NoVideoInfo) msg.obj);
				break;
			case 113:
				onVideoPublishStatus((MediaVideoMsg.VideoPublishStatus) msg.obj);
				break;
			case 114:
				MediaVideoMsg.VideoUplinkLossRateInfo videoUplinkLossRateInfo = (MediaVideoMsg.VideoUplinkLossRateInfo) msg.obj;
				ArkUtils.send(new YYMediaCallback.VideoUplinkLossRateInfo(videoUplinkLossRateInfo));
				break;
			case 122:
				MediaVideoMsg.DynamicBitRateInfo info  = (MediaVideoMsg.DynamicBitRateInfo) msg.obj;
				ArkUtils.call(new YYMediaCallback.DynamicBitrateInfo(info.bitrate));
				break;
			case 301:
				onMediaSDKReady();
				break;
			case 302:
				MediaVideoMsg.RtmpStreamResInfo obj = (MediaVideoMsg.RtmpStreamResInfo) msg.obj;
				break;
			case 204:
				L.debug(TAG, "onAudioStreamVolume");
				break;
			}
		}
	};

	@IASlot
	public void onLiveStreamType(LiveInterface.LiveStreamType liveStreamType) {
		int streamType = liveStreamType.mStreamType;
		// Example: type -1 or 3 marks a non-YY stream, while 0 or 6 marks a YY stream. Setting the
		// flag back to true does not restart a stopped timer; only onMediaSDKReady starts one.
		if (-1 == streamType || 1 <= streamType && streamType <= 5) {
			mIsYYStream = false;
		} else {
			mIsYYStream = true;
		}
	}
}
