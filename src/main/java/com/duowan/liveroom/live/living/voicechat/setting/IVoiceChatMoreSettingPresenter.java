/*
 * Declares the actions that VoiceChatMoreSettingDialogFragment forwards to its presenter from item
 * clicks and confirm dialogs. Lifecycle calls come from IPresenter.
 */
package com.duowan.liveroom.live.living.voicechat.setting;

import android.app.Activity;
import android.app.FragmentManager;

import com.duowan.live.common.framework.IPresenter;

public interface IVoiceChatMoreSettingPresenter extends IPresenter {

    void clearAllBeckoning();

    void clearBeckoning(long uid);

    /**
     * The fragment passes the live uid and the current LiveConfig.isMicEnabled() value as mute.
     */
    void toggleMicForUser(long uid,boolean mute);

    void openMessageList(Activity activity);

    void showFeedback(FragmentManager fragmentManager);

    void showLiveNotice(FragmentManager fragmentManager, MoreSettingItem item, MoreSettingAdapter mAdapter);

    void openRoomIntroduction();

    void playAccompany(FragmentManager manager);

    void toggleEchoCancellation();

    void togglePk();
}
