/*
 * Declares the calls AnchorInfoLandPresenter makes on its view: setters for popularity, charm,
 * fans, contribution count and host rank, plus showing anchor info and presenter-level progress
 * and notices.
 */
package com.duowan.live.live.living.anchorinfo.presenter;

import com.duowan.live.live.living.anchorinfo.event.AnchorInfoCallback;

public interface IAnchorInfoLandView {
    void setPopularity(int count);
    void setCharm(long count);
    void setFans(int count);
    void setContributionCount(int contributionCount);
    void setHostRank(int hostRank);
    void showAnchorInfo();
    void setPresenterLevelProgress(AnchorInfoCallback.PresenterLevelCallback presenterLevelCallback);
    void showPresenterLevelNotice(AnchorInfoCallback.PresenterLevelNoticeCallback noticeCallback);
}
