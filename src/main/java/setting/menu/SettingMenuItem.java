/*
 * Defines settings menu entries as shared constants, each pairing an icon drawable with a title
 * string and an optional sortOrder. Items built without a sortOrder keep RedDotData.NO_PARENT.
 * Each constant is one static instance, and equals is not overridden, so identity decides
 * equality. Changing the public enabled or badgeCount fields on a constant is seen by every place
 * that uses it.
 */
package setting.menu;

import com.duowan.live.R;

import reddot.RedDotData;

public class SettingMenuItem {
    public static final SettingMenuItem CAMERA_HEADER = new SettingMenuItem(R.drawable.hyzs_setting_camera_btn, R.string.hyzs_camera_header);
    /**
     * Constants given a third argument replace the default sortOrder. The values are only stored
     * in this class.
     */
    public static final SettingMenuItem SHARE = new SettingMenuItem(R.drawable.hyzs_setting_share_btn, R.string.hyzs_share, 57);
    public static final SettingMenuItem CHAT = new SettingMenuItem(R.drawable.hyzs_setting_chat_btn, R.string.hyzs_setting_chat);
    public static final SettingMenuItem VIDEO_POINT = new SettingMenuItem(R.drawable.hyzs_setting_video_point_btn_dark, R.string.hyzs_video_point, 59);
    public static final SettingMenuItem MESSAGE = new SettingMenuItem(R.drawable.hyzs_setting_message_btn, R.string.hyzs_message);
    public static final SettingMenuItem FEEDBACK = new SettingMenuItem(R.drawable.hyzs_setting_feed_back_btn, R.string.hyzs_feed_back, 52);
    public static final SettingMenuItem PERFORMANCE_DETECT = new SettingMenuItem(R.drawable.hyzs_setting_performance_detect, R.string.hyzs_performance_detect, 51);
    public static final SettingMenuItem GIFT_VOTE = new SettingMenuItem(R.drawable.hyzs_setting_gift_vote_btn, R.string.hyzs_gift_vote);
    public static final SettingMenuItem PUBLIC_SCREEN = new SettingMenuItem(R.drawable.hyzs_setting_public_screen, R.string.hyzs_public_screen);
    public static final SettingMenuItem TEXT_WIDGET = new SettingMenuItem(R.drawable.hyzs_starshow_text_control, R.string.hyzs_text_widget);
    public static final SettingMenuItem MUSIC = new SettingMenuItem(R.drawable.hyzs_setting_music_btn, R.string.hyzs_music);
    public static final SettingMenuItem BEAUTY_TEST_SETTING = new SettingMenuItem(R.drawable.hyzs_test_beauty_setting_icon, R.string.hyzs_beauty_test_setting);
    public static final SettingMenuItem MUTE_ON = new SettingMenuItem(R.drawable.hyzs_setting_mute_on_btn, R.string.hyzs_mute_on);
    public static final SettingMenuItem MUTE_OFF = new SettingMenuItem(R.drawable.hyzs_setting_mute_off_btn, R.string.hyzs_mute_off);
    public static final SettingMenuItem AD_PLUGIN = new SettingMenuItem(R.drawable.hyzs_setting_ad_plugin, R.string.hyzs_text_ad_plugin);
    /**
     * Shares its icon and title with AD_PLUGIN but is a separate instance, so the two are never
     * equal by reference and each carries its own mutable fields.
     */
    public static final SettingMenuItem AD_PLUGIN_ALT = new SettingMenuItem(R.drawable.hyzs_setting_ad_plugin, R.string.hyzs_text_ad_plugin);
    /**
     * The two PK level items reuse the test open and test close title strings.
     */
    public static final SettingMenuItem PK_LEFT_LEVEL = new SettingMenuItem(R.drawable.hyzs_starshow_pk_left_level_d, R.string.hyzs_hysdk_test_open);
    public static final SettingMenuItem PK_RIGHT_LEVEL = new SettingMenuItem(R.drawable.hyzs_starshow_pk_right_level_d, R.string.hyzs_hysdk_test_close);
    public static final SettingMenuItem BEGIN_LIVE_NOTICE = new SettingMenuItem(R.drawable.hyzs_setting_begin_live_notice, R.string.hyzs_begin_live_notice, 60);
    public static final SettingMenuItem CHANGE_LIVE_TITLE = new SettingMenuItem(R.drawable.hyzs_setting_live_title, R.string.hyzs_change_live_title, 53);
    public static final SettingMenuItem CLARITY = new SettingMenuItem(R.drawable.hyzs_setting_clarity_btn, R.string.hyzs_clarity, 56);
    public static final SettingMenuItem DEVICE_MULTI_LIVE = new SettingMenuItem(R.drawable.hyzs_ic_to_multi_device, R.string.hyzs_device_multi_live, 55);

    /**
     * These four items share the begin-live-notice icon and differ only in their titles.
     */
    public static final SettingMenuItem TEST_ECHO_ON = new SettingMenuItem(R.drawable.hyzs_setting_begin_live_notice, R.string.hyzs_test_echo_on);
    public static final SettingMenuItem TEST_ECHO_OFF = new SettingMenuItem(R.drawable.hyzs_setting_begin_live_notice, R.string.hyzs_test_echo_off);
    public static final SettingMenuItem TEST_FACT_CARTOON = new SettingMenuItem(R.drawable.hyzs_setting_begin_live_notice, R.string.hyzs_setting_test_fact_cartoon);
    public static final SettingMenuItem WAR = new SettingMenuItem(R.drawable.hyzs_setting_begin_live_notice, R.string.hyzs_war);

    /**
     * Android resource ids: titleRes holds an R.string value and iconRes an R.drawable value, as
     * the constants pass them.
     */
    public int titleRes;
    public int iconRes;
    public int sortOrder = RedDotData.NO_PARENT;
    /**
     * Starts at -1, and nothing in this class changes it.
     */
    public int badgeCount = -1;
    /**
     * Starts true for every item, and nothing here sets it to false.
     */
    public boolean enabled = true;

    public SettingMenuItem(int iconRes, int titleRes) {
        this.iconRes = iconRes;
        this.titleRes = titleRes;
    }

    /**
     * 第三个参数默认值为 {@link RedDotData#NO_PARENT}
     */
    public SettingMenuItem(int iconRes, int titleRes, int sortOrder) {
        this(iconRes, titleRes);
        // Runs after the field initializers and the two-argument constructor, so it overwrites the
        // NO_PARENT default.
        this.sortOrder = sortOrder;
    }
}
