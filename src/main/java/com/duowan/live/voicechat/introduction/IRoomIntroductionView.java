package com.duowan.live.voicechat.introduction;

import com.duowan.HUYA.GetMakeFriendsAnnouncementRsp;
import com.duowan.HUYA.SetMakeFriendsAnnouncementRsp;

/**
 * View side of the room introduction dialog, as RoomIntroductionPresenterImpl drives it.
 */
public interface IRoomIntroductionView {

    void onRoomIntroductionReleaseSuccess(SetMakeFriendsAnnouncementRsp rsp);

    void onGetRoomIntroduction(GetMakeFriendsAnnouncementRsp rsp);

    void onGetRoomIntroductionFail();

    void onRoomIntroductionReleaseFail(String errorTips);
}
