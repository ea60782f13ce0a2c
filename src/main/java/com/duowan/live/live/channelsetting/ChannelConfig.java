/*
 * Keeps the live-broadcast client's small settings as typed static getters and setters over the
 * key-value store that config() returns: last channel, pre-live label, popup timers, badge flags,
 * beauty and filter levels, and audio choices. Most keys are a fixed prefix, then the current
 * Properties.uid, then -1 in a debuggable build or -2 otherwise, so each account and each build
 * kind keep separate values. uidKey builds that form, and many methods repeat it inline. Store
 * getters pass their own default for a key never written, and most setters write through the Async
 * variants. The star-show PK invite uid lives only in a volatile field rather than in the store.
 */
package com.duowan.live.live.channelsetting;

import android.text.TextUtils;
import android.view.View;

import com.duowan.auk.ArkValue;
import com.duowan.auk.app.BaseApp;
import com.duowan.auk.util.Config;
import com.duowan.auk.util.L;
import com.duowan.live.live.channelsetting.entities.ChannelType;
import com.duowan.live.live.living.virtual.model.ModelItem;
import com.duowan.live.one.Ln;
import com.duowan.live.one.framework.preference.GlobalPreference;
import com.duowan.live.one.module.report.Util;
import com.duowan.live.one.module.yysdk.Properties;
import com.yy.hymedia.present.GPUPreprocessFilter;
import com.yy.hymedia.utils.Utils;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Locale;

/**
 * Local config
 */
public class ChannelConfig {
    /** "Channel ID and sub channel ID pair" **/
    private static final String LC_LAST_CHANNEL_ID = "last_channel_id_%d_%d";
    /** Last living room name **/
    private static final String LC_LAST_LIVE_NAME = "last_live_name_%d";
    /**
     * Whether the current is the main room
     */
    private static final String LC_ISOWN = "isOwn";
    /** Hard coded status **/
    private static final String LC_HARD_CODED_STATUS = "hard_coded_status";
    /** uid is bind**/
    private static final String LC_UID_PHONE_BIND = "uid_phone_bind_%d";
    /** Live pre-set tag **/
    private static final String LC_LAST_LABEL_NAME = "last_label_name";
    /** Set a label Id before the event **/
    private static final String LC_LAST_LABEL_ID = "last_label_id";
    /**
     * Before the event Set the current player horizontal screen switch
     */
    private static final String LC_CHANNEL_ORIENTATION = "channel_orientation";
    /** Sub channel name key **/
    private static final String SUBSID_NAME_KEY_PREFIX = "key%d";
    /**
     * Last popup time
     */
    private static final String LC_LAST_POPUP_TIME = "last_popup_time";
    /**
     * Last popup number
     */
    private static final String LC_LAST_POPUP_NUM = "last_popup_num";
    private static final String LC_LAST_PRESENTER_SIGN_POPUP_TIME = "last_presenter_sign_popup_time";
    /**
     * Last share type
     */
    private static final String LC_LAST_SHARE_TYPE = "last_share_type";
    private static final String LC_GIFT_MESSAGE_FILTER_MODE = "gift_message_filter_mode";
    private static final String LC_GIFT_MESSAGE_FILTER_MONEY = "gift_message_filter_money";
    /** New Badge **/
    private static final String LC_NEW_FLAG = "new_flag";

    private static final String LC_IS_FIRST_USE_COVER = "is_first_use_cover";

    private static final String LC_LAST_LOCATION_POPUP_TIME = "last_location_popup_time";

    private static final String LC_LAST_LOCATION_POPUP_NUM = "last_location_popup_num";

    private static final String LC_GIFT_CHAT_ON = "gift_chat_on";

    private static final String LC_SUBSCRIBE_SHARE_ON = "subscribe_share_on";

    private static final String LC_ANCHOR_LINK_ON = "anchor_link_on";

    private static final String LC_LAST_VIDEO_234G_NOTICE_TIME = "last_video_234g_notice_time";

    private static final String LC_IS_FIRST_RTMP_PUSH = "is_first_rtmp_push";

    private static final String LC_LAST_LIVE_MODE = "last_live_mode_%d";

    private static final String LC_AIR_LIVE_RESOLUTION = "air_live_resolution";
    private static final String LC_AIR_LIVE_BPS = "air_live_bps";

    private static final String LC_LIVE_COUNT = "live_count";
    private static final String LC_LAST_VIDEO_POINT_TIME = "last_video_point_time";
    private static final String LC_VIDEO_POINT_EDIT = "is_live_point_edited";
    private static final String LC_START_LIVE_TIME = "start_live_time";
    private static final String LC_LAST_LIVE_TIME = "live_time";
    private static final String LC_END_LIVE_TIME = "end_live_time";

    private static final String LC_EYE_SIZE_SCALE_PERCENT = "eye_size_scale_percent";
    private static final String LC_THIN_FACE_SCALE_PERCENT = "thin_face_scale_percent";
    private static final String LC_BEAUTY_WHITE_PERCENT = "eye_beauty_white_percent";
    private static final String LC_BEAUTY_DERMABRASION_PERCENT = "thin_beauty_dermabrasion_percent";
    private static final String LC_HAS_MAKEUP = "has_makeup";
    private static final String LC_FILTER_TYPE = "filter_type";

    private static final String LC_IS_NEW_BEAUTY = "is_new_beauty";
    private static final String LC_NEW_BEAUTY_WHITE_PERCENT = "new_beauty_white_percent";
    private static final String LC_NEW_BEAUTY_DERMABRASION_PERCENT = "new_beauty_dermabrasion_percent";
    private static final String LC_LAND_BEAUTY_WHITE_PERCENT = "land_beauty_white_percent";
    private static final String LC_LAND_BEAUTY_DERMABRASION_PERCENT = "land_beauty_dermabrasion_percent";
    private static final String LC_NEW_FILTER_TYPE = "new_filter_type";
    private static final String LC_IS_MIRROR = "is_mirror";
    private static final String LC_EXPOSURE_COMPENSATION_PERCENT = "exposure_compensation_percent";
    private static final String LC_ECHO_CANCELLATION_ON = "echo_cancellation_on";
    private static final String LC_FIRST_ECHO_CANCELLATION_ON = "first_echo_cancellation_on";
    private static final String LC_SHOW_MORE_ANCHOR_INFO = "show_more_anchor_info";

    private static final String LC_LAST_LIVING_STATUS = "last_living_msg_state";
    private static final String LC_LAST_UID = "last_uid";
    private static final String LC_DYNAMIC_READ = "dynamic_read_%d_%d_%d";

    /**Large font**/
    private static final String LC_BIG_TEXT_ON = "big_text_on";


    /**
     * Set the last channel
     */
    public static void setLastChannel(long uid, long sid, long subSid, String nickName, boolean isOwn) {
        // Stored as "sid-subSid": for example sid 100 and subSid 200 give "100-200", which
        // getLastChannel splits back on the dash.
        final String lastId = String.format("%d-%d", sid, subSid);
        // Keyed per uid and build, but with 0/1 rather than the -1/-2 suffix used elsewhere: uid
        // 12345 gives "last_channel_id_12345_1" in a release build and "last_channel_id_12345_0"
        // in a debuggable one.
        config().setStringAsync(getKeyByMode(LC_LAST_CHANNEL_ID, uid, ArkValue.debuggable()), lastId);
        // The sub channel name is keyed by subSid alone ("key200"), and the isOwn flag on the next
        // line by no id at all, so a later call for any uid overwrites them.
        config().setStringAsync(String.format(SUBSID_NAME_KEY_PREFIX, subSid), nickName);
        config().setBooleanAsync(LC_ISOWN, isOwn);
    }

