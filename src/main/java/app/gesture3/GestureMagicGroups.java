/*
 * Stores the last chosen magic group for hand gestures, for each SDK info string and presenter
 * uid: its file path, its group name and its item name, each under its own Config string key. Keys
 * come from formatKey, which fills a template with the SDK info and the uid. saveGroup derives the
 * path from a paster's id, MD5 and URL and writes all three values, while clearGroup blanks them.
 * getGestureId and getGestureName map gesture names to numeric types and back.
 */
package app.gesture3;

import android.text.TextUtils;

import com.duowan.auk.ArkValue;
import com.duowan.auk.util.Config;

import app.device.AppConfig;

import java.util.Locale;

import app.gesture.model.PasterInfo;
import app.gesture.model.TabInfo;
import app.gesture.tracking.StorageDir;

public class GestureMagicGroups {
    /**
     * These are the ten gesture names that hasAnyGroupPath scans. Their order here differs from
     * the numbering in getGestureId, so an index into this array is not a gesture type.
     */
    public static final String[] gestureNames = {"HBK_HAND_VICTORY", "HBK_HAND_FIST", "HBK_HAND_PALMUP", "HBK_HAND_FINGER_HEART", "HBK_HAND_HAND_LOVE", "HBK_HAND_666", "HBK_HAND_OK", "HBK_HAND_BLESS", "HBK_HAND_PALM", "HBK_HAND_GOOD"};

    public static Config getConfig() {
        return Config.getInstance(ArkValue.gContext);
    }

    /**
     * Fills the template's %s with sdkInfo and its %d with the uid, using Locale.US so the digits
     * stay ASCII. For example, "key_magic_group_name_%s_%d" with "abc" and 42 gives
     * "key_magic_group_name_abc_42". An empty or null sdkInfo yields "", so every such caller
     * shares that one key.
     */
    public static String formatKey(String template, String sdkInfo, long presenterUid) {
        if (TextUtils.isEmpty(sdkInfo)) {
            return "";
        }
        return String.format(Locale.US, template, new Object[]{sdkInfo, Long.valueOf(presenterUid)});
    }

    /**
     * Writes empty strings instead of removing the keys, so the getters then return "" just as
     * they do for a pair that was never saved.
     */
    public static void clearGroup(String sdkInfo, long presenterUid) {
        setGroupPath(sdkInfo, presenterUid, "");
        setGroupName(sdkInfo, presenterUid, "");
        setItemName(sdkInfo, presenterUid, "");
    }

    public static String getItemName(String sdkInfo, long presenterUid) {
        return getConfig().getString(formatKey("key_magic_group_item_name_%s_%d", sdkInfo, presenterUid), "");
    }

    public static void setItemName(String sdkInfo, long presenterUid, String itemName) {
        getConfig().setStringAsync(formatKey("key_magic_group_item_name_%s_%d", sdkInfo, presenterUid), itemName);
    }

    public static String getGroupName(String sdkInfo, long presenterUid) {
        return getConfig().getString(formatKey("key_magic_group_name_%s_%d", sdkInfo, presenterUid), "");
    }

    public static void setGroupName(String sdkInfo, long presenterUid, String groupName) {
        getConfig().setStringAsync(formatKey("key_magic_group_name_%s_%d", sdkInfo, presenterUid), groupName);
    }

    public static String getGroupPath(String sdkInfo, long presenterUid) {
        return getConfig().getString(formatKey("key_magic_group_path_%s_%d", sdkInfo, presenterUid), "");
    }

    /**
     * This resolves to the same key as getGroupPath, because formatKeyAt builds the key from only
     * the template, sdkInfo and uid.
     */
    public static String getGroupPathAt(String sdkInfo, long presenterUid, int gestureType) {
        return getConfig().getString(formatKeyAt("key_magic_group_path_%s_%d", sdkInfo, presenterUid, gestureType), "");
    }

    public static void setGroupPath(String sdkInfo, long presenterUid, String groupPath) {
        getConfig().setStringAsync(formatKey("key_magic_group_path_%s_%d", sdkInfo, presenterUid), groupPath);
    }

