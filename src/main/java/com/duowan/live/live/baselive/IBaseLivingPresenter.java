/*
 * Declares the calls a live-broadcast screen makes into its presenter. They cover setting up local
 * components, reacting to screen events and definition changes, and handling button toggles such
 * as chat, camera, flashlight, mirror, music, links and guessing. They also carry answers from
 * confirmation dialogs and queries for orientation, upload flow and performance parameters.
 */
package com.duowan.live.live.baselive;

import com.duowan.live.common.framework.IPresenter;
import com.dallevex.live.interact.game.api.bean.BaseComponentInfo;
import com.duowan.live.live.living.performance.PerformanceParams;

import java.util.ArrayList;

public interface IBaseLivingPresenter extends IPresenter {
    void initLocalComponent(ArrayList<BaseComponentInfo> pComponentInfos);

    /******************界面被动相关回调**********************/
    void onChangeDefinition(int definition);

    void onLivingShareClose();

    boolean isLandScreen();

    /******************界面主动相关回调**********************/
    void onToggleChat(boolean open);

    void onClickShare();

    /******************按钮主动相关回调**********************/
    void onClickFeedback();

    void onSwitchPraise(boolean open);

    void onSwitchMuteMode();

    void onSwitchFlashlight();

    void onSwitchCamera();

    void onSwitchMuisc();

    void onSwitchSytaTo();

    void onSwitchLinkVideo();

    void onLanleVia();


    void onShowComponent();

    void onSwitchLink();

    void onSwitchAnchorLink();

    void onStartGuess();

    /******************其他相关回调**********************/

    void onStartTimeoutAnimationEnd();

    void stopPreview();

    int getUploadFlow();

    PerformanceParams getPerformanceParams();

    void onEndLiveConfirm(int type);

    /**
     * Receives the user's answer to a restart prompt as a boolean.
     */
    void onRestartConfirm(boolean restart);

    void onCloseLinkConfirm();

    void cancelStartLive();

    void readyLive();

    /**
     * Checked before markLanleVia, so a mark is only attempted when this returns true.
     */
    boolean canMarkLanleVia();

    void markLanleVia();

    void onSwitchMirror();

    void onBackPressed();

    void onBeautyFragment(boolean open);

    void onUserGuideClose();
}