    /**
     * Get the last channel
     * @return ChannelData, Sub channel name
     */
    public static ChannelData getLastChannel(long uid) {

        // The "" default stands for nothing saved, and the method then returns null, so callers
        // must check for null (getLastChannelId does).
        final String lastId = config().getString(getKeyByMode(LC_LAST_CHANNEL_ID, uid, ArkValue.debuggable()), "");
        if (lastId.isEmpty()) {
            return null;
        }
        String[] ids = lastId.split("-");
        // Rejects a value whose sid part is empty: for example "-200" splits into "" and "200",
        // and the method returns null.
        if (ids == null || ids[0] == null || ids[0].length() == 0 || ids[1] == null || ids[1].length() == 0) {
            return null;
        }
        // Both parts must be decimal numbers, since Long.valueOf throws NumberFormatException
        // otherwise; the name is then looked up under the "key" + subSid form that setLastChannel
        // writes.
        long subSid = Long.valueOf(ids[1]);
        String nickName = config().getString(String.format(SUBSID_NAME_KEY_PREFIX, subSid), "");
        // isOwn comes from the single shared key, so it reflects the most recent setLastChannel
        // call for any uid.
        boolean isOwn = config().getBoolean(LC_ISOWN, false);
        return new ChannelData(Long.valueOf(ids[0]), subSid, nickName, isOwn);
    }

    /**
     * The last channel's sid, or 0 while none was saved: the form of the screens that keep one
     * channel id.
     */
    public static long getLastChannelId(long uid) {
        ChannelData channelData = getLastChannel(uid);
        return channelData != null ? channelData.getSid() : 0;
    }

    /**
     * Sets the recently cached party name
     */
    public static void setLastLiveName(long uid, String nickName) {
        // Key is "last_live_name_" plus the uid, for example "last_live_name_12345"; unlike most
        // keys here it carries no debug/release suffix.
        config().setStringAsync(getKey(LC_LAST_LIVE_NAME, uid), nickName);
    }

    /**
     * Get the recently cached party name
     */
    /**
     * The id of the last live that uid started, as the start tasks stored it; 0 until one has
     * started.
     */
    public static long getLastLiveId(long uid) {
        // Reads from GlobalPreference instead of config(), so no method in this class writes this
        // value.
        return GlobalPreference.getLastLiveId(uid);
    }

    public static String getLastLiveName(long uid) {
        // Reads the key setLastLiveName writes; "" when no name was saved.
        return config().getString(getKey(LC_LAST_LIVE_NAME, uid), "");
    }

    /**
     * Set the hard coded status
     */
    public static void setHardCodedStatus(boolean status) {
        config().setBooleanAsync(LC_HARD_CODED_STATUS, status);
    }

    /**
     * Get the hard coded status
     */
    public static boolean getHardCodedStatus() {
        // Defaults to true when never written; the key holds no uid, so one value serves every
        // account.
        return config().getBoolean(LC_HARD_CODED_STATUS, true);
    }

    public static void setUidPhoneBind(long uid, boolean bind) {
        // Per-account key without the build suffix, for example "uid_phone_bind_12345";
        // getUidPhoneBind reads false until this stores true.
        config().setBooleanAsync(getKey(LC_UID_PHONE_BIND, uid), bind);
    }

    public static boolean getUidPhoneBind(long uid) {
        return config().getBoolean(getKey(LC_UID_PHONE_BIND, uid), false);
    }

    /**
     * Set the pre-live title and id
     */
    public static void setLastChannelLabelData(String labelName, int labelId, boolean isLandscape) {
        // -1 in a debuggable build and -2 otherwise, appended after the uid: uid 12345 in release
        // gives "last_label_name12345-2", the same form uidKey produces.
        int uidKey = ArkValue.debuggable() ? -1 : -2;
        config().setStringAsync(LC_LAST_LABEL_NAME + String.valueOf(Properties.uid.get()) + uidKey, labelName);
        config().setIntAsync(LC_LAST_LABEL_ID + String.valueOf(Properties.uid.get()) + uidKey, labelId);
        // The orientation is stored as a boolean, with true for landscape.
        config().setBooleanAsync(LC_CHANNEL_ORIENTATION + String.valueOf(Properties.uid.get()) + uidKey, isLandscape);
    }

    /** Saves the channel type chosen before going live; screen type 0 is landscape. */
    public static void setLastChannelLabelData(ChannelType channelType) {
        setLastChannelLabelData(channelType.getsChineseName(), channelType.getiGameId(), channelType.getiScreenType() == 0);
        // The action type has its own key and is written only by this overload; the three-argument
        // form leaves any earlier action type in place, and getLastChannelLabelData reads it into
        // LabelData.mType.
        config().setIntAsync(uidKey(LC_LAST_LABEL_ACTION_TYPE), channelType.getIActionType());
    }

    /** When the presenter sign invite was last shown to this account (ms), 0 when never. */
    public static long lastPresenterSignPopupTime() {
        int uidKey = ArkValue.debuggable() ? -1 : -2;
        // 0 when no time was saved for this account and build.
        return config().getLong(LC_LAST_PRESENTER_SIGN_POPUP_TIME + String.valueOf(Properties.uid.get()) + uidKey, 0);
    }

    public static void setPresenterSignPopupTime(long value) {
        int uidKey = ArkValue.debuggable() ? -1 : -2;
        // Writes the key lastPresenterSignPopupTime reads, for example
        // "last_presenter_sign_popup_time12345-2".
        config().setLongAsync(LC_LAST_PRESENTER_SIGN_POPUP_TIME + String.valueOf(Properties.uid.get()) + uidKey, value);
    }

    /**
     * Get the pre-live title and id
     */
    public static LabelData getLastChannelLabelData() {
        int uidKey = ArkValue.debuggable() ? -1 : -2;
        // With nothing saved the result has name "", id -1, portrait (false) and action type 0.
        String labelName = config().getString(LC_LAST_LABEL_NAME + String.valueOf(Properties.uid.get()) + uidKey, "");
        int labelId = config().getInt(LC_LAST_LABEL_ID + String.valueOf(Properties.uid.get()) + uidKey, -1);
        boolean landsacpe = config().getBoolean(LC_CHANNEL_ORIENTATION + String.valueOf(Properties.uid.get()) + uidKey, false);
        LabelData labelData = new LabelData(labelName, labelId, landsacpe);
        // mType is private but settable here because LabelData is nested in this class; its
        // constructor does not take it.
        labelData.mType = config().getInt(uidKey(LC_LAST_LABEL_ACTION_TYPE), 0);
        return labelData;
    }

    private static String getKey(String keyFormat, long uid) {
        // Fills one %d with the uid using the default locale; serves per-account keys that carry
        // no build suffix.
        return String.format(keyFormat, uid);
    }

    private static String getKeyByMode(String keyFormat, long uid, boolean debug) {
        // Fills the two %d with the uid and then 0 for a debuggable build or 1 otherwise.
        return String.format(keyFormat, uid, debug ? 0 : 1);
    }

    private static Config config() {
        // Every read and write in this class except the last-login uid pair goes through here, so
        // this is the one place that picks the store.
        return Ln.config();
    }

