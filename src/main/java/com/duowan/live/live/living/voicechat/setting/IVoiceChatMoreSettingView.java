/*
 * View contract the presenter drives to refresh toggle item states and to show alerts, a
 * confirmation or the room introduction.
 */
package com.duowan.live.live.living.voicechat.setting;

public interface IVoiceChatMoreSettingView {
    void updateMicItem(boolean isChecked);
    void updateEchoCancellationItem(boolean isChecked);
    void updateRenderCaptureItem(boolean isChecked);
    void firstEchoCancellationAlert();
    void showClearBeckoningConfirm();
    void showRoomIntroduction();
}
