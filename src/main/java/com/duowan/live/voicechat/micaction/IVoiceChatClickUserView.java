/*
 * Callbacks the clicked-seat presenter makes into its panel: get the hosting activity, close or
 * refresh for a changed seat, and deliver follow, unfollow and follow-status results.
 */
package com.duowan.live.voicechat.micaction;

import android.app.Activity;

import com.duowan.HUYA.MeetingSeat;

import events.AddSubscribeResult;
import events.DelSubscribeResult;
import events.SubscribeStatusResult;

public interface IVoiceChatClickUserView {

    Activity getActivity();

    void hideFragment();

    void updateSeatInfo(MeetingSeat seatInfo);

    void onAddSubscribe(AddSubscribeResult rsp);

    void onDelubscribe(DelSubscribeResult rsp);

    void onSubscribeAnchorStatusSuccess(SubscribeStatusResult rsp);

}