    private static final String LC_PRAISE_ON = "praise_on";
    private static final String LC_HAS_LAND_BEAUTY = "has_land_beauty";
    private static final String LC_LAND_FILTER_TYPE = "land_filter_type";
    private static final String LC_LAND_FILTER_SCALE_PERCENT = "land_filter_scale_percent";
    private static final String LC_LAND_BEAUTY_OPERATOR_TYPE = "land_beauty_operator_type";
    private static final String LC_BEAUTY_OPERATOR_TYPE = "beauty_operator_type";
    private static final String LC_LAND_EXPOSURE_COMPENSATION_PERCENT = "land_exposure_compensation_percent";
    private static final String LC_FIRST_RESOLUTION_SHOWN = "first_resolution_shown";
    /**
     * The plugin hint key takes only the uid; the public-screen and image-path keys are formatted
     * first and then passed through uidKey.
     */
    private static final String LC_PLUGIN_HINT = "plugin_hint_%d";
    private static final String LC_LONG_PUBLIC_SCREEN_ON = "long_public_screen_on_%d";
    private static final String LC_PLUGIN_IMG_PATH = "plugin_img_path_%d_%d";
    private static final String LC_AUDIO_FILTER_TYPE = "audio_filter_type";
    private static final String LC_RENDER_CAPTURE_ON = "render_capture_on";

    /** The anchor a star-show PK invitation is out to, 0 when none. */
    private static volatile long sStarShowPkInviteUid;

