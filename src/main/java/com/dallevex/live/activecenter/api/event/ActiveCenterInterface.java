/*
 * Holds the constants and event objects for activity-centre requests: tab codes, order-type codes
 * taken from EUPOrderType, and two plain message classes that carry a type and an optional second
 * value.
 */
package com.dallevex.live.activecenter.api.event;

import com.duowan.HUYA.EUPOrderType;

public class ActiveCenterInterface {
    public static final int IS_ALL = 0;// Get all events
    public static final int IS_REGISTERED = 1;// Registered event
    public static final int IS_TASK_REWARD = 2;//Task rewards
    public static final int TYPE_ACTIVE = EUPOrderType.EUPActIndexRuleOrder.value();// Activities
    public static final int TYPE_RECRUITMEN = EUPOrderType.EUPActRecruitRuleOrder.value();// Recruitment
    /**
     * Has no comment of its own; it takes its value from EUPOrderType.EUPLiveToolBottomOrder.
     */
    public static final int TYPE_GAME_ID = EUPOrderType.EUPLiveToolBottomOrder.value();

    /**
     * Request message carrying a type and, through the second constructor, a game id. The
     * one-argument form leaves mGameId at 0.
     */
    public static class GetActiveMain {
        public int mType;
        public int mGameId;

        public GetActiveMain(int type) {
            this.mType = type;
        }

        public GetActiveMain(int type, int gameId) {
            mType = type;
            mGameId = gameId;
        }
    }

    /**
     * Request message built by the containers. With the one-argument constructor mTabType stays 0,
     * the same value as IS_ALL.
     */
    public static class GetActiveEventInfo {
        public int mType;
        public int mTabType;

        public GetActiveEventInfo(int type) {
            this.mType = type;
        }

        public GetActiveEventInfo(int type, int tabType) {
            this.mType = type;
            this.mTabType = tabType;
        }
    }
}
