/*
 * Exposes the voice chat room API as a service. When the service is created it starts
 * VoiceChatModule through Ark. After that, each getter builds a new VoiceChatLiveView or
 * VoiceChatLivingFragment, since the service keeps no state of its own. The remaining members
 * return a fixed view tag and forward password requests to SetPasswordActivity.
 */
package com.dallevex.voicechat.impl;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.duowan.auk.Ark;
import com.duowan.live.voicechat.api.IVoiceChatRoomApi;
import com.duowan.live.voicechat.living.VoiceChatLiveView;
import com.duowan.live.voicechat.module.VoiceChatModule;
import com.duowan.liveroom.live.living.voicechat.password.SetPasswordActivity;
import com.duowan.liveroom.BaseMediaLiveView;
import com.duowan.liveroom.LiveRoomBaseFragment;
import com.dallevex.live.service.BaseService;
import com.dallevex.voicechat.living.VoiceChatLivingFragment;

/**
 * 语音聊天室实现类
 */
public class VoiceChatRoomService extends BaseService implements IVoiceChatRoomApi {

    @Override
    public void onCreate() {
        super.onCreate();
        Ark.startModule(VoiceChatModule.class);
    }

    @Override
    public String getVoiceChatMediaLiveViewTag() {
        // The tag is a constant, so any caller that stores or looks up the view under this string
        // gets the same key every time.
        return "VoiceChatLiveView";
    }

    @Override
    public BaseMediaLiveView getVoiceChatMediaLiveView(final Context context) {
        return new VoiceChatLiveView(context);
    }

    @Override
    public LiveRoomBaseFragment getVoiceChatLiveFragment() {
        return new VoiceChatLivingFragment();
    }

    @Override
    public void startPasswordForResult(FragmentActivity activity, boolean setPassword, int requsetCode) {
        // setPassword and requsetCode pass through unchanged, so the caller's activity must match
        // its result against the code it supplied.
        SetPasswordActivity.startSetPasswordActivity(activity, setPassword, requsetCode);
    }
}
