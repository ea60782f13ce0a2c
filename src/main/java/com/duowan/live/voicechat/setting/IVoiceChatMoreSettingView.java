package com.duowan.live.voicechat.setting;

/**
 * View side of the voice-chat more-settings panel, as VoiceChatMoreSettingPresenterImpl drives it.
 */
public interface IVoiceChatMoreSettingView {

    void updateMicItem(boolean isMicOpen);

    void showClearBeckoningConfirm();

    void showRoomIntroduction();
}
