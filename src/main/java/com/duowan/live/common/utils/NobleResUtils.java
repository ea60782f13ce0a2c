/*
 * Maps noble levels to drawable, color and string resource ids and applies noble images to image
 * views. The lookups return 0 for a level they do not cover, so callers must read 0 as no
 * resource; the view setters instead show or hide the view. Ranges differ: icons, backgrounds and
 * names cover levels 1 to 7, colors 1 to 6 and week logos 1 to 3. The two setters show the top
 * image for every level above 6.
 */
package com.duowan.live.common.utils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.duowan.auk.util.L;
import com.duowan.live.R;

public class NobleResUtils {
    /**
     * Nobility icon resources.
     *
     * @param level The noble level, start from 1.
     * @return The resource, and {@code 0} if level is invalid.
     */
    public static int getNobleIconRes(int level) {
        // Starts at 0, so any level outside 1 to 7, including 0 and negatives, falls through the
        // default branch and returns 0.
        int resId = 0;
        switch (level) {
            case 1:
                resId = R.drawable.hyzs_ic_noble_level_jianshi;
                break;
            case 2:
                resId = R.drawable.hyzs_ic_noble_level_qishi;
                break;
            case 3:
                resId = R.drawable.hyzs_ic_noble_level_lingzhu;
                break;
            case 4:
                resId = R.drawable.hyzs_ic_noble_level_gongjue;
                break;
            case 5:
                resId = R.drawable.hyzs_ic_noble_level_junwang;
                break;
            case 6:
                resId = R.drawable.hyzs_ic_noble_level_dadi;
                break;
            case 7:
                resId = R.drawable.hyzs_ic_noble_level_chaoshen;
                break;
            default:
                break;
        }
        return resId;
    }

    /**
     * Nobility bg resources.
     *
     * @param level The noble level, start from 1.
     * @return The resource, and {@code 0} if level is invalid.
     */
    public static int getNobleBgRes(int level) {
        // Same 1 to 7 range as the icon lookup, but returns the numbered background set rather
        // than the background drawables that setNobleBg uses.
        int resId = 0;
        switch (level) {
            case 1:
                resId = R.drawable.hyzs_new_noble_bg_1;
                break;
            case 2:
                resId = R.drawable.hyzs_new_noble_bg_2;
                break;
            case 3:
                resId = R.drawable.hyzs_new_noble_bg_3;
                break;
            case 4:
                resId = R.drawable.hyzs_new_noble_bg_4;
                break;
            case 5:
                resId = R.drawable.hyzs_new_noble_bg_5;
                break;
            case 6:
                resId = R.drawable.hyzs_new_noble_bg_6;
                break;
            case 7:
                resId = R.drawable.hyzs_new_noble_bg_7;
                break;
            default:
                break;
        }
        return resId;
    }

    /**
     * Has no default branch, so levels other than 1 to 3 keep the initial 0; WeekLogoUtils maps
     * the same three drawables.
     */
    public static int getWeekLogoRes(int level) {
        int iconRes = 0;
        switch (level) {
            case 1:
                iconRes = R.drawable.hyzs_week_logo_1;
                break;

            case 2:
                iconRes = R.drawable.hyzs_week_logo_2;
                break;
            case 3:
                iconRes = R.drawable.hyzs_week_logo_3;
                break;
        }
        return iconRes;
    }

