/*
 * Reads and writes video editor flags in the login module's config store. Most keys are per
 * account: the current uid is appended to the base key, and buildKey then adds a suffix that
 * differs between debuggable and release builds. This keeps accounts and build types apart.
 * Setters named Async return nothing, while the others return the store's boolean result.
 */
package app.video2;

import com.duowan.auk.ArkValue;
import com.duowan.auk.util.Config;
import com.dallevex.component.login.api.LoginApi;

import java.util.Calendar;

public class VideoPrefs {

    public static String last234gNoticeTimeKey = "last_video_234g_notice_time";
    public static String showTemplateHelpKey = "showTemplateHelp";
    public static String checkUploadDetailKey = "checkUploadDetail";
    public static String videoLiveVidCacheKey = "videoLiveVidCache";
    public static String firstInstallKey = "vedio_editor_isFristInstall";
    public static String firstReportKey = "vedio_editor_first_report";
    public static String mosaicVersionKey = "vedio_editor_mosaic_version";
    public static String slideTipsShownKey = "vedio_editor_is_show_slide_tips";
    public static String hadLiveRecordKey = "vedio_editor_is_had_live_record";
    public static String changePlayerTipKey = "vedio_editor_change_player_show_tips";

    public static Config getPrefs() {
        return LoginApi.config();
    }

    public static boolean isUploadDetailChecked() {
        return getPrefs().getBoolean(buildKey(checkUploadDetailKey + LoginApi.getUid()), false);
    }

    public static void setUploadDetailChecked(boolean checked) {
        getPrefs().setBooleanAsync(buildKey(checkUploadDetailKey + LoginApi.getUid()), checked);
    }

    public static String getVideoLiveVid() {
        return getPrefs().getString(buildKey(videoLiveVidCacheKey + LoginApi.getUid()), "");
    }

    public static void setCachedVideoVid(String vid) {
        getPrefs().setString(buildKey(videoLiveVidCacheKey + LoginApi.getUid()), vid);
    }

    /**
     * The mosaic version key has no uid, so all accounts on the device share one value.
     */
    public static int getMosaicVersion() {
        return getPrefs().getInt(buildKey(mosaicVersionKey), 0);
    }

    public static boolean setMosaicVersion(int mosaicVersion) {
        return getPrefs().setInt(buildKey(mosaicVersionKey), mosaicVersion);
    }

    /**
     * Defaults to true, so the help shows until setTemplateHelpShown(false) is stored for this
     * account.
     */
    public static boolean shouldShowTemplateHelp() {
        return getPrefs().getBoolean(buildKey(showTemplateHelpKey + LoginApi.getUid()), true);
    }

    public static void setTemplateHelpShown(boolean checked) {
        getPrefs().setBooleanAsync(buildKey(showTemplateHelpKey + LoginApi.getUid()), checked);
    }

    /**
     * Defaults to true until clearFirstInstall writes false for this account.
     */
    public static boolean isFirstInstall() {
        return getPrefs().getBoolean(buildKey(firstInstallKey + LoginApi.getUid()), true);
    }

    public static boolean clearFirstInstall() {
        return getPrefs().setBoolean(buildKey(firstInstallKey + LoginApi.getUid()), false);
    }

    /**
     * Stores the day of the year (1 to 366) of the last report. The default 0 matches no day, so
     * the first call for an account returns true, and after markFirstReport it returns false for
     * the rest of that day.
     */
    public static boolean isFirstReportNeeded() {
        int day = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        int pre = getPrefs().getInt(buildKey(firstReportKey + LoginApi.getUid()), 0);
        return day != pre;
    }

    public static boolean markFirstReport() {
        int day = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        return getPrefs().setInt(buildKey(firstReportKey + LoginApi.getUid()), day);
    }

    public static boolean isHadLiveRecord() {
        return getPrefs().getBoolean(buildKey(hadLiveRecordKey + LoginApi.getUid()), false);
    }

    public static boolean setHadLiveRecord(boolean isShow) {
        return getPrefs().setBoolean(buildKey(hadLiveRecordKey + LoginApi.getUid()), isShow);
    }

    public static boolean isSlideTipsShown() {
        return getPrefs().getBoolean(buildKey(slideTipsShownKey + LoginApi.getUid()), false);
    }

    public static boolean isChangePlayerTipShown() {
        return getPrefs().getBoolean(buildKey(changePlayerTipKey + LoginApi.getUid()), false);
    }

    public static boolean setSlideTipsShown() {
        return getPrefs().setBoolean(buildKey(slideTipsShownKey + LoginApi.getUid()), true);
    }

    public static boolean setChangePlayerTipShown(boolean checked) {
        return getPrefs().setBoolean(buildKey(changePlayerTipKey + LoginApi.getUid()), checked);
    }

    public static long getLast234gNoticeTime() {
        return getPrefs().getLong(buildKey(last234gNoticeTimeKey + LoginApi.getUid()), 0L);
    }

    public static void setLast234gNoticeTime(long value) {
        getPrefs().setLongAsync(buildKey(last234gNoticeTimeKey + LoginApi.getUid()), value);
    }


    /**
     * Appends -1 in debuggable builds and -2 otherwise through int concatenation. For example,
     * checkUploadDetail with uid 42 in a release build becomes checkUploadDetail42-2.
     */
    public static String buildKey(String key) {
        return key + (ArkValue.debuggable() ? -1 : -2);
    }
}
