/*
 * Holds string constants for other code to share: keys, a log tag, and two action strings in
 * reverse-domain form for the guess and notification-click broadcasts. It has no logic of its own.
 */
package com.duowan.live.push;

public class ServiceConstKey {

    public static final String EXIT_CHANNEL_PAGE = "exit_channel_page";
    public static final String TAG            = "push message Tag";
    public static final String USER_ID        = "user_id";
    public static final String CHENNEL_SUBID  = "chennel_subid";
    public static final String LOGIN_STATE    = "login_state";
    public static final String SHOW_GUESS     = "show_guess";
    public static final String SHOW_NOTICE    = "show_notice";
    public static final String GUESS_INTENT   = "com.duowan.kiwi.guess";

    public static final String NOTIFY_CLICK_INTENT = "com.duowan.kiwi.notify_click";

    /**
     * 直播结束的通知
     */
    public static final String CAMERA_LIVING_END = "camera_living_end";

}
