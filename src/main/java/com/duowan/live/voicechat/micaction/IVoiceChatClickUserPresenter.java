/*
 * Commands the clicked-seat panel gives its presenter: set the seat, then mute, unmute, lock,
 * unlock, kick, follow, unfollow, open the user's profile, or start a room transfer.
 */
package com.duowan.live.voicechat.micaction;

import androidx.fragment.app.FragmentManager;

import com.duowan.HUYA.MeetingSeat;
import com.duowan.live.common.framework.IPresenter;

public interface IVoiceChatClickUserPresenter extends IPresenter {

    void setSeatInfo(MeetingSeat seatInfo);

    void muteMic(long userId);

    void quitMic(long userId);

    void unLockMic(long userId);

    void lockMic(long userId);

    void unMuteMic(long userId);

    void cancelSubscribe();

    void showUserInfoFragment(FragmentManager fragmentManager, int from);

    void subscribe();

    void takeOver(long userId);


}
