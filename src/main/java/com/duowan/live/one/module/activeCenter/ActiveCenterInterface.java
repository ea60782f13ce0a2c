/*
 * Exposes three request kinds as int values taken from the EUPOrderType enum, and a request object
 * that pairs one of those kinds with an optional game id.
 */
package com.duowan.live.one.module.activeCenter;

import com.duowan.HUYA.EUPOrderType;

public class ActiveCenterInterface {
    /**
     * 活动类型
     */
    //活动
    public static final int TYPE_ACTIVE = EUPOrderType.EUPActIndexRuleOrder.value();

    //招聘
    public static final int TYPE_RECRUITMEN = EUPOrderType.EUPActRecruitRuleOrder.value();

    //游戏内的活动
    public static final int TYPE_GAME_ID = EUPOrderType.EUPLiveToolBottomOrder.value();

    public static class GetActiveEventInfo {
        //活动类型
        public int mType;
        //游戏Id
        public int mGameId;

        /**
         * Leaves mGameId at the int default 0, so kinds needing no game id use this form.
         */
        public GetActiveEventInfo(int type) {
            mType = type;
        }

        public GetActiveEventInfo(int type, int gameId) {
            mType = type;
            mGameId = gameId;
        }
    }


}
