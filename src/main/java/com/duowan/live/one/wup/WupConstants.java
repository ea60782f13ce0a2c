/*
 * Holds the string constants for remote calls: base hosts, default request and response keys,
 * servant names under GameLive, and function names under GameLive.FuncName. The base hosts are
 * chosen from ArkValue.debuggable(), and the rest are fixed literals. The nested interfaces extend
 * WupConstants, so code that refers to GameLive also sees the hosts and keys without qualifying
 * them. Nothing here holds mutable state, and no call order is needed beyond the interface being
 * initialized before first use.
 */
package com.duowan.live.one.wup;

import com.duowan.auk.ArkValue;

public interface WupConstants {

    /**
     * Debug builds send every call to this one host. DEFAULT_URL, SPEEDUP_URL and METRIC_URL all
     * fall back to it, so in debug they cannot be routed apart.
     */
    String DEFAULT_URL_DEBUG = "http://203.0.113.10:8084";
    String DEFAULT_URL_RELEASE = "http://wup.live.example/";
    /**
     * Because this initializer calls a method, it is not a compile-time constant. It is evaluated
     * once, when the interface is initialized, so a later change in debuggable() does not switch
     * the host while the process runs.
     */
    String DEFAULT_URL = ArkValue.debuggable() ? DEFAULT_URL_DEBUG : DEFAULT_URL_RELEASE;

    /**
     * The speed-up and metric hosts repeat the same debug-or-release choice as DEFAULT_URL. For
     * example, if debuggable() returns false, DEFAULT_URL, SPEEDUP_URL and METRIC_URL take three
     * different release hosts; if it returns true, all three are equal to DEFAULT_URL_DEBUG.
     */
    String SPEEDUP_URL = ArkValue.debuggable() ? DEFAULT_URL_DEBUG : "http://d.wup.live.example/";
    String METRIC_URL = ArkValue.debuggable() ? DEFAULT_URL_DEBUG : "http://stat.wup.live.example/";

    /**
     * These are plain literals and therefore compile-time constants. Java inlines them into
     * calling classes, so after changing one, rebuild every class that reads it.
     */
    String DEFAULT_REQ_KEY = "tReq";
    String DEFAULT_RSP_KEY = "tRsp";
    String KEY_CODE = "";

    /**
     * Extending WupConstants lets servant-name users reach DEFAULT_URL and the keys through
     * GameLive as well. The servant strings do not share one letter-case pattern: compare
     * "videogateway" with "ActivityUIServer" and "PropsUIServer". Copy each value exactly as
     * written rather than deriving it from the constant's name.
     */
    interface GameLive extends WupConstants {
        String VIDEO_GATEWAY = "videogateway";
        String PRESENTER_SERVER_NAME = "presenterui";
        String ON_LIVE_SERVER_NAME = "onlineui";
        String HUYA_USER_SERVANT_NAME = "huyauserui";
        String MLIVE_SERVANT_NAME = "mliveui";
        String HUYA_Activity_SERVANT_NAME = "ActivityUIServer";
        String GAME_LIVE_SERVER_NAME = "liveui";
        String MOBILE_LIVE_SERVER_NAME = "mobileui";
        String PROPS_SERVER_NAME = "PropsUIServer";
        String REVENUE_SERVANT_NAME = "revenueui";
        String COMMUI = "commui";
        /**
         * This is the servant name for metric calls. METRIC_URL above is a separate host constant,
         * and nothing in this file ties the two together.
         */
        String METRIC = "metric";

