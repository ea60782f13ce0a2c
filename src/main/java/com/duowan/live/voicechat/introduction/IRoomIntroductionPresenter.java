/*
 * Fetch and release operations for the room announcement.
 */
package com.duowan.live.voicechat.introduction;

import com.duowan.live.common.framework.IPresenter;

public interface IRoomIntroductionPresenter extends IPresenter {

    void fetchAnnouncement();

    void releaseAnnouncement(String announcement);
}
