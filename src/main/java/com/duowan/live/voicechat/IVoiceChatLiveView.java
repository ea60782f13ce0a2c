/*
 * Lists the callbacks a voice-chat live screen offers on top of the base living view. They cover
 * room transfer results and start failures, the room background, mic seats, meeting statistics,
 * the more-menu red dot, and creating its media manager.
 */
package com.duowan.live.voicechat;

import media.MediaManagerBase;

import com.duowan.HUYA.MeetingStat;
import com.duowan.live.voicechat.bean.MicSeatData;
import com.dallevex.live.liveroom.baselive.IBaseLivingView;

import java.util.ArrayList;

public interface IVoiceChatLiveView extends IBaseLivingView {

    void showTransferRoomResult(String msg, int reason);

    void setRoomBackground(String url);

    /**
     * 开启直播成功
     */
    void handlerStartLiveSuccess();

    /**
     * 更新麦位信息
     *
     * @param micInfos
     */
    void updateMicSeatList(ArrayList<MicSeatData> micInfos);

    /**
     * 更新‘更多’设置项上的小红点
     *
     * @param isShow
     */
    void updateMoreRedPoint(boolean isShow);

    /**
     * 更新连麦统计数据
     * @param stat
     */
    void updateMeetingStat(MeetingStat stat);

    /**
     * 显示多人连麦更多设置
     */
    void showVoiceChatMoreSetting();

    MediaManagerBase createMediaManager();

    void showMeetingBeginFail();

}
