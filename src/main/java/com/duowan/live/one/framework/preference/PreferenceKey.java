/*
 * Names of the entries kept in the app's preference Config. Most are used as they are. Values
 * containing %d are templates that must be filled with String.format before use, which is how
 * GlobalPreference.getKey builds per-presenter keys. The number of %d markers in a template fixes
 * how many arguments the caller has to pass.
 */
package com.duowan.live.one.framework.preference;

public interface PreferenceKey {

    String KEY_BEAUTY_DERMABRASION_SCALE_PERCENT = "thin_beauty_dermabrasion_percent";
    String KEY_BEAUTY_WHITE_SCALE_PERCENT = "eye_beauty_white_percent";
    String KEY_EYE_SIZE_SCALE_PERCENT = "eye_size_scale_percent";
    String KEY_THIN_FACE_SCALE_PERCENT = "thin_face_scale_percent";
    String KEY_NEW_BEAUTY_WHITE_SCALE_PERCENT = "new_beauty_white_percent";
    String KEY_NEW_BEAUTY_DERMABRASION_SCALE_PERCENT = "new_beauty_dermabrasion_percent";
    String KEY_IS_MIRROR = "is_mirror";
    String KEY_NEW_FILTER_TYPE = "new_filter_type";
    String KEY_FILTER_TYPE = "filter_type";
    String KEY_IS_NEW_BEAUTY = "is_new_beauty";
    String KEY_HAS_MAKEUP = "has_makeup";
    String KEY_LIVE_DEFINITION = "live_definition";
    String KEY_LAST_UID = "last_uid";
    /**
     * Filled with the presenter id by GlobalPreference, so presenter 42 stores its last live id
     * under "last_live_id_42".
     */
    String LAST_LIVE_ID = "last_live_id_%d";
    String COPY_ANR = "copyanr";
    String REPORT_ANR = "reportanr";
    String LAST_THIRD_AVATAR = "lastThirdAvatar";
    String LAST_THIRD_NICK = "lastThirdNick";

    // setting param
    String KEY_GIFT_CHAT_ON = "gift_chat_on";
    String KEY_EXPOSURE_COMPENSATION_PERCENT = "exposure_compensation_percent";
    String KEY_IS_LIVE_POINT_EDITED = "is_live_point_edited";
    String KEY_AIR_LIVE_RESOLUTION = "air_live_resolution";
    String KEY_LIVE_COUNT = "live_count";
    String KEY_CHANNEL_ORIENTATION = "channel_orientation";
    String KEY_AIR_LIVE_BPS = "air_live_bps";
    String KEY_SHOW_REAL_NAME_TIP = "show_real_name_tip";
    /**
     * Read through GlobalPreference.isOpenLocation, which returns false when the entry is absent.
     */
    String KEY_OPEN_LOCATION = "open_location";
    /**
     * Unlike its neighbours, this value is camelCase; the stored entry is looked up by exactly
     * this string.
     */
    String KEY_IS_NEED_LAUNCH = "isNeedLaunch";
    String KEY_REJECT_ANCHOR_LINK = "new_reject_anchor_link";
    String KEY_REJECT_FACE_PK = "reject_face_pk";
    String KEY_HARD_CODED_STATUS = "hard_coded_status";
    String KEY_SUBSCRIBE_SHARE_ON = "subscribe_share_on";
    String KEY_IS_FIRST_RTMP_PUSH = "is_first_rtmp_push";
    String KEY_RECENT_SEARCH_MUSIC = "recent_search_music";
    String KEY_ANCHOR_LINK_ON = "anchor_link_on";
    String KEY_ANCHOR_IS_VERIFY = "anchor_is_verify";
    String KEY_ANCHOR_VERIFY_PRESENTER_NAME = "anchor_verify_presenter_name";
    String KEY_ANCHOR_VERIFY_AVATAR = "anchor_verify_avatar";
    String KEY_ANCHOR_VERIFY_URL = "anchor_verify_url";

