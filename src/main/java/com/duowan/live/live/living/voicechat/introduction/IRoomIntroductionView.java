/*
 * Callbacks the room introduction presenter uses to hand results back to its screen: a response
 * object for a successful fetch or save, a failure notice otherwise.
 */
package com.duowan.live.live.living.voicechat.introduction;

import com.duowan.HUYA.GetMakeFriendsAnnouncementRsp;
import com.duowan.HUYA.SetMakeFriendsAnnouncementRsp;

/**
 * Description: 房间介绍 - V
 *
 * @see {@link RoomIntroductionDialogFragment}
 */
public interface IRoomIntroductionView {

    /**
     * The response is passed straight through from the save-success event.
     */
    void onRoomIntroductionReleaseSuccess(SetMakeFriendsAnnouncementRsp setting);

    void onGetRoomIntroduction(GetMakeFriendsAnnouncementRsp sAnnouncement);

    void onGetRoomIntroductionFail();

    /**
     * A null or empty message asks the view to show its own default failure text.
     */
    void onRoomIntroductionReleaseFail(String msg);

}
