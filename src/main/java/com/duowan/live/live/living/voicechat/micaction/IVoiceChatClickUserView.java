/*
 * Callbacks the dialog fragment implements: subscribe and unsubscribe results, subscription
 * status, a replacement seat, a request to close, and access to its host activity.
 */
package com.duowan.live.live.living.voicechat.micaction;

import android.app.Activity;

import com.duowan.HUYA.MeetingSeat;
import com.duowan.live.one.module.anchor.AnchorCallback;
import com.duowan.live.one.module.subscribe.SubscribeCallback;

public interface IVoiceChatClickUserView {

    void onAddSubscribe(AnchorCallback.AddSubscribe addSubscribe);

    void onDelubscribe(AnchorCallback.DelSubscribe delSubscribe);

    void onSubscribeAnchorStatusSuccess(SubscribeCallback.SubscribeAnchorStatusSuccess subscribeAnchorStatusSuccess);

    void updateSeatInfo(MeetingSeat mSeatInfo);

    void hideFragment();

    Activity getActivity1();
}
