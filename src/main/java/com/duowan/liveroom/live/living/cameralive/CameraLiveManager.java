/*
 * Live manager for camera streaming that, once the live user id is set, broadcasts a
 * UserIdSetEvent and a DecoderMessage through ArkUtils; start and stop just defer to the base
 * class.
 */
package com.duowan.liveroom.live.living.cameralive;

import com.duowan.HUYA.UserId;
import com.duowan.auk.ArkUtils;
import com.dallevex.live.liveroom.baselive.module.BaseLiveManager;

import decoder.DecoderMessage;
import livesettings.UserIdSetEvent;

public class CameraLiveManager extends BaseLiveManager {

    public CameraLiveManager() {

    }

    /***
     * 用户登录设置
     */
    @Override
    public void onLiveUserIdSet(UserId userId) {
        super.onLiveUserIdSet(userId);

        // Sent after the base class has handled the id, in this order.
        ArkUtils.send(new UserIdSetEvent());
        ArkUtils.send(new DecoderMessage());
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