        /**
         * This interface only holds function-name strings and does not extend WupConstants. It
         * reaches no hosts or keys itself, so a caller must pair a FuncName value with a servant
         * name and a host on its own.
         */
        interface FuncName {
            String PRESENTER_HEART_BEAT = "OnLiveHeartBeat";
            String METRIC_REPORT = "report";
            String LAUNCH_REQUEST = "doLaunch";
            String SUBSCRIBE = "subscribe";
            String UNSUBSCRIBE = "unsubscribe";
            String GET_SUBSCRIBED_COUNT = "getSubscribedCount";
            String SUBSCRIBE_LIST = "getSubscribeToPresenterList";
            String STOP_LIVE = "stopLive";
            String ENTER_LIVE_BY_CHANNEL = "enterLiveByChannel";
            String GET_BLACK_LIST = "getBlackList";
            String GET_AUDITOR_LIST = "getAuditorList";
            String PRESENTER_VERIFY_INFO = "getPresenterVeriInfo";
            String GET_LIVE_INFO_BY_UID = "getLiveInfoByUid";
            String TRANS_MSG_TO_VIEWER = "transMsgToViewer";
            String CHANGE_LIVE_INFO = "changeLiveInfo";
            String QUERY_CURRENT_LIVE_DETAILS = "queryCurrentLiveDetails";
            String CHANGE_UP_STREAM = "changeUpStream";
            String GET_LIVING_STREAM_INFO = "getLivingStreamInfo";
            String GET_IP_BY_DOMAIN = "getIpByDomain";
            String START_PLAY = "startVoteAndShow";
            String STOP_PLAY = "stopShow";
            String ACTIVE_PRESENTER = "activePresenter";
            String ADD_BLACK = "addBlack";
            String DEL_BLACK = "delBlack";
            String INVITE_PK = "invitePK";
            String RESPONES_PK_INVITATION = "responesPKInvitation";
            String ALTER_AUDITOR = "alterAuditor";
            String MUTE_ROOM_USER = "muteRoomUser";
            String STOP_PK = "stopPK";
            String SEARCH_SONG = "searchSong";
            String GET_SONG_LIST = "getSongList";
            String GET_COM_LIST = "getComList";
            String GET_PLAY_PANEL = "getShowPanel";
            String SEND_CARD_PACKAGE_ITEM = "sendCardPackageItem";
            String GET_RELATION = "getRelation";
            String BEGIN_CHARADES = "beginCharades";
            String STOP_CHARADES = "stopCharades";
            String CHANGE_STREAM_SETTING = "changeStreamSetting";
            String REPORT_SONG_PLAY = "reportSongPlay";
            String START_PK_MODE = "startPKMode";
            String STOP_PK_MODE = "stopPKMode";
            String CLOSE_VOTE = "closeVote";
            String START_VOTE = "startVote";
            String STOP_VOTE = "stopVote";
            String GET_NEXT_QUESTION = "getNextQuestion";
            String GET_PROPS_LIST = "getPropsList";
            /**
             * The string here does not spell out the constant's name. When tracing this call,
             * search for BEGIN_LIVE or for the literal as written, not for a word taken from the
             * name.
             */
            String BEGIN_LIVE = "pridaTor";
            String END_LIVE = "endLive";
            String GET_LIVING_INFO = "getLivingInfo";
            String GET_BLOCK_THRESHOLD_INFO = "getBlockThresholdInfo";
            String GET_CHARADES_RANK_NOTICE = "getCharadesRankNotice";
            String PUSH_BANNER_NOTICE = "pushBannerNotice";
            String GET_IM_MSG_HISTORY = "getIMMsgHistory";
            String GET_USER_TYPE = "getUserType";
            String GET_USER_PROFILE = "getUserProfile";
            String QUERY_BADGE_INFO = "queryBadgeInfo";
            String SET_BADGE_V = "setBadgeV";
            String SEND_IM_MSG = "sendIMMsg";
            String GET_NEW_IM_MSG_COUNT = "getNewIMMsgCount";
            String GET_USER_SETTING = "getUserSetting";
            String SET_USER_SETTING = "setUserSetting";
            String GET_VIP_BAR_LIST = "getVipBarList";
            String GET_OPEN_RTMP_ADDR = "getOpenRtmpAddr";
            String OPEN_RTMP_END_LIVE = "openRtmpEndLive";
            String GET_PRESENTER_CONFIG = "getPresenterConfig";
            String QUERY_PRESENTER_HISTORY = "getPresenterHistory";
            String GET_LIVE_HISTORY_BY_UID = "getLiveHistoryByUid";
            String START_SPEED_UP = "startSpeedup";
            /**
             * The four link-mic constants on this and the next three lines use strings whose
             * wording differs from their constant names. Keep each literal exactly as it stands.
             */
            String GET_LINK_MIC_STAT = "getMSytaToStat";
            String LINK_MIC_ACTION = "MSytaToAction";
            String LINK_MIC_SEARCH = "sytatoSearch";
            String VIDEO_LINK_MIC_ACTION = "MVideoSytaToAction";
            String START_PK_ROUND = "startPKRound";
            /**
             * The literal is sent exactly as written. Changing its spelling to match the constant
             * name would make it a different function name.
             */
            String QUERY_PRESENTER_LIVE_INCOME = "queryPresneterLiveIncome";
            String QUERY_PHONE_BIND = "getPhoneByUserId";
            String GET_LIVE_SUMMARY = "getLiveSummary";
            String GET_HOT_FIX_UPDATE_INFO = "getHotFixUpdateInfo";
            // 本场礼物详情
            String QUERY_GIFT_DETAILS = "queryGiftDetails";
            String QUERY_POPUP_DATA = "queryPopupData";
            String GET_LIVE_SHARE_RANK = "getLiveShareRank";
            String GET_LIVE_SHARE_COUNT_INFO = "getLiveShareCountInfo";
            String GET_HOST_LIVE_SHARE_RANK = "getHostLiveShareRank";
            String GET_MOBILE_PROPS_ITEM = "getMobilePropsItem";
            String GET_FACE_RANK_PRESENTER = "getFaceRankPresenter";
            String GET_V_OPRATION_RECORD = "getVOperationRecord";
            String REPORT_DETAIL_V2 = "reportDetailV2";
            String SWITCH_NOTIFY_SETTING = "switchIMMsgNotify";
            String GET_MSG_NOTIFY_SETTING = "getIMMsgNotifySetting";
            String GET_MSG_SESSION = "getIMMsgSession";
            String MARK_READ_IM_MSG = "markReadIMMsg";
            String GET_LIVE_SHARE_PRESENTER = "getLiveSharePresenter";
            String CONTRIBUTION_PRESENTINFO = "getContributionPresenterInfo";
            String CONTRIBUTION_RANK = "getContributionRank";
            String CONTRIBUTION_WEEK_RANK = "getWeekRankList";
            String GET_SUBSCRIBE_STATUS = "getSubscribeStatus";
            String GET_USER_INFO_BY_YY = "getYYUserInfo";
            String GET_USER_HD_AVATAR = "getUserHDAvatar";
            String GET_RELATION_LIST_EX = "getRelationListEx";
            String GET_QCLOUD_LINK_MIC_TOKEN = "getQcloudSytaToToken";
            String GET_MOBILE_PROPS_LIST = "getMobilePropsList";
            String GET_BANNER_RESOURCE_LIST = "getBannerResourceList";
            /**
             * This holds the same string as PRESENTER_VERIFY_INFO. Both constants therefore name
             * one function, and code that compares against either will match the same call.
             */
            String GET_PRESENTER_VERI_INFO = "getPresenterVeriInfo";
            String GET_H5_ACTIVITY_INFO = "getH5ActivityInfo";
            String GET_FANS_SUPPORT_LIST = "getFansSupportList";
            String GET_FANS_SCORE_UP_LIST = "getFansScoreUpList";
            String GET_LIVE_GAME_INFO = "getLiveGameInfo";
            String REPORT_MOBILE_UPDATE_RESULT = "reportMobileUpdateResult";
            String GET_MOBILE_UPDATE_INFO = "getMobileUpdateInfo";
            String GET_PRESENTER_AUTH_CHANNEL = "getPresenterAuthChannel";
            String SET_MOBILE_PUSH_TOKEN_INFO = "setMobilePushTokenInfo";
            String UNBIND_MOBILE_PUSH_TOKEN = "unbindMobilePushToken";
            String GET_BADGE_CONFIG_INFO = "getBadgeConfigInfo";
            String GET_MOBILE_PRESENTER_CHANNEL = "getMobilePresenterChannel";
            String GET_ACTIVE_EVENT_INFO = "getActiveEventInfo";
            String GET_MY_LIST_ANNOUNCEMENT = "getPresenterLiveAnnouncement";
            String SET_MY_LIST_ANNOUNCEMENT = "setPresenterLiveAnnouncement";
            String GET_DYNAMIC_LIST_BY_NAME = "getDynamicListByName";
            String GET_ZHU_SHOU_LIVEING_GAME_LIST = "getZhuShouLivingGameList";
            /**
             * The literal's spelling differs from the constant name. Keep it as written, because
             * that string is the function name this constant carries.
             */
            String GET_M_LAUNCH_CONFIG = "getMLuanchConfig";
            String MOD_PRESENTER_LIST = "modPresenterList";
            String GET_AUTH_AUDITED_INFO_BY_UID = "getAuthAuditedInfoByUid";
            String GET_CONF_SHOW = "getConfShow";
            /**
             * Unlike most entries, this value starts with an upper-case letter. Preserve its case
             * when copying it, since a string with different case is a different function name.
             */
            String GET_INFO_FROM_VG = "GetInfoFromVG";
            String GET_WEEK_STAR_PROPS_IDS = "getCurWeekStarPropsIds";
            String GET_WEEK_STAR_RANK_LIST = "getPrensenterCurWeekRankings";
            /**
             * Three week-star names appear together on this and the two lines above, and their
             * literals do not match their constant names word for word. Look up each value here
             * rather than guessing it from the name.
             */
            String GET_WEEK_STAR_LIST = "getWeekStarPropsDetail";
        }
    }

    /**
     * The accompany-order calls (servant "accompanyui"): they see the hosts and default keys.
     */
    interface Accompany extends WupConstants {
    }

    /** The ban-query calls (servant "banproxyui"); they share the hosts and keys above. */
    interface UdbBanProxy extends WupConstants {
    }
}
