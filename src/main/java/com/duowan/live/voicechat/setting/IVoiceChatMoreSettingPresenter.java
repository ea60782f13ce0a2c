/*
 * Declares what the more-settings panel asks of its presenter; MoreSettingDialogFragment calls
 * these from its tile taps and from its confirm dialog.
 */
package com.duowan.live.voicechat.setting;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dallevex.live.interact.game.api.bean.ComponentInfo;

/**
 * Actions behind the voice-chat more-settings panel.
 */
public interface IVoiceChatMoreSettingPresenter {

    void clearBeckoning();

    /**
     * The fragment passes the room id here after the clear-beckoning confirmation.
     */
    void clearBeckoningById(long uid);

    void showPlayAccompany(FragmentManager fragmentManager);

    void openRoomIntroduction();

    void openMessage(FragmentActivity activity);

    void showPridaTorNotice(FragmentManager fragmentManager, ComponentInfo componentInfo, RecyclerView.Adapter adapter);
}
