/*
 * A live-start step that asks the media SDK module to publish with the current living parameters.
 * It finishes only when a MediaSDKReady event reaches its slot, not when excute returns.
 */
package com.duowan.live.one.module.huyasdk;

import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.duowan.live.one.framework.Helper;
import com.duowan.live.one.module.live.LiveModule;
import com.duowan.live.one.module.live.helper.BaseTask;

public class HuyaTask extends BaseTask {

	private static String TAG = "HuyaMediaModule";


	private long mSid;
	private long mSubsid;

	public HuyaTask() {
	}

	public void setChannel(long sid,long subsid) {
		this.mSid = sid;
		this.mSubsid = subsid;
	}


	@Override
	public void excute() {
		LiveModule liveModule = Helper.getModule(LiveModule.class);
		HuyaSdkModule huyaModule = Helper.getModule(HuyaSdkModule.class);

		if (huyaModule != null) {
			// If no HuyaSdkModule is available, nothing is published, but the task still waits for
			// a ready event.
			huyaModule.startPublish(liveModule.getLiveConfig().getLivingParams());
		}

	}
	
	@IASlot
	public void onMediaSDKReady(HuyaSdkCallback.MediaSDKReady ack) {
		L.info(TAG, "HuyaTask->onMediaSDKReady");
		tryFinish();
	}

	@Override
	public void cancle() {
		super.cancle();
	}

	private void tryFinish() {
		markFinish();
	}

}