    /**
     * Maps a name to a type from 1 to 10, the inverse of getGestureName, and returns 0 for an
     * unknown name. A null argument throws NullPointerException because equals is called on it.
     */
    public static int getGestureId(String general) {
        if (general.equals("HBK_HAND_VICTORY")) {
            return 1;
        }
        if (general.equals("HBK_HAND_FIST")) {
            return 2;
        }
        if (general.equals("HBK_HAND_PALMUP")) {
            return 3;
        }
        if (general.equals("HBK_HAND_FINGER_HEART")) {
            return 4;
        }
        if (general.equals("HBK_HAND_HAND_LOVE")) {
            return 5;
        }
        if (general.equals("HBK_HAND_GOOD")) {
            return 6;
        }
        if (general.equals("HBK_HAND_OK")) {
            return 7;
        }
        if (general.equals("HBK_HAND_PALM")) {
            return 8;
        }
        if (general.equals("HBK_HAND_666")) {
            return 9;
        }
        return general.equals("HBK_HAND_BLESS") ? 10 : 0;
    }

    /**
     * Any type outside 1 to 10, including the 0 that getGestureId returns for unknown names, gives
     * HBK_HAND_NO_GESTURE.
     */
    public static String getGestureName(int gestureType) {
        switch (gestureType) {
            case 1:
                return "HBK_HAND_VICTORY";
            case 2:
                return "HBK_HAND_FIST";
            case 3:
                return "HBK_HAND_PALMUP";
            case 4:
                return "HBK_HAND_FINGER_HEART";
            case 5:
                return "HBK_HAND_HAND_LOVE";
            case 6:
                return "HBK_HAND_GOOD";
            case 7:
                return "HBK_HAND_OK";
            case 8:
                return "HBK_HAND_PALM";
            case 9:
                return "HBK_HAND_666";
            case 10:
                return "HBK_HAND_BLESS";
            default:
                return "HBK_HAND_NO_GESTURE";
        }
    }

    // The gesture type is not part of the formatted key.
    public static String formatKeyAt(String template, String sdkInfo, long presenterUid, int gestureType) {
        if (TextUtils.isEmpty(sdkInfo)) {
            return "";
        }
        return String.format(Locale.US, template, new Object[]{sdkInfo, Long.valueOf(presenterUid)});
    }

    public static String getGroupPathOf(TabInfo tab, long presenterUid) {
        if (tab == null) {
            return "";
        }
        return getGroupPath(tab.getSdkInfo(), presenterUid);
    }

    /**
     * Reads the gesture type from AppConfig, then checks each name in gestureNames, passing the
     * name itself as the sdkInfo part of the key. Returns true at the first non-empty stored path
     * and false when all ten are empty.
     */
    public static boolean hasAnyGroupPath(long presenterUid) {
        int gestureType = (int) AppConfig.getInstance().getGestureType();
        for (String gestureName : gestureNames) {
            if (!TextUtils.isEmpty(getGroupPathAt(gestureName, presenterUid, gestureType))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Delegates to saveGroup with the paster's own tab. A null paster, or a paster without a tab,
     * gives "" and stores nothing.
     */
    public static String saveGroupOf(PasterInfo pasterInfo, long presenterUid) {
        if (pasterInfo == null) {
            return "";
        }
        TabInfo tab = pasterInfo.getTab();
        if (tab == null) {
            return "";
        }
        return saveGroup(tab, presenterUid, pasterInfo);
    }

    /**
     * StorageDir for the GestureMagicV2 folder computes the path from the paster id as a string,
     * its MD5 and its URL. The path is then stored, together with the tab's name as group name and
     * the paster's name as item name, all keyed by the tab's SDK info. With a null tab or paster,
     * nothing is written and "" is returned.
     */
    public static String saveGroup(TabInfo tab, long presenterUid, PasterInfo pasterInfo) {
        String groupPath = "";
        if (!(tab == null || pasterInfo == null)) {
            groupPath = new StorageDir("GestureMagicV2").getHashedFilePath("" + pasterInfo.getId(), pasterInfo.getFileMd5(), pasterInfo.getFileUrl());
            setGroupPath(tab.getSdkInfo(), presenterUid, groupPath);
            setGroupName(tab.getSdkInfo(), presenterUid, tab.getName());
            setItemName(tab.getSdkInfo(), presenterUid, pasterInfo.getName());
        }
        return groupPath;
    }
}
