/*
 * Callbacks the presenter uses to reach the seat dialog: follow and unfollow results,
 * follow-status answers, replacement seat data, a close request and access to the hosting
 * activity.
 */
package com.duowan.liveroom.live.living.voicechat.micaction;

import android.app.Activity;

import com.duowan.HUYA.MeetingSeat;
import com.live.subscribe.callback.AddSubscribeResult;
import com.live.subscribe.callback.DelSubscribeResult;
import com.live.subscribe.callback.SubscribeAnchorStatus;

public interface IVoiceChatClickUserView {
    Activity getActivity1();

    void hideFragment();

    void onAddSubscribe(AddSubscribeResult result);

    void onDelubscribe(DelSubscribeResult result);

    void onSubscribeAnchorStatusSuccess(SubscribeAnchorStatus status);

    void updateSeatInfo(MeetingSeat meetingSeat);
}
