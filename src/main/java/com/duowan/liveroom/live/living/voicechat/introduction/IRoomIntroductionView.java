/*
 * Callbacks the presenter invokes on the dialog with the fetched announcement response, a fetch
 * failure, a publish success response or a publish failure message.
 */
package com.duowan.liveroom.live.living.voicechat.introduction;

import com.duowan.HUYA.GetMakeFriendsAnnouncementRsp;
import com.duowan.HUYA.SetMakeFriendsAnnouncementRsp;

public interface IRoomIntroductionView {
    void onGetRoomIntroduction(GetMakeFriendsAnnouncementRsp event);

    void onGetRoomIntroductionFail();

    void onRoomIntroductionReleaseSuccess(SetMakeFriendsAnnouncementRsp event);

    void onRoomIntroductionReleaseFail(String msg);
}
