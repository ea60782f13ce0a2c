package com.duowan.live.activeCenter.api.event;

import com.duowan.HUYA.EUPOrderType;

/**
 * These type IDs come from EUPOrderType values at class load. They are not compile-time constants,
 * so they cannot be switch case labels.
 */
public class ActiveCenterInterface {

    //活动ID
    public static final int TYPE_ACTIVE = EUPOrderType.EUPActIndexRuleOrder.value();
    //招聘ID
    public static final int TYPE_RECRUITMEN = EUPOrderType.EUPActRecruitRuleOrder.value();
    //游戏ID
    public static final int TYPE_GAME_ID = EUPOrderType.EUPLiveToolBottomOrder.value();


    public static class GetActiveEventInfo {
        public int mGameId;
        public int mType;

        /**
         * mGameId stays 0 with this constructor.
         */
        public GetActiveEventInfo(int type) {
            mType = type;
        }

        public GetActiveEventInfo(int type, int game_id) {
            mType = type;
            mGameId = game_id;
        }
    }
}
