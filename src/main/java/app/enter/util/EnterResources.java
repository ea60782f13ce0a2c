/*
 * Looks up per-level enter resources by a level index from 0 to 7: the banner drawable, the
 * content and nickname colors, and the level code and key strings. It also looks up three groups
 * of four id strings by index. Each getter first checks the index against its own array's length
 * and returns 0 or the empty string when it is out of range. Otherwise it reads through SafeArrays
 * with that same default.
 */
package app.enter.util;

import com.duowan.live.R;

import util.SafeArrays;

public class EnterResources {

    /**
     * Holds seven entries while the other level arrays hold eight, so getLevelKey(7) returns the
     * empty string.
     */
    public static final String[] levelKeys = new String[]{"1", "2", "3", "4", "5", "6", "7"};

    /**
     * Only index 7 differs; levels 0 to 6 share the white content color.
     */
    public static final int[] contentColors = new int[]{
            R.color.hyzs_white,
            R.color.hyzs_white,
            R.color.hyzs_white,
            R.color.hyzs_white,
            R.color.hyzs_white,
            R.color.hyzs_white,
            R.color.hyzs_white,
            R.color.hyzs_chaoshen_content
    };

    /**
     * Levels 0 to 3 use white, levels 4 and 5 the yellow nick color, and levels 6 and 7 the plain
     * nick color.
     */
    public static final int[] nickColors = new int[]{
            R.color.hyzs_white,
            R.color.hyzs_white,
            R.color.hyzs_white,
            R.color.hyzs_white,
            R.color.hyzs_nick_color_yellow,
            R.color.hyzs_nick_color_yellow,
            R.color.hyzs_nick_color,
            R.color.hyzs_nick_color,
    };

    /**
     * Index 7 maps to "6_1", so a code is not always the level written as a string.
     */
    public static final String[] levelCodes = new String[]{
            "0", "1", "2", "3", "4", "5", "6", "6_1"
    };

    public static final int[] enterDrawables = new int[]{
            R.drawable.hyzs_normal_enter_1,
            R.drawable.hyzs_jianshi_enter_1,
            R.drawable.hyzs_qishi_enter_1,
            R.drawable.hyzs_lingzhu_enter_1,
            R.drawable.hyzs_gongjue_enter_01,
            R.drawable.hyzs_king_enter_1,
            R.drawable.hyzs_empire_enter_01,
            R.drawable.hyzs_chaoshen_enter_01
    };

    public static final String[] groupOneIds = new String[]{
            "30000",
            "30001",
            "30002",
            "30003"
    };

    public static final String[] groupTwoIds = new String[]{
            "40000",
            "40001",
            "40002",
            "40003"
    };

    public static final String[] groupThreeIds = new String[]{
            "50000",
            "50001",
            "50002",
            "50003"
    };


    /**
     * Example: getEnterDrawable(8) or getEnterDrawable(-1) returns 0, which Android does not use
     * as a resource id.
     */
    public static int getEnterDrawable(int level) {
        if (level < 0 || level >= enterDrawables.length) return 0;
        return SafeArrays.getInt(enterDrawables, level, 0);
    }

    public static int getContentColor(int level) {
        if (level < 0 || level >= contentColors.length) return 0;
        return SafeArrays.getInt(contentColors, level, 0);
    }

    public static int getNickColor(int level) {
        if (level < 0 || level >= nickColors.length) return 0;
        return SafeArrays.getInt(nickColors, level, 0);
    }

    public static String getLevelCode(int level) {
        if (level < 0 || level >= levelCodes.length) return "";
        return SafeArrays.getString(levelCodes, level, "");
    }

    public static String getLevelKey(int level) {
        if (level < 0 || level >= levelKeys.length) return "";
        return SafeArrays.getString(levelKeys, level, "");
    }

    public static String getGroupOneId(int index) {
        if (index < 0 || index >= groupOneIds.length) return "";
        return SafeArrays.getString(groupOneIds, index, "");
    }

    public static String getGroupTwoId(int index) {
        if (index < 0 || index >= groupTwoIds.length) return "";
        return SafeArrays.getString(groupTwoIds, index, "");
    }

    public static String getGroupThreeId(int index) {
        if (index < 0 || index >= groupThreeIds.length) return "";
        return SafeArrays.getString(groupThreeIds, index, "");
    }
}
