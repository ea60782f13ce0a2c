/*
 * Joins the channel given by setChannel, then completes once the channel's style and template
 * match what the app expects, updating channel info when they don't. excute either handles an
 * existing membership or asks ChannelModule to join. SDK events marked with IAEvent_SDK then drive
 * the result: channel info triggers the check, the update event reports its outcome, and a join
 * failure or a request to kick another client fails the task. The kick context from that event is
 * stored, readable through getKickContext and sent with the next joinChannel call.
 */
package com.duowan.live.one.module.live.helper;

import com.duowan.auk.util.FP;
import com.duowan.auk.util.L;
import com.duowan.live.one.framework.Helper;
import com.duowan.live.one.module.live.LiveConstants;
import com.duowan.live.one.module.yysdk.Event_SDK;
import com.duowan.live.one.module.yysdk.IAEvent_SDK;
import com.duowan.live.one.module.yysdk.Properties;
import com.duowan.live.one.module.yysdk.channel.ChannelDefine;
import com.duowan.live.one.module.yysdk.channel.ChannelHelper;
import com.duowan.live.one.module.yysdk.channel.ChannelModule;

//加入频道
public class ChannelTask extends BaseTask {
	private static String TAG = LiveConstants.TAG;
	private long mSid;
	private long mSubsid;
	/**
	 * Set on either success path before tryFinish; this class never resets it.
	 */
	private boolean mUpdateChannelOK = false;

	// 需要踢人的context
	private String mKickContext;

	@Override
	public void excute() {
		L.info(TAG, "joinChannel:" + mSid + ":" + mSubsid);
		joinChannel();
	}

	public void setKickContext(String kickContext) {
		mKickContext = kickContext;
	}
	
	public String getKickContext() {
		return mKickContext;
	}

	public void setChannel(long sid, long subsid) {
		mSid = sid;
		mSubsid = subsid;
	}

	private void joinChannel() {
		// 已加入过这个频道
		if (ChannelHelper.getInstance().isInChannel((int) mSid, mSubsid)) {
			L.warn(TAG, "isInChannel");
			onJoinChannelSuccess();
		} else {
			ChannelModule channel = (ChannelModule) Helper.getModule(ChannelModule.class);
			channel.joinChannel(mSid, mSubsid, getKickContext());
		}
	}

	@IAEvent_SDK(Event_SDK.JoinChannelSuccess)
	public void onJoinChannelSuccess() {
		L.info(TAG, "onJoinChannelSuccess");
	}

	@IAEvent_SDK(Event_SDK.GetChannelInfoSuccess)
	public void onGetChannelInfoSuccess() {
		boolean channelStyleValid = false;
		L.info(TAG, "onGetChannelInfoSuccess---style:%s,tpl:%s", Properties.channelStyle.get(),
				Properties.channelTemplate.get());
		boolean isHyMic = Properties.isHyMic.get();

		// The style that counts as valid depends on isHyMic: it must be MIC when isHyMic is false
		// and CHAIR when it is true. The template must also match the next check. Otherwise
		// updateChannelInfo is requested, and its result arrives in onUpdateChannelInfo.
		if ((!isHyMic && FP.eq(Properties.channelStyle.get(), ChannelDefine.KChannelStyleMIC))
				|| (isHyMic && FP.eq(Properties.channelStyle.get(), ChannelDefine.KChannelStyleCHAIR))) {
			channelStyleValid = true;
		}

		if (channelStyleValid && FP.eq(Properties.channelTemplate.get(), ChannelDefine.KChannelTemplateHuya)) {
			mUpdateChannelOK = true;
			tryFinish();
		} else {
			ChannelHelper.getInstance().updateChannelInfo();
		}
	}

	@IAEvent_SDK(Event_SDK.UpdateChannelInfo)
	public void onUpdateChannelInfo(boolean isUpdateOK) {
		L.info(TAG, "onUpdateChannelInfo=>" + isUpdateOK);

		if (isUpdateOK) {
			mUpdateChannelOK = true;
			tryFinish();
		} else {
			markFail(LiveConstants.Code.ERR_UPDATE_CHANNEL);
		}
	}

	/**
	 * Unless post was called on this task, the counter starts at 0, so this first markFinish
	 * completes it and fires onSuccess.
	 */
	private void tryFinish() {
		if (mUpdateChannelOK) {
			markFinish();
		} else {
			L.info(TAG, "mUpdateChannelOK false");
		}
	}

	@IAEvent_SDK(Event_SDK.JoinChannelFailed)
	public void onJoinChannelFailed(ChannelModule.JoinChannelFailed reason, Long sid, Long subSid) {
		L.info(TAG, "onJoinChannelFailed");
		LiveConstants.Code code = LiveConstants.Code.ERR_JOIN_CHANNEL_FAIL;
		// A non-empty SDK message replaces the one on the code object before markFail. Otherwise
		// the code keeps whatever message it already holds.
		if (!FP.empty(reason.getMsg())) {
			code.setMsg(reason.getMsg());
		}
		markFail(code);
	}

	@IAEvent_SDK(Event_SDK.JoinChannelNeedKickOtherClient)
	public void onNeedKickOther(String kickContext) {
		L.info(TAG, "need kick other");
		setKickContext(kickContext);
		// The context is stored before failing so getKickContext can return it. markFail does
		// nothing if the task has already finished.
		markFail(LiveConstants.Code.ERR_NEED_KICK_OTHER);
	}
}
