/*
 * Gets the current user onto the top of the mic queue. excute clears the retry count, then either
 * joins directly when the mic list is empty or asks to kick everyone off first, and arms a
 * 5-second timeout. The task succeeds when the SDK reports the user added or the mic turn reaches
 * this uid. It fails if clearing the queue is refused. Every path through finish mutes and
 * disables the mic and removes any pending timeout.
 */
package com.duowan.live.one.module.live.helper;

import com.duowan.auk.app.BaseApp;
import com.duowan.auk.util.FP;
import com.duowan.auk.util.L;
import com.duowan.live.one.module.live.LiveConstants;
import com.duowan.live.one.module.yysdk.Event_SDK;
import com.duowan.live.one.module.yysdk.IAEvent_SDK;
import com.duowan.live.one.module.yysdk.Properties;
import com.duowan.live.one.module.yysdk.YY;
import com.duowan.live.one.module.yysdk.channel.ChannelHelper;

import java.util.List;

//上麦
public class MicTask extends BaseTask {

	private static String TAG = LiveConstants.TAG;
	private boolean mRequestEnableMic;

	private int mJoinMicCounter = 0;

	/**
	 * Retries only while this uid is not first in getMicList and fewer than two retries were made.
	 * At counter 0 the first retry runs, at 1 the second, and at 2 markFinish runs even if the
	 * user is not on top. Each retry re-enables the mic, rejoins and reposts itself for another 5
	 * seconds.
	 */
	private Runnable mTimeoutRunner = new Runnable() {
		@Override
		public void run() {
			boolean ieMeTopMic = false;
			List<Long> list = ChannelHelper.getInstance().getMicList();
			if (!FP.empty(list) && list.get(0).equals(Properties.uid.get())) {
				ieMeTopMic = true;
			}
			if (!ieMeTopMic && mJoinMicCounter < 2) {
				L.error(TAG, "join mic time out retry, I'm not top mai.");
				mJoinMicCounter++;
				ChannelHelper.getInstance().enableMic();
				joinMic();
				BaseApp.gMainHandler.postDelayed(mTimeoutRunner, 5000L);
			} else {
				L.info(TAG, "join mic time out retry, I have been top mai or retry time more than 3.");
				markFinish();
			}
		}
	};

	@Override
	public void excute() {
		mJoinMicCounter = 0;
		tryJoinMic();
		BaseApp.gMainHandler.postDelayed(mTimeoutRunner, 5000L);
	}

	private void tryJoinMic() {
		List<Long> l = ChannelHelper.getInstance().getMicList();
		if (l == null || l.isEmpty()) {
			joinMic();
		} else {
			// The queue is not empty, so everyone is kicked first; joinMic follows in
			// onMicAllClear once clearing is confirmed.
			ChannelHelper.getInstance().kickAllMic();
		}
	}

	private void joinMic() {
		L.info(TAG, "joinMic");
		ChannelHelper.getInstance().joinMic();
	}

	@IAEvent_SDK(Event_SDK.MicSyncSuccess)
	public void onMicSync() {
		L.info(TAG, "onMicSync");
	}

	@IAEvent_SDK(Event_SDK.MicJoinFail)
	public void onMicJoinFail() {
		L.info(TAG, "onMicJoinFail");
	}

	@IAEvent_SDK(Event_SDK.MicDisableChanged)
	public void onMicDisableChanged(boolean disable) {
		L.info(TAG, "onMicDisableChanged:%b", disable);
		// 禁上麦解除后自动上麦
		if (mRequestEnableMic && !disable) {
			joinMic();
		}

		if (disable) {
			mRequestEnableMic = true;
			L.info(TAG, "enable mic");
			ChannelHelper.getInstance().enableMic();
		}
	}

	@IAEvent_SDK(Event_SDK.MicTurn)
	public void onMicTurn(long uid, int time) {
		// uid 0 is only logged. A nonzero uid other than YY.getUid() is ignored.
		if (uid == 0) {
			L.error(TAG, "onMicTurn, uid:%d, time:%d", uid, time);
		} else {
			if (uid == YY.getUid()) {
				markFinish();
			}
		}
	}

	@IAEvent_SDK(Event_SDK.MicAddMe)
	public void onMicAddMe() {
		markFinish();
	}

	@Override
	public void finish() {
		super.finish();
		ChannelHelper.getInstance().muteMic();
		ChannelHelper.getInstance().disableMic();
		BaseApp.gMainHandler.removeCallbacks(mTimeoutRunner);
	}

	@IAEvent_SDK(Event_SDK.MicEnableFail)
	public void onMicEnableFail() {
		L.info(TAG, "onMicEnableFail");
	}

	@IAEvent_SDK(Event_SDK.MicAllClear)
	public void onMicAllClear(boolean isClear) {
		L.info(TAG, "onMicAllClear:%b", isClear);
		// false means the queue was not cleared, which fails the task with ERR_MIC_NOT_FIRST.
		if (isClear) {
			joinMic();
		} else {
			markFail(LiveConstants.Code.ERR_MIC_NOT_FIRST);
		}
	}

	private boolean checkMicReady() {
		List<Long> l = ChannelHelper.getInstance().getMicList();
		return !FP.empty(l) && l.size() > 0 && l.get(0) == YY.getUid();
	}

}
