package com.duowan.live.live.living.voicechat.introduction;

import com.duowan.live.common.framework.IPresenter;

/**
 * Description: 房间介绍 - P
 *
 * @see {@link RoomIntroductionDialogFragment}
 */
public interface IRoomIntroductionPresenter extends IPresenter{
    /**
     *  获取内容
     */
    void getRoomIntroduction();

    /**
     * 保存公告
     */
    void saveRoomIntroduction(String content);
}
