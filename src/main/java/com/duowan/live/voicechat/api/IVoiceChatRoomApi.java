/*
 * Contract for getting the voice-chat room's live fragment, its media live view and that view's
 * tag, and for opening the password screen for a result.
 */
package com.duowan.live.voicechat.api;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.duowan.liveroom.BaseMediaLiveView;
import com.duowan.liveroom.LiveRoomBaseFragment;

public interface IVoiceChatRoomApi {

    /**
     * Request-code value and extra key that go with the password flow.
     */
    interface Password {
        int VOICE_CHAT_SET_PASSWORD = 15;
        String PASSWORD_DATA = "password_data";
    }

    LiveRoomBaseFragment getVoiceChatLiveFragment();

    BaseMediaLiveView getVoiceChatMediaLiveView(Context context);

    String getVoiceChatMediaLiveViewTag();

    void startPasswordForResult(FragmentActivity fragment, boolean isPasswordState, int requestCode);
}
