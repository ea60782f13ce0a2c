/*
 * Describes one entry of the setting board menu: an icon drawable id, a label string id, and
 * display state for size, a red dot, an unread count and whether the entry is enabled. The static
 * instances are shared, and every field is public and mutable. A change such as setting enable to
 * false on one of them is therefore seen everywhere that instance is used. Each constructor sets
 * only its own arguments, and the rest keep the field defaults.
 */
package com.duowan.live.live.living.settingboard.item;

import com.duowan.live.R;

public class ItemData {
    public static final ItemData sBeautyItem = new ItemData(R.drawable.setting_beauty_btn, R.string.beauty_face);
    public static final ItemData sCameraItem = new ItemData(R.drawable.setting_camera_btn, R.string.camera_header);
    public static final ItemData sShareItem = new ItemData(R.drawable.setting_share_btn, R.string.share);
    public static final ItemData sChatItem = new ItemData(R.drawable.setting_chat_btn, R.string.chat_setting);
    public static final ItemData sLanleViaItem = new ItemData(R.drawable.setting_video_point_btn, R.string.video_point);
    public static final ItemData sMessageItem = new ItemData(R.drawable.setting_message_btn, R.string.private_message);
    public static final ItemData sFeedbackItem = new ItemData(R.drawable.setting_feed_back_btn, R.string.feed_back);
    public static final ItemData sPerformanceDetectItem = new ItemData(R.drawable.setting_performance_detect, R.string.performance_detect);
    public static final ItemData sPerformanceMessageItem = new ItemData(R.drawable.setting_performance_message, R.string.im_setting_msg_setting);
    public static final ItemData sGiftVoteItem = new ItemData(R.drawable.setting_gift_vote_btn, R.string.gift_vote);
    public static final ItemData sPublicScreenItem = new ItemData(R.drawable.setting_public_screen, R.string.public_screen);
    public static final ItemData sTextWidgetItem = new ItemData(R.drawable.starshow_text_control, R.string.text_widget);
    public static final ItemData sMusicItem = new ItemData(R.drawable.setting_music_btn, R.string.music);
    public static final ItemData sTestBeautySetting = new ItemData(R.drawable.test_beauty_setting_icon, R.string.beauty_test_setting);
    /**
     * Mute is shown as two separate entries, one per state, so the caller picks which one to show
     * rather than changing a single item.
     */
    public static final ItemData sMuteModeOn = new ItemData(R.drawable.setting_mute_on_btn, R.string.mute_on);
    public static final ItemData sMuteModeOff = new ItemData(R.drawable.setting_mute_off_btn, R.string.mute_off);
    public static final ItemData sAdItem = new ItemData(R.drawable.setting_ad_plugin, R.string.text_ad_plugin);
    public static final ItemData sVoteItem = new ItemData(R.drawable.setting_vote_icon, R.string.vote_setting_name);

    public int iconId;

    public int textId;

    /**
     * Only the four-argument constructor sets this, so it is -1 for entries built any other way.
     */
    public int size = -1;

    /**
     * Defaults to false unless the three-argument boolean or the four-argument constructor sets
     * it.
     */
    public boolean isDotVisible;

    /**
     * Only the constructor that takes an unread number sets this; otherwise it stays 0.
     */
    public int unreadNumber;

    /**
     * Starts true for every constructor; only direct assignment disables an entry.
     */
    public boolean enable = true;

    public ItemData(int iconId, int textId) {
        this.iconId = iconId;
        this.textId = textId;
    }

    /**
     * Sets isDotVisible to false explicitly, which is the same as its default, so an unread count
     * never turns the dot on here.
     */
    public ItemData(int iconId, int textId, int unreadNumber) {
        this.iconId = iconId;
        this.textId = textId;
        this.isDotVisible = false;
        this.unreadNumber = unreadNumber;
    }

    public ItemData(int iconId, int textId, int size, boolean isDotVisible) {
        this.iconId = iconId;
        this.textId = textId;
        this.size = size;
        this.isDotVisible = isDotVisible;
    }

    public ItemData(int iconId, int textId, boolean isDotVisible) {
        this.iconId = iconId;
        this.textId = textId;
        this.isDotVisible = isDotVisible;
    }

}
