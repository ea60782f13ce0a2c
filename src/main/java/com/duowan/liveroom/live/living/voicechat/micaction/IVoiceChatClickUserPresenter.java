/*
 * Presenter contract behind the mic-seat action dialog: the dialog hands it the seat through
 * loadSeat before building its views, then forwards each chosen row, passing the session id it was
 * shown with.
 */
package com.duowan.liveroom.live.living.voicechat.micaction;

import android.app.FragmentManager;

import com.duowan.HUYA.MeetingSeat;
import com.duowan.live.common.framework.IPresenter;

public interface IVoiceChatClickUserPresenter extends IPresenter {
    void showUserInfo(FragmentManager fragmentManager, int meetingStatMode);

    void removeFromMic(long sessionId);

    void muteMic(long sessionId);

    void unmuteMic(long sessionId);

    void lockMic(long sessionId);

    void unlockMic(long sessionId);

    void subscribe();

    void unsubscribe();

    void takeOver(long sessionId);

    void loadSeat(MeetingSeat meetingSeat);
}
