/*
 * Declares the actions a live-broadcast screen forwards to its presenter: button and toggle
 * clicks, answers to confirmations, preview and start-live steps, and queries for the current live
 * config, performance parameters and upload flow. It extends IPresenter, and
 * ILivingView.getLivingPresenter hands an instance to callers of the view.
 */
package com.duowan.live.live.living;

import android.os.Bundle;

import com.duowan.live.common.framework.IPresenter;
import com.duowan.live.live.living.performance.PerformanceParams;
import com.duowan.live.one.module.live.model.LiveConfig;

public interface ILivingPresenter extends IPresenter {
	
	/**
	 * 解析并且设置直播配置
	 */
	public void parseAndSetLiveConfig(Bundle bundle);
	
	public PerformanceParams getPerformanceParams();

    /**
     * 点击礼物按钮
     */
    void onClickGift();
    /**
     * 点击礼物流按钮
     */
    void onClickGiftStream();

    public void onSwitchFlashlight();

    public void onSwitchCamera();

    public void onSwitchMirror();

    public void onSwitchBeauty();

    public void onChangeDefinition(int position);

    public void onSwitchMuisc();

    public void onToggleChat(boolean isOn);

    public void onSwitchPraise();

    public void onBackPressed();

    public void onClickShare();

    public void onClickFeedback();

    public void onLivingShareClose();

    public void onSwitchLink();

    public void onSwitchSytaTo();

    public void onSwitchLinkVideo();

    public void onSwitchAnchorLink();

    public void onStartGuess();

    public void onEndLiveConfirm();

    public void onRestartConfirm(boolean confirm);

    public void onCloseLinkConfirm();

    public void onUserGuideClose();

    public void onShowComponent();

    public void stopPreview();

    public void readyLive();

    public void cancleStartLive();

    public boolean canMarkLanleVia();

    public void onLanleVia();

    public void markLanleVia();

    public void onStartTimeoutAnimationEnd();

    public LiveConfig getLiveConfig();

    int getUploadFlow();

    /**
     * Mirrors ILivingView.onBeautyFragment, which takes the same isShow flag.
     */
    public void onBeautyFragment(boolean isShow);

}
