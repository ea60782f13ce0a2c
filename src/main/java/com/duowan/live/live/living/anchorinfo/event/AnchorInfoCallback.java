/*
 * Groups the holders that are posted on the event bus about the presenter: level pushes,
 * contribution score, level progress, share rank, popularity and contribution count. Each one is
 * set only through its constructor, and those with final fields cannot change after they are
 * posted. EmptyHolder and DeprecatedPlaceholder carry no data.
 */
package com.duowan.live.live.living.anchorinfo.event;

import com.duowan.HUYA.PresenterLevelNotice;
import com.duowan.HUYA.PresenterLevelProgressRsp;

public interface AnchorInfoCallback {

    /**
     * Posted by handlePresenterLevel after it decodes a level push.
     */
    class PresenterLevelEvent {

        public final PresenterLevelNotice presenterLevel;

        public PresenterLevelEvent( PresenterLevelNotice presenterLevel ) {
            this.presenterLevel = presenterLevel;
        }
    }

    class EmptyHolder {
    }

    @Deprecated
    class DeprecatedPlaceholder {
    }

    /**
     * Pairs a user id and a score with a response state; BaseAnchorInfoPresenter posts it with
     * NORMAL after a contribution push for the logged-in uid, and onPresenterContributionNotify
     * passes the score to setCharm.
     */
    class ContributePresenterInfo {

        public long uid;
        public long score; //贡献分数

        public ResponseState responseState;

        /**
         * Tells listeners whether the score comes from a normal, empty or failed result.
         */
        public enum ResponseState {
            NORMAL,
            EMPTY,
            ERROR,
        }

        public ContributePresenterInfo( long uid, long score, ResponseState responseState ) {
            this.uid = uid;
            this.score = score;
            this.responseState = responseState;
        }
    }

    /**
     * The presenter's level progress, or null when the request failed.
     */
    class PresenterLevelCallback {
        public final PresenterLevelProgressRsp response;

        public PresenterLevelCallback(PresenterLevelProgressRsp response) {
            this.response = response;
        }
    }

    /**
     * A decoded presenter level push, for the landscape anchor info.
     */
    class PresenterLevelNoticeCallback {
        public final PresenterLevelNotice notice;

        public PresenterLevelNoticeCallback(PresenterLevelNotice notice) {
            this.notice = notice;
        }
    }

    /**
     * The presenter's share rank of the live, -1 when the request failed.
     */
    class HostRankCallback {
        public final int hostRank;

        public HostRankCallback(int hostRank) {
            this.hostRank = hostRank;
        }
    }

    class PopularityCallback {
        public final int popularity;

        public PopularityCallback(int popularity) {
            this.popularity = popularity;
        }
    }

    class ContributionCountCallback {
        public final int count;

        public ContributionCountCallback(int count) {
            this.count = count;
        }
    }
}
