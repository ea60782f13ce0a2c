/*
 * Presenter contract the introduction dialog uses to request the room text and publish an edited
 * one.
 */
package com.duowan.liveroom.live.living.voicechat.introduction;

import com.duowan.live.common.framework.IPresenter;

public interface IRoomIntroductionPresenter extends IPresenter {
    void fetchRoomIntroduction();

    void releaseRoomIntroduction(String newIntroduction);
}
