/*
 * Declares the actions the mic-user dialog hands to its presenter: seat operations keyed by a
 * session id, subscribe and unsubscribe, room transfer, seat setup and opening the user info
 * screen.
 */
package com.duowan.live.live.living.voicechat.micaction;

import android.app.FragmentManager;

import com.duowan.HUYA.MeetingSeat;
import com.duowan.live.common.framework.IPresenter;

public interface IVoiceChatClickUserPresenter extends IPresenter {
    void quitMic(long sessionId);

    void muteMic(long sessionId);

    void unMuteMic(long sessionId);

    void lockMic(long sessionId);

    void unLockMic(long sessionId);

    void subscribe();

    void cancelSubscribe();

    void initSubscribeInfo();

    void transferLiveMeetingRoom(long sessionId);

    void initSeatInfo(MeetingSeat mSeatInfo);

    void showUserInfoFragment(FragmentManager fragmentManager);

}
