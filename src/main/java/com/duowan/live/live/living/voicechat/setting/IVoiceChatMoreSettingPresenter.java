/*
 * Presenter contract for the voice chat more-settings panel, with one method per panel action;
 * several take the FragmentManager or Activity they need to open a dialog or screen.
 */
package com.duowan.live.live.living.voicechat.setting;

import android.app.Activity;
import android.app.FragmentManager;

import com.duowan.live.common.framework.IPresenter;

public interface IVoiceChatMoreSettingPresenter extends IPresenter {
    /**
     * Takes the uid whose mic is affected and the requested mute flag.
     */
    void anchorMicOperation(long mutableUid,boolean isMute);
    void clearBeckoning(long item);
    void roomIntroduction();
    void showFeedbackDialogFragment(FragmentManager fm);
    void echoCancellationOperation();
    void setRenderCaptureOn();
    void showMixDialogFragment(FragmentManager fm);
    void confirmClearBeckoning();
    void onPkClicked();
    void onPlayAccompanyClicked(FragmentManager fm);
    void onMessageClicked(Activity activity);
}
