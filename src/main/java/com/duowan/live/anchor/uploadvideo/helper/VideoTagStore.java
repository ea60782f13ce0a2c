/*
 * Saves and loads a user's video tag list in the app Config store as one flat string. Fields are
 * joined by SEPARATOR_TAG, and each record ends with SEPARATOR_TAGS. The key combines the uid with
 * -1 for debuggable builds and -2 otherwise, so the two build types keep separate lists.
 */
package com.duowan.live.anchor.uploadvideo.helper;

import android.text.TextUtils;

import com.duowan.auk.ArkValue;
import com.duowan.auk.util.Config;
import com.dallevex.live.common.speech.VideoTagInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class VideoTagStore {
    public static ArrayList<VideoTagInfo> loadVideoTags(long uid) {
        final ArrayList<VideoTagInfo> infoListResult = new ArrayList<>();
        int debug = ArkValue.debuggable() ? -1 : -2;
        final String rawData = Config.getInstance(ArkValue.gContext).getString(String.format(Locale.CHINA, KEY_TAG_INFO, uid, debug), "");
        // split drops trailing empty strings, and any empty record left over is skipped below.
        String[] tagInfoListStr = rawData.split(SEPARATOR_TAGS);
        for (String tagInfoStr : tagInfoListStr) {
            if (TextUtils.isEmpty(tagInfoStr)) {
                continue;
            }
            String[] tagInfo = tagInfoStr.split(SEPARATOR_TAG);
            // A valid record has exactly three fields: the tag text, a boolean and an integer
            // type.
            if (tagInfo.length != 3) {
                // 不合法数据，直接忽略
                continue;
            }
            try {
                // parseBoolean never throws, so only a non-numeric type is caught and skipped.
                VideoTagInfo videoTagInfo = new VideoTagInfo(tagInfo[0], Boolean.parseBoolean(tagInfo[1]), Integer.parseInt(tagInfo[2]));
                infoListResult.add(videoTagInfo);
            } catch (NumberFormatException e) {
                // ignore，不合法数据
                e.printStackTrace();
            }
        }
        return infoListResult;
    }

    public static final String SEPARATOR_TAGS = "#@@#";//不同标签数据间分隔符

    public static final String SEPARATOR_TAG = "#--#";//标签数据字段间分隔符

    public static void saveVideoTags(long uid, List<VideoTagInfo> tagInfoList) {
        StringBuilder flattenTagInfoList = new StringBuilder();

        // The middle field is always written as false. For example, tag "x" with type 2 becomes
        // "x#--#false#--#2#@@#".
        for (VideoTagInfo tagInfo : tagInfoList) {
            flattenTagInfoList.append(tagInfo.tag)
                    .append(SEPARATOR_TAG).append(false)
                    .append(SEPARATOR_TAG).append(tagInfo.type)
                    .append(SEPARATOR_TAGS);
        }

        int debug = ArkValue.debuggable() ? -1 : -2;
        // Overwrites the whole saved list; the write is asynchronous.
        Config.getInstance(ArkValue.gContext).setStringAsync(String.format(Locale.CHINA, KEY_TAG_INFO, uid, debug), flattenTagInfoList.toString());
    }

    /**
     * For example, uid 42 in a debuggable build gives "video_tag_info_path_42_-1".
     */
    private static final String KEY_TAG_INFO = "video_tag_info_path_%d_%d";
}
