/*
 * Shows a user's level badge and gender icon in image views. setUserLevel caps the level at 60,
 * checks it against the valid range and picks the drawable from a table indexed directly by level.
 * A level outside the range hides the view instead.
 */
package com.duowan.live.common.utils;

import android.view.View;
import android.widget.ImageView;

import com.duowan.auk.util.L;
import com.duowan.live.R;

import util.SafeArrays;

public class UserLevelUtils {
    /**
     * Holds 61 drawables so that the index equals the level, from 0 to 60; index 0 only keeps that
     * alignment, since setUserLevel never reaches it. Adding a level means extending this table
     * and the bound of 60 in isValidUserLevel and setUserLevel together.
     */
    public static final int[] userLevelIcons = {
            R.drawable.hyzs_icon_user_level_0, R.drawable.hyzs_icon_user_level_1,
            R.drawable.hyzs_icon_user_level_2, R.drawable.hyzs_icon_user_level_3,
            R.drawable.hyzs_icon_user_level_4, R.drawable.hyzs_icon_user_level_5,
            R.drawable.hyzs_icon_user_level_6, R.drawable.hyzs_icon_user_level_7,
            R.drawable.hyzs_icon_user_level_8, R.drawable.hyzs_icon_user_level_9,
            R.drawable.hyzs_icon_user_level_10, R.drawable.hyzs_icon_user_level_11,
            R.drawable.hyzs_icon_user_level_12, R.drawable.hyzs_icon_user_level_13,
            R.drawable.hyzs_icon_user_level_14, R.drawable.hyzs_icon_user_level_15,
            R.drawable.hyzs_icon_user_level_16, R.drawable.hyzs_icon_user_level_17,
            R.drawable.hyzs_icon_user_level_18, R.drawable.hyzs_icon_user_level_19,
            R.drawable.hyzs_icon_user_level_20, R.drawable.hyzs_icon_user_level_21,
            R.drawable.hyzs_icon_user_level_22, R.drawable.hyzs_icon_user_level_23,
            R.drawable.hyzs_icon_user_level_24, R.drawable.hyzs_icon_user_level_25,
            R.drawable.hyzs_icon_user_level_26, R.drawable.hyzs_icon_user_level_27,
            R.drawable.hyzs_icon_user_level_28, R.drawable.hyzs_icon_user_level_29,
            R.drawable.hyzs_icon_user_level_30, R.drawable.hyzs_icon_user_level_31,
            R.drawable.hyzs_icon_user_level_32, R.drawable.hyzs_icon_user_level_33,
            R.drawable.hyzs_icon_user_level_34, R.drawable.hyzs_icon_user_level_35,
            R.drawable.hyzs_icon_user_level_36, R.drawable.hyzs_icon_user_level_37,
            R.drawable.hyzs_icon_user_level_38, R.drawable.hyzs_icon_user_level_39,
            R.drawable.hyzs_icon_user_level_40, R.drawable.hyzs_icon_user_level_41,
            R.drawable.hyzs_icon_user_level_42, R.drawable.hyzs_icon_user_level_43,
            R.drawable.hyzs_icon_user_level_44, R.drawable.hyzs_icon_user_level_45,
            R.drawable.hyzs_icon_user_level_46, R.drawable.hyzs_icon_user_level_47,
            R.drawable.hyzs_icon_user_level_48, R.drawable.hyzs_icon_user_level_49,
            R.drawable.hyzs_icon_user_level_50, R.drawable.hyzs_icon_user_level_51,
            R.drawable.hyzs_icon_user_level_52, R.drawable.hyzs_icon_user_level_53,
            R.drawable.hyzs_icon_user_level_54, R.drawable.hyzs_icon_user_level_55,
            R.drawable.hyzs_icon_user_level_56, R.drawable.hyzs_icon_user_level_57,
            R.drawable.hyzs_icon_user_level_58, R.drawable.hyzs_icon_user_level_59,
            R.drawable.hyzs_icon_user_level_60,
    };

    /**
     * Valid levels are 1 to 60 inclusive; 0 and negatives fail.
     */
    public static boolean isValidUserLevel(int userLevel) {
        return (userLevel > 0 && userLevel <= 60);
    }

    /**
     * Type 1 selects the gender0 drawable and every other value, including 0 and negatives,
     * selects gender1; a null view is ignored.
     */
    public static void setGender(ImageView g, int type) {
        if (g == null) {
            return;
        }
        if (type == 1) {
            g.setImageResource(R.drawable.hyzs_icon_gender0);
        } else {
            g.setImageResource(R.drawable.hyzs_icon_gender1);
        }
    }

    public static void setUserLevel(ImageView userLevelImg, int userLevelIn) {
        if (userLevelImg == null) {
            return;
        }
        // Capping before validation means a level above 60, say 75, shows the level-60 icon
        // instead of hiding the view, while a level of 0 or below still hides it.
        int userLevel = Math.min(userLevelIn, 60);
        if (!isValidUserLevel(userLevel)) {
            L.debug("bindVip", "[setUserLevel] isUserLevelValid(userLevel)=false userLevel=%d", userLevel);
            userLevelImg.setVisibility(View.GONE);
        } else {
            if (userLevelImg.getVisibility() != View.VISIBLE) {
                userLevelImg.setVisibility(View.VISIBLE);
            }
            // After the range check the index lies between 1 and 60, inside the 61-entry table.
            userLevelImg.setImageResource(SafeArrays.getInt(userLevelIcons, userLevel, 0));
        }
    }
}