    /**
     * 设置贵族背景
     */
    public static void setNobleBg(ImageView nobleView, int level) {
        if (nobleView == null) {
            return;
        }
        switch (level) {
            case 1:
                nobleView.setImageResource(R.drawable.hyzs_bg_noble_level_jianshi);
                break;
            case 2:
                nobleView.setImageResource(R.drawable.hyzs_bg_noble_level_qishi);
                break;
            case 3:
                nobleView.setImageResource(R.drawable.hyzs_bg_noble_level_lingzhu);
                break;
            case 4:
                nobleView.setImageResource(R.drawable.hyzs_bg_noble_level_gongjue);
                break;
            case 5:
                nobleView.setImageResource(R.drawable.hyzs_bg_noble_level_junwang);
                break;
            case 6:
                nobleView.setImageResource(R.drawable.hyzs_bg_noble_level_dadi);
                break;
            default:
                // Levels above 6, such as 8 or 100, reuse the top background. A level of 0 or
                // below clears the image, hides the view and returns before the visibility check
                // below.
                if (level > 6) {
                    nobleView.setImageResource(R.drawable.hyzs_bg_noble_level_chaoshen);
                } else {
                    nobleView.setImageResource(0);
                    nobleView.setVisibility(View.GONE);
                    return;
                }
        }

        // Reached only after an image was set, so every matched level ends up visible.
        if (nobleView.getVisibility() != View.VISIBLE) {
            nobleView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置贵族图标
     */
    public static void setNobleIcon(ImageView nobleView, int level) {
        if (nobleView == null) {
            return;
        }
        // The view is made visible before the switch, so for a level of 0 or below it is shown and
        // then hidden again, and the image it already held is not cleared.
        if (nobleView.getVisibility() != View.VISIBLE) {
            nobleView.setVisibility(View.VISIBLE);
        }
        switch (level) {
            case 1:
                nobleView.setImageResource(R.drawable.hyzs_ic_noble_level_jianshi);
                break;
            case 2:
                nobleView.setImageResource(R.drawable.hyzs_ic_noble_level_qishi);
                break;
            case 3:
                nobleView.setImageResource(R.drawable.hyzs_ic_noble_level_lingzhu);
                break;
            case 4:
                nobleView.setImageResource(R.drawable.hyzs_ic_noble_level_gongjue);
                break;
            case 5:
                nobleView.setImageResource(R.drawable.hyzs_ic_noble_level_junwang);
                break;
            case 6:
                nobleView.setImageResource(R.drawable.hyzs_ic_noble_level_dadi);
                break;
            default:
                if (level > 6) {
                    nobleView.setImageResource(R.drawable.hyzs_ic_noble_level_chaoshen);
                } else {
                    L.debug("bindVip", "[fillNobleLevel] nobleImg.setVisibility(View.GONE), level=%d", level);
                    nobleView.setVisibility(View.GONE);
                }

        }
    }

    /**
     * 获取贵族字体颜色
     */
    public static int getNobleColor(int level) {
        // Returns a color resource id, not a color value; level 7 and above, like 0 and negatives,
        // gives 0.
        int nobleColor;
        switch (level) {
            case 1:
                nobleColor = R.color.hyzs_color_noble_1;
                break;
            case 2:
                nobleColor = R.color.hyzs_color_noble_2;
                break;
            case 3:
                nobleColor = R.color.hyzs_color_noble_3;
                break;
            case 4:
                nobleColor = R.color.hyzs_color_noble_4;
                break;
            case 5:
                nobleColor = R.color.hyzs_color_noble_5;
                break;
            case 6:
                nobleColor = R.color.hyzs_color_noble_6;
                break;
            default:
                nobleColor = 0;
                break;
        }
        return nobleColor;
    }

    /**
     * @return 是否是正数
     */
    public static boolean isPositiveLevel(int level) {
        // Unlike isNobleLevel, accepts any level above 0, so 8 passes here but fails there.
        return level > 0;
    }

    public static boolean isNobleLevel(int level) {
        return 1 <= level && level <= 7;
    }

    /**
     * Gives an empty string both for a level outside 1 to 7 and for a null context or resources,
     * so the result does not tell which case happened.
     */
    public static String getNobleName(Context context, int nobleLevel) {
        int resId = getNobleNameRes(nobleLevel);
        if (resId == 0) {
            return "";
        }

        if (context != null && context.getResources() != null) {
            return context.getResources().getString(resId);
        }

        return "";
    }

    /**
     * Nobility name resources.
     *
     * @param level The noble level, start from 1.
     * @return The resource, and {@code 0} if level is invalid.
     */
    public static int getNobleNameRes(int level) {
        // Levels 1 to 7 map to the numbered name strings; any other level returns 0, which
        // getNobleName turns into an empty string.
        int resId = 0;
        switch (level) {
            case 1:
                resId = R.string.hyzs_noble_name_1;
                break;
            case 2:
                resId = R.string.hyzs_noble_name_2;
                break;
            case 3:
                resId = R.string.hyzs_noble_name_3;
                break;
            case 4:
                resId = R.string.hyzs_noble_name_4;
                break;
            case 5:
                resId = R.string.hyzs_noble_name_5;
                break;
            case 6:
                resId = R.string.hyzs_noble_name_6;
                break;
            case 7:
                resId = R.string.hyzs_noble_name_7;
                break;
            default:
                break;
        }
        return resId;
    }
}
