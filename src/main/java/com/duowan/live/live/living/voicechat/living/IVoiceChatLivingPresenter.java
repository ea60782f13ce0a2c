/*
 * Declares the callbacks a voice-chat living screen forwards to its presenter: back press, closed
 * panels, gift clicks, stream definition changes, restart and end confirmations, music switching,
 * and the saved state before creation.
 */
package com.duowan.live.live.living.voicechat.living;

import android.os.Bundle;

import com.duowan.live.common.framework.IPresenter;

public interface IVoiceChatLivingPresenter extends IPresenter {

    void onBackPressed();

    void onShowComponent();

    void onLivingShareClose();

    void onUserGuideClose();

    void onClickGift();

    void onClickGiftStream();

    void onChangeDefinition(int definition);

    void onEndLiveConfirm();

    void beforeOnCreate(Bundle savedInstanceState);

    void onRestartConfirm(boolean confirm);

    void onRestartMeetingConfirm(boolean confirm);

    void onSwitchMusic();

}