    /** The star-show room's last chosen virtual model and background, per account, as JSON. */
    private static final String LC_LAST_VIRTUAL_MODEL = "last_virtual_model";
    private static final String LC_LAST_VIRTUAL_MODEL_BKG = "last_virtual_model_bkg";
    /** The action type of the channel type chosen before going live (LabelData.getType). */
    private static final String LC_LAST_LABEL_ACTION_TYPE = "last_label_action_type";
    /** Skips the item's click listener, which points back at the item. */
    private static final Gson MODEL_GSON = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            // Compares the declared type exactly, so only fields declared as View.OnClickListener
            // are skipped; a field declared as a subtype would still be serialized.
            return f.getDeclaredClass() == View.OnClickListener.class;
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            // No whole class is excluded; only the field check above applies.
            return false;
        }
    }).create();

    public static ModelItem getLastSelectedVirtualModel() {
        // The JSON is kept per account and build. A null or "" value gives null, and a stored
        // value is decoded with MODEL_GSON, so the excluded listener field is not restored from
        // it.
        String json = config().getString(uidKey(LC_LAST_VIRTUAL_MODEL), null);
        return TextUtils.isEmpty(json) ? null : MODEL_GSON.fromJson(json, ModelItem.class);
    }

    public static void setLastSelectedVirtualModel(ModelItem item) {
        // A null item is ignored, so this cannot clear the saved model; the write uses the
        // non-Async setString, unlike most setters here.
        if (item != null) {
            config().setString(uidKey(LC_LAST_VIRTUAL_MODEL), MODEL_GSON.toJson(item));
        }
    }

    public static ModelItem getLastSelectedVirtualModelBkg() {
        // Same rules as getLastSelectedVirtualModel, applied to the background key.
        String json = config().getString(uidKey(LC_LAST_VIRTUAL_MODEL_BKG), null);
        return TextUtils.isEmpty(json) ? null : MODEL_GSON.fromJson(json, ModelItem.class);
    }

    public static void setLastSelectedVirtualModelBkg(ModelItem item) {
        // As with the model: null is ignored and the write uses the non-Async setString.
        if (item != null) {
            config().setString(uidKey(LC_LAST_VIRTUAL_MODEL_BKG), MODEL_GSON.toJson(item));
        }
    }

    public static void setStarShowPkInviteUid(long uid) {
        // Held only in memory, so the value starts at 0 and is gone when the process ends;
        // volatile makes a set on one thread visible to reads on another.
        sStarShowPkInviteUid = uid;
    }

    public static long getStarShowPkInviteUid() {
        return sStarShowPkInviteUid;
    }

    private static String uidKey(String key) {
        // Builds key + uid + suffix: "praise_on" for uid 12345 gives "praise_on12345-2" in release
        // and "praise_on12345-1" when debuggable. Properties.uid is read on each call, so a value
        // set under one uid is not seen once the uid changes.
        int uidKey = ArkValue.debuggable() ? -1 : -2;
        return key + String.valueOf(Properties.uid.get()) + uidKey;
    }

    /** Whether praise (likes) shows in the room; on until turned off. */
    public static boolean getPraiseOn() {
        // Defaults to true for a key never written.
        return config().getBoolean(uidKey(LC_PRAISE_ON), true);
    }

    public static void setPraiseOn(boolean value) {
        config().setBooleanAsync(uidKey(LC_PRAISE_ON), value);
    }

    /** The voice-chat sound filter the anchor picked (0, 1 or 2); 0 until one is picked. */
    public static int getAudioFilterType() {
        return config().getInt(uidKey(LC_AUDIO_FILTER_TYPE), 0);
    }

    public static void setAudioFilterType(int type) {
        config().setIntAsync(uidKey(LC_AUDIO_FILTER_TYPE), type);
    }

    /** Whether the anchor hears their own voice in the headset (ear return); off by default. */
    public static boolean renderCaptureOn() {
        return config().getBoolean(uidKey(LC_RENDER_CAPTURE_ON), false);
    }

    public static void setRenderCaptureOn(boolean on) {
        config().setBooleanAsync(uidKey(LC_RENDER_CAPTURE_ON), on);
    }

    /** The landscape beauty master switch. */
    public static boolean hasLandBeauty() {
        // The switch reads true until setHasLandBeauty stores false.
        return config().getBoolean(uidKey(LC_HAS_LAND_BEAUTY), true);
    }

    public static void setHasLandBeauty(boolean value) {
        config().setBooleanAsync(uidKey(LC_HAS_LAND_BEAUTY), value);
    }

    /** The landscape filter, stored as a NewFaceFilterType ordinal; NATURAL's by default. */
    public static int landFilterType() {
        // Defaults to NATURAL's ordinal. The raw int is stored, so reordering NewFaceFilterType
        // would change what saved values mean.
        return config().getInt(uidKey(LC_LAND_FILTER_TYPE), GPUPreprocessFilter.NewFaceFilterType.NATURAL.ordinal());
    }

    public static void setLandFilterType(int type) {
        config().setIntAsync(uidKey(LC_LAND_FILTER_TYPE), type);
    }

    /** Strength of one landscape filter (by ordinal), defaulting like the portrait one. */
    public static int landFilterScalePercent(int type) {
        GPUPreprocessFilter.NewFaceFilterType[] types = GPUPreprocessFilter.NewFaceFilterType.values();
        // An out-of-range type falls back to NATURAL only for the default value; the key still
        // uses the raw type, so type 99 reads "land_filter_scale_percent99_" followed by uid and
        // suffix.
        GPUPreprocessFilter.NewFaceFilterType filterType = type >= 0 && type < types.length
                ? types[type] : GPUPreprocessFilter.NewFaceFilterType.NATURAL;
        // The "_" after the type separates it from the uid: type 3 and uid 12345 give
        // "land_filter_scale_percent3_12345-2".
        return config().getInt(uidKey(LC_LAND_FILTER_SCALE_PERCENT + type + "_"),
                Utils.defaultNewBeautyDermabrasionPercent(filterType));
    }

    public static void setLandFilterScalePercent(int type, int percent) {
        config().setIntAsync(uidKey(LC_LAND_FILTER_SCALE_PERCENT + type + "_"), percent);
    }

    /** The beauty item last chosen in the landscape panel. */
    public static int LandBeautyOperatorType() {
        // 0 until setLandBeautyOperatorType writes a choice.
        return config().getInt(uidKey(LC_LAND_BEAUTY_OPERATOR_TYPE), 0);
    }

    public static void setLandBeautyOperatorType(int type) {
        config().setIntAsync(uidKey(LC_LAND_BEAUTY_OPERATOR_TYPE), type);
    }

    /** The beauty item last chosen in the portrait panel. */
    public static int BeautyOperatorType() {
        // 0 for an account that has no stored choice.
        return config().getInt(uidKey(LC_BEAUTY_OPERATOR_TYPE), 0);
    }

    /**
     * Kept under a landscape key apart from exposureCompensationPercent, so the two orientations
     * hold separate values.
     */
    public static int landExposureCompensationPercent() {
        // Defaults to 60 like the portrait value.
        return config().getInt(uidKey(LC_LAND_EXPOSURE_COMPENSATION_PERCENT), 60);
    }

    public static void setLandExposureCompensationPercent(int percent) {
        config().setIntAsync(uidKey(LC_LAND_EXPOSURE_COMPENSATION_PERCENT), percent);
    }

    /** True until the clarity item has been opened once; its red dot shows meanwhile. */
    public static boolean isFirstResolutionShown() {
        return config().getBoolean(uidKey(LC_FIRST_RESOLUTION_SHOWN), true);
    }

    public static void setFirstResolutionShown(boolean value) {
        // Storing false ends the first-shown state for this account and build.
        config().setBooleanAsync(uidKey(LC_FIRST_RESOLUTION_SHOWN), value);
    }

    /** Whether the text-widget plug-in still shows its hint dot for this user. */
    public static boolean getPluginHint(Long uid) {
        // Uses the given uid with Locale.US and no build suffix, for example "plugin_hint_12345";
        // reads true until set false.
        return config().getBoolean(String.format(Locale.US, LC_PLUGIN_HINT, uid), true);
    }

    public static void setPluginHint(Long uid, boolean value) {
        config().setBooleanAsync(String.format(Locale.US, LC_PLUGIN_HINT, uid), value);
    }

    /** Whether the public screen is shown tall, per game. */
    public static boolean getLongPublicScreenOn(long gameId) {
        // The game id is formatted in first, then uidKey appends the uid and suffix: game 7 and
        // uid 12345 give "long_public_screen_on_712345-2". Off by default.
        return config().getBoolean(uidKey(String.format(Locale.US, LC_LONG_PUBLIC_SCREEN_ON, gameId)), false);
    }

    public static void setLongPublicScreenOn(long gameId, boolean value) {
        config().setBooleanAsync(uidKey(String.format(Locale.US, LC_LONG_PUBLIC_SCREEN_ON, gameId)), value);
    }

    /** The saved text-widget image of this user for the orientation (1 landscape) and game, "" when none. */
    public static String getPluginImgPath(int isLandscape, int gameId) {
        // The orientation and game id fill the two %d, so landscape 1 and game 7 give
        // "plugin_img_path_1_7", followed by the uid and suffix.
        return config().getString(uidKey(String.format(Locale.US, LC_PLUGIN_IMG_PATH, isLandscape, gameId)), "");
    }

    /**
     * The parameter order differs from the getter's, with the path between the orientation and the
     * game id.
     */
    public static void setPluginImgPath(int isLandscape, String path, int gameId) {
        config().setStringAsync(uidKey(String.format(Locale.US, LC_PLUGIN_IMG_PATH, isLandscape, gameId)), path);
    }

    private static void saveChannelName(Long subSid, String nickName) {
        // The key is the bare subSid digits, for example "200", separate from the "key200" form
        // that setLastChannel writes.
        config().setStringAsync(String.valueOf(subSid), nickName);
    }

    private static String getChannelName(int subSid) {
        // Reads the same bare-number key; "" when absent.
        return config().getString(String.valueOf(subSid), "");
    }

    /**
     * Private, so the class is only reached through its static methods.
     */
    private ChannelConfig() {

    }

    /**
     * Last popup time of the given popup
     */
    public static long lastPopupTime(long popupId) {
        int uidKey = ArkValue.debuggable() ? -1 : -2;
        // The popup id follows the uid with no separator: uid 12345 and popup 7 give
        // "last_popup_time123457-2". Reads 0 when the popup was never recorded.
        return config().getLong(LC_LAST_POPUP_TIME + String.valueOf(Properties.uid.get()) + popupId + uidKey, 0);
    }

    /**
     * set time
     */
    public static void setLastPopupTime(long popupId, long value) {
        int uidKey = ArkValue.debuggable() ? -1 : -2;
        // Writes the same key lastPopupTime builds for this popupId.
        config().setLongAsync(LC_LAST_POPUP_TIME + String.valueOf(Properties.uid.get()) + popupId + uidKey, value);
    }

    /**
     * set number
     */
    public static void setLastPopupNum(long popupId, int value) {
        int uidKey = ArkValue.debuggable() ? -1 : -2;
        // The count key is built like the time key under LC_LAST_POPUP_NUM; lastPopupNum reads it
        // with default 0.
        config().setIntAsync(LC_LAST_POPUP_NUM + String.valueOf(Properties.uid.get()) + popupId + uidKey, value);
    }

    /**
     * The last time Pop-up number
     */
    public static int lastPopupNum(long popupId) {
        int uidKey = ArkValue.debuggable() ? -1 : -2;
        return config().getInt(LC_LAST_POPUP_NUM + String.valueOf(Properties.uid.get()) + popupId + uidKey, 0);
    }

    /**
     * Each constant carries the text that newFlag and setNewFlag put between "new_flag" and the
     * uid; Phone_Game's text differs from its constant name.
     */
    public enum NewFlag {
        Anchor_Announcement("Anchor_Announcement"),
        Phone_Game("New_Phone_Game"),
        My_Video("My_Video"),
        Guild_Contract("Guild_Contract"),
        Video_Point("Video_Point"),
        Video_Point_Success("Video_Point_Success"),
        Point_Edit_Guide("Point_Edit_Guide"),
        Anchor_Sign("Anchor_Sign"),
        Video_Point_Red_Point("Video_Point_Red_Point"),
        Virtual_Model_New("Virtual_Model_New"),
        Virtual_Model_Tips("Virtual_Model_Tips"),
        Guide_Live_New_Vip("Guide_Live_New_Vip");

        /**
         * Used only to build store keys, so changing a string makes that flag read its default
         * again.
         */
        private String key;

        private NewFlag(String key) {
            this.key = key;
        }
    }

    public static int lastShareType() {
        int uidKey = ArkValue.debuggable() ? -1 : -2;
        // 0 until a share type is saved.
        return config().getInt(LC_LAST_SHARE_TYPE + String.valueOf(Properties.uid.get()) + uidKey, 0);
    }

    public static void setLastShareType(int type) {
        int uidKey = ArkValue.debuggable() ? -1 : -2;
        config().setIntAsync(LC_LAST_SHARE_TYPE + String.valueOf(Properties.uid.get()) + uidKey, type);
    }

    /**
     * 0, 1 or 2: which gift messages the public screen shows, kept per uid.
     */
    public static int getGiftMessageFilterMode() {
        int uidKey = ArkValue.debuggable() ? -1 : -2;
        return config().getInt(LC_GIFT_MESSAGE_FILTER_MODE + String.valueOf(Properties.uid.get()) + uidKey, 0);
    }

    public static void setGiftMessageFilterMode(int mode) {
        int uidKey = ArkValue.debuggable() ? -1 : -2;
        config().setIntAsync(LC_GIFT_MESSAGE_FILTER_MODE + String.valueOf(Properties.uid.get()) + uidKey, mode);
    }

    /**
     * The least gift value that the custom gift filter shows, kept per uid; 0 when none is set.
     */
    public static int getGiftMessageFilterMoney() {
        int uidKey = ArkValue.debuggable() ? -1 : -2;
        return config().getInt(LC_GIFT_MESSAGE_FILTER_MONEY + String.valueOf(Properties.uid.get()) + uidKey, 0);
    }

    public static void setGiftMessageFilterMoney(int money) {
        int uidKey = ArkValue.debuggable() ? -1 : -2;
        config().setIntAsync(LC_GIFT_MESSAGE_FILTER_MONEY + String.valueOf(Properties.uid.get()) + uidKey, money);
    }

    public static boolean newFlag(NewFlag type) {
        int uidKey = ArkValue.debuggable() ? -1 : -2;
        // Reads true until setNewFlag stores false. For example, My_Video for uid 12345 in release
        // reads "new_flagMy_Video12345-2".
        return config().getBoolean(LC_NEW_FLAG + type.key + String.valueOf(Properties.uid.get()) + uidKey, true);
    }

    public static boolean newFlag(NewFlag type, String describe) {
        String uidKeyNew = "";
        // A null or empty describe adds nothing, so the key then matches newFlag(type); otherwise
        // describe goes between the uid and the suffix, as in "new_flagMy_Video12345abc-2".
        if (describe != null && !TextUtils.isEmpty(describe)) {
            uidKeyNew = describe;
        }
        int uidKey = ArkValue.debuggable() ? -1 : -2;
        return config().getBoolean(LC_NEW_FLAG + type.key + String.valueOf(Properties.uid.get()) + uidKeyNew + uidKey, true);
    }

    public static void setNewFlag(NewFlag type, boolean value) {
        int uidKey = ArkValue.debuggable() ? -1 : -2;
        config().setBooleanAsync(LC_NEW_FLAG + type.key + String.valueOf(Properties.uid.get()) + uidKey, value);
    }

    public static void setNewFlag(NewFlag type, boolean value, String describe) {
        int uidKey = ArkValue.debuggable() ? -1 : -2;
        // describe is appended as given, so a non-empty value matches the key that newFlag(type,
        // describe) reads.
        config().setBooleanAsync(LC_NEW_FLAG + type.key + String.valueOf(Properties.uid.get()) + describe + uidKey, value);
    }

    public static boolean hasNewFlag() {
        // True while either of these two flags has not been set false; the other constants play no
        // part.
        return newFlag(NewFlag.Anchor_Announcement) || newFlag(NewFlag.Phone_Game);
    }

    public static boolean isFirstUseCover() {
        int uidKey = ArkValue.debuggable() ? -1 : -2;
        // True until setIsFirstUseCover stores false.
        return config().getBoolean(LC_IS_FIRST_USE_COVER + String.valueOf(Properties.uid.get()) + uidKey, true);
    }

    public static void setIsFirstUseCover(boolean value) {
        int uidKey = ArkValue.debuggable() ? -1 : -2;
        config().setBooleanAsync(LC_IS_FIRST_USE_COVER + String.valueOf(Properties.uid.get()) + uidKey, value);
    }

    /**
     * Last time the location popup was shown
     */
    public static long lastLocationPopupTime() {
        int uidKey = ArkValue.debuggable() ? -1 : -2;
        // 0 until setLastLocationPopupTime writes.
        return config().getLong(LC_LAST_LOCATION_POPUP_TIME + String.valueOf(Properties.uid.get()) + uidKey, 0);
    }

    /**
     * Set the last time the location popup was shown
     */
    public static void setLastLocationPopupTime(long value) {
        int uidKey = ArkValue.debuggable() ? -1 : -2;
        config().setLongAsync(LC_LAST_LOCATION_POPUP_TIME + String.valueOf(Properties.uid.get()) + uidKey, value);
    }

    /**
     * Set the number of times the location popup was shown
     */
    public static void setLastLocationPopupNum(int value) {
        int uidKey = ArkValue.debuggable() ? -1 : -2;
        config().setIntAsync(LC_LAST_LOCATION_POPUP_NUM + String.valueOf(Properties.uid.get()) + uidKey, value);
    }

    /**
     * The number of times the location popup was shown
     */
    public static int lastLocationPopupNum() {
        int uidKey = ArkValue.debuggable() ? -1 : -2;
        // 0 until setLastLocationPopupNum writes.
        return config().getInt(LC_LAST_LOCATION_POPUP_NUM + String.valueOf(Properties.uid.get()) + uidKey, 0);
    }

    /**
     * Whether chat room Gift
     */
    public static void setGiftChatOn(boolean value) {
        int uidKey = ArkValue.debuggable() ? -1 : -2;
        config().setBooleanAsync(LC_GIFT_CHAT_ON + String.valueOf(Properties.uid.get()) + uidKey, value);
    }

    /**
     * Get the chat room Gift
     */
    public static boolean giftChatOn() {
        int uidKey = ArkValue.debuggable() ? -1 : -2;
        // Defaults to true for a key never written.
        return config().getBoolean(LC_GIFT_CHAT_ON + String.valueOf(Properties.uid.get()) + uidKey, true);
    }

    /**
     * Whether to share anchor
     */
    public static void setSubscribeShareOn(boolean value) {
        int uidKey = ArkValue.debuggable() ? -1 : -2;
        config().setBooleanAsync(LC_SUBSCRIBE_SHARE_ON + String.valueOf(Properties.uid.get()) + uidKey, value);
    }

    /**
     * Get the Whether to share anchor
     */
    public static boolean subscribeShareOn() {
        int uidKey = ArkValue.debuggable() ? -1 : -2;
        // Defaults to true for a key never written.
        return config().getBoolean(LC_SUBSCRIBE_SHARE_ON + String.valueOf(Properties.uid.get()) + uidKey, true);
    }

    /**
     * Set anchor mic on
     */
    public static void setAnchorLinkOn(boolean value) {
        int uidKey = ArkValue.debuggable() ? -1 : -2;
        config().setBooleanAsync(LC_ANCHOR_LINK_ON + String.valueOf(Properties.uid.get()) + uidKey, value);
    }

    /**
     * Get the anchor mic on
     */
    public static boolean anchorLinkOn() {

        int uidKey = ArkValue.debuggable() ? -1 : -2;
        // Defaults to true for a key never written.
        return config().getBoolean(LC_ANCHOR_LINK_ON + String.valueOf(Properties.uid.get()) + uidKey, true);
    }

    /**
     * Mobile network, as a reminder time
     */
    public static long lastVideo234GNoticeTime() {
        int uidKey = ArkValue.debuggable() ? -1 : -2;
        // 0 when no reminder time was saved.
        return config().getLong(LC_LAST_VIDEO_234G_NOTICE_TIME + String.valueOf(Properties.uid.get()) + uidKey, 0);
    }

    /**
     * Mobile network, if the time is set as a reminder
     */
    public static void setLastVideo234GNoticeTime(long value) {
        int uidKey = ArkValue.debuggable() ? -1 : -2;
        config().setLongAsync(LC_LAST_VIDEO_234G_NOTICE_TIME + String.valueOf(Properties.uid.get()) + uidKey, value);
    }

    public static boolean isFirstRtmpPush() {
        int uidKey = ArkValue.debuggable() ? -1 : -2;
        // True until setIsFirstRtmpPush stores false.
        return config().getBoolean(LC_IS_FIRST_RTMP_PUSH + String.valueOf(Properties.uid.get()) + uidKey, true);
    }

    public static void setIsFirstRtmpPush(boolean value) {
        int uidKey = ArkValue.debuggable() ? -1 : -2;
        config().setBooleanAsync(LC_IS_FIRST_RTMP_PUSH + String.valueOf(Properties.uid.get()) + uidKey, value);
    }

    public static void setLastLiveMode(int value) {
        int uidKeyNew = ArkValue.debuggable() ? -1 : -2;
        // The key is built by concatenation, giving for example "last_live_mode_%d12345-2";
        // getLastLiveMode builds it the same way.
        config().setIntAsync(LC_LAST_LIVE_MODE + String.valueOf(Properties.uid.get()) + uidKeyNew, value);
    }

    public static int getLastLiveMode() {
        int uidKeyNew = ArkValue.debuggable() ? -1 : -2;
        // Defaults to 1, unlike most int settings here, which default to 0.
        return config().getInt(LC_LAST_LIVE_MODE + String.valueOf(Properties.uid.get()) + uidKeyNew, 1);
    }

    public static void setAirLiveResolution(int index) {
        int uidKey = ArkValue.debuggable() ? -1 : -2;
        // Stores the chosen index; getAirLiveResolution returns 0 until one is saved.
        config().setIntAsync(LC_AIR_LIVE_RESOLUTION + String.valueOf(Properties.uid.get()) + uidKey, index);
    }

    public static int getAirLiveResolution() {
        int uidKey = ArkValue.debuggable() ? -1 : -2;
        return config().getInt(LC_AIR_LIVE_RESOLUTION + String.valueOf(Properties.uid.get()) + uidKey, 0);
    }

    public static void setAirLiveBps(int index) {
        int uidKey = ArkValue.debuggable() ? -1 : -2;
        // Stores the chosen index; getAirLiveBps returns 0 until one is saved.
        config().setIntAsync(LC_AIR_LIVE_BPS + String.valueOf(Properties.uid.get()) + uidKey, index);
    }

    public static int getAirLiveBps() {
        int uidKey = ArkValue.debuggable() ? -1 : -2;
        return config().getInt(LC_AIR_LIVE_BPS + String.valueOf(Properties.uid.get()) + uidKey, 0);
    }

    public static void setLiveCount(int count) {
        int uidKey = ArkValue.debuggable() ? -1 : -2;
        // Overwrites the stored count; getLiveCount returns 0 until the first write.
        config().setIntAsync(LC_LIVE_COUNT + String.valueOf(Properties.uid.get()) + uidKey, count);
    }

    public static int getLiveCount() {
        int uidKey = ArkValue.debuggable() ? -1 : -2;
        return config().getInt(LC_LIVE_COUNT + String.valueOf(Properties.uid.get()) + uidKey, 0);
    }

    public static long lastLanleViaTime() {
        int uidKey = ArkValue.debuggable() ? -1 : -2;
        // Reads the LC_LAST_VIDEO_POINT_TIME key; 0 when unset.
        return config().getLong(LC_LAST_VIDEO_POINT_TIME + String.valueOf(Properties.uid.get()) + uidKey, 0);
    }

    public static void setLastLanleViaTime(long value) {
        int uidKey = ArkValue.debuggable() ? -1 : -2;
        config().setLongAsync(LC_LAST_VIDEO_POINT_TIME + String.valueOf(Properties.uid.get()) + uidKey, value);
    }

    /**
     * Determines whether the video has the points edited
     *
     * @param url video playback address
     */
    public static boolean isLanleViaEdited(String url)
    {
        int uidKey = ArkValue.debuggable() ? -1 : -2;
        // The URL enters the key as its Util.md5 digest, so the same URL always maps to the same
        // key; reads false until it is marked edited.
        String videoMD5 = Util.md5(url);
        return config().getBoolean(LC_VIDEO_POINT_EDIT + videoMD5 + String.valueOf(Properties.uid.get()) + uidKey, false);
    }

    /**
     * Set whether the video has the points edited
     *
     * @param url video playback address
     */
    public static void setLanleViaEdited(String url, boolean isEdited) {
        int uidKey = ArkValue.debuggable() ? -1 : -2;
        String videoMD5 = Util.md5(url);
        // Written with the non-Async setBoolean, unlike most setters here.
        config().setBoolean(LC_VIDEO_POINT_EDIT + videoMD5 + String.valueOf(Properties.uid.get()) + uidKey, isEdited);
    }

    public static long lastStartLiveTime() {
        int uidKey = ArkValue.debuggable() ? -1 : -2;
        // 0 until setLastStartLiveTime writes.
        return config().getLong(LC_START_LIVE_TIME + String.valueOf(Properties.uid.get()) + uidKey, 0);
    }

    public static void setLastStartLiveTime(long value) {
        int uidKey = ArkValue.debuggable() ? -1 : -2;
        config().setLongAsync(LC_START_LIVE_TIME + String.valueOf(Properties.uid.get()) + uidKey, value);
    }

    public static long lastLiveTime() {
        int uidKey = ArkValue.debuggable() ? -1 : -2;
        // 0 until setLastLiveTime writes.
        return config().getLong(LC_LAST_LIVE_TIME + String.valueOf(Properties.uid.get()) + uidKey, 0);
    }

    public static void setLastLiveTime(long value) {
        int uidKey = ArkValue.debuggable() ? -1 : -2;
        config().setLongAsync(LC_LAST_LIVE_TIME + String.valueOf(Properties.uid.get()) + uidKey, value);
    }

    public static long lastEndLiveTime() {
        int uidKey = ArkValue.debuggable() ? -1 : -2;
        // 0 until setEndLastLiveTime writes.
        return config().getLong(LC_END_LIVE_TIME + String.valueOf(Properties.uid.get()) + uidKey, 0);
    }

    public static void setEndLastLiveTime(long value) {
        int uidKey = ArkValue.debuggable() ? -1 : -2;
        // Writes the key lastEndLiveTime reads, although the words in the method name are in a
        // different order.
        config().setLongAsync(LC_END_LIVE_TIME + String.valueOf(Properties.uid.get()) + uidKey, value);
    }

    public static int eyeSizeScalePercent() {
        int uidKey = ArkValue.debuggable() ? -1 : -2;
        // 0 until a percent is saved.
        return config().getInt(LC_EYE_SIZE_SCALE_PERCENT + String.valueOf(Properties.uid.get()) + uidKey, 0);
    }

    public static void setEyeSizeScalePercent(int percent) {
        int uidKey = ArkValue.debuggable() ? -1 : -2;
        config().setIntAsync(LC_EYE_SIZE_SCALE_PERCENT + String.valueOf(Properties.uid.get()) + uidKey, percent);
    }

    public static int thinFaceScalePercent() {
        int uidKey = ArkValue.debuggable() ? -1 : -2;
        // 0 until a percent is saved.
        return config().getInt(LC_THIN_FACE_SCALE_PERCENT + String.valueOf(Properties.uid.get()) + uidKey, 0);
    }

    public static void setThinFaceScalePercent(int percent) {
        int uidKey = ArkValue.debuggable() ? -1 : -2;
        config().setIntAsync(LC_THIN_FACE_SCALE_PERCENT + String.valueOf(Properties.uid.get()) + uidKey, percent);
    }

    public static boolean showMoreAnchorInfo() {
        int uidKey = ArkValue.debuggable() ? -1 : -2;
        // Defaults to true; setShowMoreAnchorInfo writes with the non-Async setBoolean.
        return config().getBoolean(LC_SHOW_MORE_ANCHOR_INFO + String.valueOf(Properties.uid.get()) + uidKey, true);
    }

    public static void setShowMoreAnchorInfo(boolean isshow) {
        int uidKey = ArkValue.debuggable() ? -1 : -2;
        config().setBoolean(LC_SHOW_MORE_ANCHOR_INFO + String.valueOf(Properties.uid.get()) + uidKey, isshow);
    }

    public static int beautyWhiteScalePercent() {
        int uidKey = ArkValue.debuggable() ? -1 : -2;
        // With no saved value, returns Utils.beautyWhitePercent(0.25F).
        return config().getInt(LC_BEAUTY_WHITE_PERCENT + String.valueOf(Properties.uid.get()) + uidKey,
                Utils.beautyWhitePercent(0.25F));
    }

    public static void setBeautyWhiteScalePercent(int percent) {
        int uidKey = ArkValue.debuggable() ? -1 : -2;
        config().setIntAsync(LC_BEAUTY_WHITE_PERCENT + String.valueOf(Properties.uid.get()) + uidKey, percent);
    }

    public static int beautyDermabrasionScalePercent() {
        int uidKey = ArkValue.debuggable() ? -1 : -2;
        // With no saved value, returns Utils.beautyDermabrasionPercent(0.5F).
        return config().getInt(LC_BEAUTY_DERMABRASION_PERCENT + String.valueOf(Properties.uid.get()) + uidKey,
                Utils.beautyDermabrasionPercent(0.5F));
    }

    public static void setBeautyDermabrasionScalePercent(int percent) {
        int uidKey = ArkValue.debuggable() ? -1 : -2;
        config().setIntAsync(LC_BEAUTY_DERMABRASION_PERCENT + String.valueOf(Properties.uid.get()) + uidKey, percent);
    }

    public static boolean hasMakeup() {
        int uidKey = ArkValue.debuggable() ? -1 : -2;
        // False until setHasMakeup stores true.
        return config().getBoolean(LC_HAS_MAKEUP + String.valueOf(Properties.uid.get()) + uidKey, false);
    }

    public static void setHasMakeup(boolean hasMakeup) {
        int uidKey = ArkValue.debuggable() ? -1 : -2;
        config().setBooleanAsync(LC_HAS_MAKEUP + String.valueOf(Properties.uid.get()) + uidKey, hasMakeup);
    }

    public static int filterType() {
        int uidKey = ArkValue.debuggable() ? -1 : -2;
        // The older filter, stored as a FaceFilterType ordinal with ORIGINAL by default; kept
        // apart from newFilterType's NewFaceFilterType value.
        return config().getInt(LC_FILTER_TYPE + String.valueOf(Properties.uid.get()) + uidKey,
                GPUPreprocessFilter.FaceFilterType.ORIGINAL.ordinal());
    }

    public static void setFilterType(int type) {
        int uidKey = ArkValue.debuggable() ? -1 : -2;
        config().setIntAsync(LC_FILTER_TYPE + String.valueOf(Properties.uid.get()) + uidKey, type);
    }

    public static boolean isMirror() {
        int uidKey = ArkValue.debuggable() ? -1 : -2;
        // False until setIsMirror stores true.
        return config().getBoolean(LC_IS_MIRROR + String.valueOf(Properties.uid.get()) +  uidKey, false);
    }

    public static void setIsMirror(boolean isMirror) {
        int uidKey = ArkValue.debuggable() ? -1 : -2;
        config().setBooleanAsync(LC_IS_MIRROR + String.valueOf(Properties.uid.get()) + uidKey, isMirror);
    }

    public static long getLastLoginUid() {
        // Reads through Config.getInstance(BaseApp.gContext) rather than config(), under the fixed
        // key "last_uid" with no uid or build suffix; 0 when unset.
        long lastLoginUid = Config.getInstance(BaseApp.gContext).getLong(LC_LAST_UID, 0);
        return lastLoginUid;
    }

    public static void setLastLoginUid(long uid) {
        // Written with the non-Async setLong on the same Config.getInstance call the getter uses.
        Config.getInstance(BaseApp.gContext).setLong(LC_LAST_UID, uid);
    }

    public static boolean isNewBeauty() {
        int uidKey = ArkValue.debuggable() ? -1 : -2;
        // True until setIsNewBeauty stores false.
        return config().getBoolean(LC_IS_NEW_BEAUTY + String.valueOf(Properties.uid.get()) + uidKey, true);
    }

    public static void setIsNewBeauty(boolean isNewBeauty) {
        int uidKey = ArkValue.debuggable() ? -1 : -2;
        config().setBooleanAsync(LC_IS_NEW_BEAUTY + String.valueOf(Properties.uid.get()) + uidKey, isNewBeauty);
    }

    public static int newBeautyWhiteScalePercent(GPUPreprocessFilter.NewFaceFilterType type) {
        int uidKey = ArkValue.debuggable() ? -1 : -2;
        // One value per filter, with the ordinal after the uid: uid 12345 and ordinal 2 give
        // "new_beauty_white_percent123452-2". The default is Utils.defaultNewBeautyWhitePercent
        // for that type.
        return config().getInt(LC_NEW_BEAUTY_WHITE_PERCENT + String.valueOf(Properties.uid.get()) +
                        type.ordinal() + uidKey, Utils.defaultNewBeautyWhitePercent(type));
    }

    public static void setNewBeautyWhiteScalePercent(GPUPreprocessFilter.NewFaceFilterType type, int percent) {
        int uidKey = ArkValue.debuggable() ? -1 : -2;
        config().setIntAsync(LC_NEW_BEAUTY_WHITE_PERCENT + String.valueOf(Properties.uid.get()) + type.ordinal() + uidKey,
                percent);
    }

    public static int newBeautyDermabrasionScalePercent(GPUPreprocessFilter.NewFaceFilterType type) {
        int uidKey = ArkValue.debuggable() ? -1 : -2;
        // The same per-filter key scheme for dermabrasion, with
        // Utils.defaultNewBeautyDermabrasionPercent(type) as the default.
        return config().getInt(LC_NEW_BEAUTY_DERMABRASION_PERCENT + String.valueOf(Properties.uid.get()) +
                        type.ordinal() + uidKey, Utils.defaultNewBeautyDermabrasionPercent(type));
    }

    public static void setNewBeautyDermabrasionScalePercent(GPUPreprocessFilter.NewFaceFilterType type, int percent) {
        int uidKey = ArkValue.debuggable() ? -1 : -2;
        config().setIntAsync(LC_NEW_BEAUTY_DERMABRASION_PERCENT + String.valueOf(Properties.uid.get()) + type.ordinal() +
                uidKey, percent);
    }

    public static int landBeautyWhiteScalePercent() {
        int uidKey = ArkValue.debuggable() ? -1 : -2;
        // Uses the per-filter key shape but always with NATURAL's ordinal, so landscape keeps one
        // whitening value whatever filter is chosen.
        GPUPreprocessFilter.NewFaceFilterType type = GPUPreprocessFilter.NewFaceFilterType.NATURAL;
        return config().getInt(LC_LAND_BEAUTY_WHITE_PERCENT + String.valueOf(Properties.uid.get()) +
                type.ordinal() + uidKey, Utils.defaultNewBeautyWhitePercent(type));
    }

    public static void setLandBeautyWhiteScalePercent(int percent) {
        int uidKey = ArkValue.debuggable() ? -1 : -2;
        GPUPreprocessFilter.NewFaceFilterType type = GPUPreprocessFilter.NewFaceFilterType.NATURAL;
        config().setIntAsync(LC_LAND_BEAUTY_WHITE_PERCENT + String.valueOf(Properties.uid.get()) + type.ordinal() + uidKey,
                percent);
    }

    public static int landBeautyDermabrasionScalePercent() {
        int uidKey = ArkValue.debuggable() ? -1 : -2;
        // As with landscape whitening, fixed to NATURAL's ordinal for both the key and the
        // default.
        GPUPreprocessFilter.NewFaceFilterType type = GPUPreprocessFilter.NewFaceFilterType.NATURAL;
        return config().getInt(LC_LAND_BEAUTY_DERMABRASION_PERCENT + String.valueOf(Properties.uid.get()) +
                type.ordinal() + uidKey, Utils.defaultNewBeautyDermabrasionPercent(type));
    }

    public static void setLandBeautyDermabrasionScalePercent(int percent) {
        int uidKey = ArkValue.debuggable() ? -1 : -2;
        GPUPreprocessFilter.NewFaceFilterType type = GPUPreprocessFilter.NewFaceFilterType.NATURAL;
        config().setIntAsync(LC_LAND_BEAUTY_DERMABRASION_PERCENT + String.valueOf(Properties.uid.get()) +
                type.ordinal() + uidKey, percent);
    }

    public static int newFilterType() {
        int uidKey = ArkValue.debuggable() ? -1 : -2;
        // NATURAL's ordinal until a filter is saved.
        return config().getInt(LC_NEW_FILTER_TYPE + String.valueOf(Properties.uid.get()) + uidKey,
                GPUPreprocessFilter.NewFaceFilterType.NATURAL.ordinal());
    }

    public static void setNewFilterType(int type) {
        int uidKey = ArkValue.debuggable() ? -1 : -2;
        config().setIntAsync(LC_NEW_FILTER_TYPE + String.valueOf(Properties.uid.get()) + uidKey, type);
    }


    public static int exposureCompensationPercent() {
        int uidKey = ArkValue.debuggable() ? -1 : -2;
        // 60 by default, the same default landExposureCompensationPercent uses.
        return config().getInt(LC_EXPOSURE_COMPENSATION_PERCENT + String.valueOf(Properties.uid.get()) + uidKey,
                60);
    }

    public static void setExposureCompensationPercent(int exposureCompensation) {
        int uidKey = ArkValue.debuggable() ? -1 : -2;
        config().setIntAsync(LC_EXPOSURE_COMPENSATION_PERCENT + String.valueOf(Properties.uid.get()) + uidKey,
                exposureCompensation);
    }

    public static void setEchoCancellationOn(boolean isOn) {
        int uidKey = ArkValue.debuggable() ? -1 : -2;
        config().setBooleanAsync(LC_ECHO_CANCELLATION_ON + String.valueOf(Properties.uid.get()) + uidKey, isOn);
    }

    public static boolean echoCancellationOn() {
        int uidKey = ArkValue.debuggable() ? -1 : -2;
        // Off (false) by default, whereas firstEchoCancellationOn defaults to true.
        return config().getBoolean(LC_ECHO_CANCELLATION_ON + String.valueOf(Properties.uid.get()) + uidKey, false);
    }

    /**
     * Whether the first Anchor function opens the echo cancellation
     */
    public static void setFirstEchoCancellationOn(boolean isOn) {
        int uidKey = ArkValue.debuggable() ? -1 : -2;
        config().setBooleanAsync(LC_FIRST_ECHO_CANCELLATION_ON + String.valueOf(Properties.uid.get()) + uidKey, isOn);
    }

    public static boolean firstEchoCancellationOn() {
        int uidKey = ArkValue.debuggable() ? -1 : -2;
        // True until setFirstEchoCancellationOn stores false.
        return config().getBoolean(LC_FIRST_ECHO_CANCELLATION_ON + String.valueOf(Properties.uid.get()) + uidKey, true);
    }

    public static String getLastLiveState() {
        // One global key with no uid or build part; "" when nothing was saved.
        return config().getString(LC_LAST_LIVING_STATUS, "");
    }

    public static void setLastLiveState(final String state) {
        // Logs each state before the Async write.
        L.info("ChannelConfig","set last LiveState:"+state);
        config().setStringAsync(LC_LAST_LIVING_STATUS, state);
    }
    public static void liveEnd() {
        // Writes "", which getLastLiveState also returns when nothing was ever saved, so the two
        // cases read the same.
        setLastLiveState("");
    }

    public static void setDynamicRead(boolean read, int dynamicId) {
        int uidKey = ArkValue.debuggable() ? -1 : -2;
        // String.format fills the suffix, the uid and the item id in that order: release, uid
        // 12345 and id 9 give "dynamic_read_-2_12345_9".
        config().setBooleanAsync(String.format(Locale.CHINA,LC_DYNAMIC_READ,uidKey,Properties.uid.get(),dynamicId),read);
    }
    public static boolean isDynamicRead(int dynamicId){
        int uidKey = ArkValue.debuggable() ? -1 : -2;
        // Defaults to true, so an item never marked reads as read.
        return config().getBoolean(String.format(Locale.CHINA,LC_DYNAMIC_READ,uidKey,Properties.uid.get(),dynamicId),true);
    }
    public static void setBigTextOn(boolean isOn) {
        int uidKey = ArkValue.debuggable() ? -1 : -2;
        // Per account and build; getBigTextOn reads false until this stores true.
        config().setBooleanAsync(LC_BIG_TEXT_ON + String.valueOf(Properties.uid.get()) + uidKey, isOn);

    }

    public static boolean getBigTextOn() {
        int uidKey = ArkValue.debuggable() ? -1 : -2;
        return config().getBoolean(LC_BIG_TEXT_ON + String.valueOf(Properties.uid.get()) + uidKey, false);
    }

    /**
     * Label chosen before the broadcast
     */
    public static class LabelData {
        private int mGameId;
        private String mGameName;
        private boolean mLandscape;
        /**
         * Assigned only by getLastChannelLabelData after construction, so it stays 0 for a
         * LabelData built by the constructor alone.
         */
        private int mType;

        /**
         * Takes the name before the id, the same order as setLastChannelLabelData.
         */
        public LabelData(String gameName, int gameId, boolean landscape) {
            mGameId = gameId;
            mGameName = gameName;
            mLandscape = landscape;
        }

        public int getGameId() {
            return mGameId;
        }

        public String getGameName() {
            return mGameName;
        }

        public boolean getLandscape() {
            return mLandscape;
        }

        /** The channel type's action type (8: virtual audio live). */
        public int getType() {
            return mType;
        }
    }

    /**
     * Last used Channel
     */
    public static class ChannelData {
        private long mSid;
        private long mSubSid;
        private String mName;

        private boolean isOwn;

        /**
         * getLastChannel builds this from the stored "sid-subSid" pair, the name stored for subSid
         * and the global isOwn flag.
         */
        public ChannelData(long sid, long subSid, String name, boolean isOwn) {
            mSid = sid;
            mSubSid = subSid;
            mName = name;
            this.isOwn = isOwn;
        }

        public long getSid() {
            return mSid;
        }

        public long getSubSid() {
            return mSubSid;
        }

        public String getName() {
            return mName;
        }

        public boolean isOwn() {
            return isOwn;
        }

        /**
         * Changes only this object; the stored isOwn stays as it is until setLastChannel runs
         * again.
         */
        public void setIsOwn(boolean isOwn) {
            this.isOwn = isOwn;
        }
    }
}
