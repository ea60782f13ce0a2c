/*
 * Maps noble levels and week levels to Android resource IDs for backgrounds, icons, seat logos and
 * names, and classifies levels. Each lookup is a switch that leaves 0 for any level without a
 * case, so callers get 0 rather than a valid resource and must check before using it. Five noble
 * lookups cover levels 1 to 6, the entrance background and seat lookups cover only 4 to 6, and
 * week logos cover 1 to 3.
 */
package com.duowan.live.common;

import com.duowan.live.R;

public class NobleUtil {

    /**
     * Level 3 returns new_noble_bg_3; level 0, 7 or any negative level returns 0.
     */
    public static int newNobleBgId(int nobelLevel) {
        int id = 0;
        switch (nobelLevel) {
            case 1:
                id = R.drawable.new_noble_bg_1;
                break;
            case 2:
                id = R.drawable.new_noble_bg_2;
                break;
            case 3:
                id = R.drawable.new_noble_bg_3;
                break;
            case 4:
                id = R.drawable.new_noble_bg_4;
                break;
            case 5:
                id = R.drawable.new_noble_bg_5;
                break;
            case 6:
                id = R.drawable.new_noble_bg_6;

                break;
        }
        return id;
    }

    /**
     * Only levels 4, 5 and 6 have entrance backgrounds, so a level 1 to 3 noble gets 0 here
     * although isNoble returns true.
     */
    public static int enterNobleBgId(int nobelLevel) {
        int id = 0;
        switch (nobelLevel) {

            case 4:
                id = R.drawable.enter_noble_bg_4;
                break;
            case 5:
                id = R.drawable.enter_noble_bg_5;
                break;
            case 6:
                id = R.drawable.enter_noble_bg_6;

                break;
        }
        return id;
    }

    /**
     * Same 1 to 6 coverage as newNobleBgId, for user info backgrounds; other levels give 0.
     */
    public static int userInfoBgNobleId(int nobelLevel) {
        int id = 0;
        switch (nobelLevel) {
            case 1:
                id = R.drawable.user_info_bg_noble_1;
                break;
            case 2:
                id = R.drawable.user_info_bg_noble_2;
                break;
            case 3:
                id = R.drawable.user_info_bg_noble_3;
                break;
            case 4:
                id = R.drawable.user_info_bg_noble_4;
                break;
            case 5:
                id = R.drawable.user_info_bg_noble_5;
                break;
            case 6:
                id = R.drawable.user_info_bg_noble_6;

                break;
        }
        return id;
    }

    /**
     * Anchor counterpart of userInfoBgNobleId with identical level coverage.
     */
    public static int anchorInfoBgNobleId(int nobelLevel) {
        int id = 0;
        switch (nobelLevel) {
            case 1:
                id = R.drawable.anchor_info_bg_noble_1;
                break;
            case 2:
                id = R.drawable.anchor_info_bg_noble_2;
                break;
            case 3:
                id = R.drawable.anchor_info_bg_noble_3;
                break;
            case 4:
                id = R.drawable.anchor_info_bg_noble_4;
                break;
            case 5:
                id = R.drawable.anchor_info_bg_noble_5;
                break;
            case 6:
                id = R.drawable.anchor_info_bg_noble_6;

                break;
        }
        return id;
    }

    /**
     * Each level 1 to 6 has its own icon drawable; 0 otherwise.
     */
    public static int nobleIconId(int nobelLevel) {
        int id = 0;
        switch (nobelLevel) {
            case 1:
                id = R.drawable.ic_noble_level_jianshi;
                break;
            case 2:
                id = R.drawable.ic_noble_level_qishi;
                break;
            case 3:
                id = R.drawable.ic_noble_level_lingzhu;
                break;
            case 4:
                id = R.drawable.ic_noble_level_gongjue;
                break;
            case 5:
                id = R.drawable.ic_noble_level_junwang;
                break;
            case 6:
                id = R.drawable.ic_noble_level_dadi;
                break;
        }
        return id;
    }

    /**
     * Covers levels 4 to 6 like enterNobleBgId, so both return 0 for the same levels.
     */
    public static int enterNobleSeatId(int nobelLevel) {
        int id = 0;
        switch (nobelLevel) {
            case 4:
                id = R.drawable.noble_logo_4;
                break;
            case 5:
                id = R.drawable.noble_logo_5;
                break;
            case 6:
                id = R.drawable.noble_logo_6;

                break;
        }
        return id;
    }

    /**
     * Returns a string resource ID, not a drawable, for use with getString; 0 outside 1 to 6.
     */
    public static int nobleNameId(int nobelLevel) {
        int id = 0;
        switch (nobelLevel) {
            case 1:
                id = R.string.noble_name_1;
                break;
            case 2:
                id = R.string.noble_name_2;
                break;
            case 3:
                id = R.string.noble_name_3;
                break;
            case 4:
                id = R.string.noble_name_4;
                break;
            case 5:
                id = R.string.noble_name_5;
                break;
            case 6:
                id = R.string.noble_name_6;
                break;
        }
        return id;
    }

    /**
     * Week levels run 1 to 3, a separate scale from noble levels.
     */
    public static int enterWeekLogoId(int weekLevel) {
        int id = 0;
        switch (weekLevel) {
            case 1:
                id = R.drawable.week_logo_1;
                break;
            case 2:
                id = R.drawable.week_logo_2;
                break;
            case 3:
                id = R.drawable.week_logo_3;
                break;
        }
        return id;
    }

    /**
     * Inclusive bounds match the cases of the 1 to 6 lookups, so true guarantees a non-zero ID
     * from them.
     */
    public static boolean isNoble(int mNobleLevel) {
        return 1 <= mNobleLevel && mNobleLevel <= 6;
    }

    /**
     * Unlike isNoble, 0 counts here, so only negative values mean no guard level.
     */
    public static boolean isGuard(int mGuardLevel) {
        return mGuardLevel >= 0;
    }
}
