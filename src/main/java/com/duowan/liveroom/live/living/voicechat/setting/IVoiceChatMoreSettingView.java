/*
 * Callbacks the dialog fragment implements, so that the presenter built with it can show prompts
 * and refresh item labels.
 */
package com.duowan.liveroom.live.living.voicechat.setting;

public interface IVoiceChatMoreSettingView {
    void firstEchoCancellationAlert();

    void showClearBeckoningConfirm();

    void showRoomIntroduction();

    void updateEchoCancellationItem(boolean open);

    void updateMicItem(boolean open);
}
