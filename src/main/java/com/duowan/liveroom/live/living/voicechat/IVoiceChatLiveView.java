/*
 * Callbacks the voice chat presenter drives on its screen: start success, missing audio
 * permission, room transfer result, background url, meeting start failure, meeting stats and mic
 * seat list.
 */
package com.duowan.liveroom.live.living.voicechat;

import com.duowan.HUYA.MeetingStat;
import com.duowan.liveroom.live.baselive.IBaseLivingView;
import com.dallevex.pk.data.MicSeatData;

import java.util.ArrayList;

/**
 *
 * 直播
 */
public interface IVoiceChatLiveView extends IBaseLivingView {
    void handlerStartLiveSuccess();

    void showNoAudioPermission();

    void showTransferRoomResult(String targetNick, int result);

    void setRoomBackground(String url);

    void showMeetingBeginFail();

    void updateMeetingStat(MeetingStat meetingStat);

    void updateMicSeatList(ArrayList<MicSeatData> micSeatList);
}
