/*
 * Presenter contract extending the base living presenter with one boolean result callback,
 * onPridaTorResult.
 */
package com.duowan.liveroom.live.living.voicechat;

import com.duowan.liveroom.live.baselive.IBaseLivingPresenter;

/**
 * 直播
 */
public interface IVoiceChatLivePresenter extends IBaseLivingPresenter {
    void onPridaTorResult(boolean success);
}