    String KEY_SHOW_MORE_ANCHOR_INFO = "show_more_anchor_info";
    String KEY_LAND_BEAUTY_WHITE_SCALE_PERCENT = "land_beauty_white_percent";
    String KEY_LAND_BEAUTY_DERMABRASION_SCALE_PERCENT = "land_beauty_dermabrasion_percent";
    String KEY_RECENT_ANCHOR_LINK = "new_recent_anchor_link";
    String KEY_RECENT_FACE_PK = "recent_face_pk";

    String KEY_IS_FIRST_USE_COVER = "is_first_use_cover";

    String KEY_LAST_LABEL_ID = "last_label_id";
    String KEY_LAST_LABEL_NAME = "last_label_name";
    String KEY_START_LIVE_TIME = "start_live_time";
    String KEY_END_LIVE_TIME = "end_live_time";
    String KEY_LIVE_TIME = "live_time";
    String KEY_FIRST_ECHO_CANCELLATION_ON = "first_echo_cancellation_on";
    String KEY_ECHO_CANCELLATION_ON = "echo_cancellation_on";
    String KEY_BIG_TEXT_ON = "big_text_on";
    String KEY_CHEAT_WORDS = "cheat_words";
    /**
     * Holds one %d, so one number must be passed to String.format to get a concrete key.
     */
    String KEY_CHANNEL_LIST = "channel_list_%d";
    /**
     * Contains no %d, so formatting it with a presenter id yields "living_new_rules" for every
     * presenter.
     */
    String KEY_LIVING_NEW_RULES = "living_new_rules";
    String KEY_NEW_FLAG = "new_flag";

    /**
     * Template with a single numeric argument, e.g. 7 gives "active_pop_7".
     */
    String KEY_ACTIVE_POP = "active_pop_%d";

    // live mode
    String KEY_LAST_LIVE_MODE = "last_live_mode_%d";
    // channel id
    String KEY_LAST_CHANNEL_ID = "last_channel_id_%d_%d";
    // live name
    String KEY_LAST_LIVE_NAME = "last_live_name_%d";

    /**
     * Used as a prefix: GlobalPreference appends the presenter uid directly to it rather than
     * formatting it.
     */
    String KEY_DIVIDEND_STATUS = "dividend_status";

    String KEY_SPLASH_KEEPTIME = "key_splash_keeptime";
    String KEY_SPLASH_IMAGE = "key_splash_image";

    String KEY_SPLASH_TITLE = "key_splash_title";
    String KEY_SPLASH_ENDDATE = "key_splash_enddate";
    String KEY_SPLASH_BEGINDATE = "key_splash_begindate";
    String KEY_SPLASH_ISSKIP = "key_splash_isskip";
    String KEY_SPLASH_URL = "key_splash_url";
    String KEY_LAST_LIVING_STATE = "last_living_msg_state";
    String KEY_LAST_POPUP_TIME = "last_popup_time";
    String KEY_LAST_POPUP_NUM = "last_popup_num";
    String KEY_LAST_SHARE_TYPE = "last_share_type";
    String KEY_LAST_VIDEO_POINT_TIME = "last_video_point_time";
    String KEY_LAST_LOCATION_POPUP_TIME = "last_location_popup_time";
    String KEY_LAST_LOCATION_POPUP_NUM = "last_location_popup_num";
    String KEY_LAST_VIDEO_234G_NOTICE_TIME = "last_video_234g_notice_time";
    String KEY_UID_PHONE_BIND = "uid_phone_bind"; // 是否绑定了手机，以及绑定过的uid

    /**
     * Has no placeholder, so the presenter id passed through GlobalPreference.getKey does not
     * change the stored key.
     */
    String FIRST_LIVING = "first_living"; // 首次开播判断
    String GAME_NAME_LIST = "channel_setting_game_info";
    /**
     * Has the same string as GAME_NAME_LIST, so both constants read and write one stored entry.
     */
    String GAME_INFO_LIST = "channel_setting_game_info";

    /**
     * The %d is filled with the presenter id, giving one share flag per presenter.
     */
    String FIRST_LIVING_SHARE = "first_living_share_%d";
    String FIRST_LOGIN = "first_login_%d";

    /**
     * Needs three numeric arguments, e.g. 1, 2, 3 give "dynamic_read_1_2_3".
     */
    String DYNAMIC_READ = "dynamic_read_%d_%d_%d";

    String KEY_LOGIN_STATUS = "login_status";

}
