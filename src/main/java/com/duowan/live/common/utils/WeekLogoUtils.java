/*
 * Shows the week logo drawable for levels 1 to 3 in the given view and hides the view for every
 * other level.
 */
package com.duowan.live.common.utils;

import android.view.View;
import android.widget.ImageView;

import com.duowan.live.R;

/**
 * 用于设置周标志图片显示
 */
public class WeekLogoUtils {

    /**
     * The view must be non-null, since it is used without a check. Levels 1 to 3 set the image and
     * make the view visible, and any other level leaves id at 0 and hides it.
     */
    public static void setWeekLogo(ImageView weekLogo, int level) {
        int id = 0;
        switch (level) {
            case 1:
                id = R.drawable.hyzs_week_logo_1;
                break;

            case 2:
                id = R.drawable.hyzs_week_logo_2;
                break;
            case 3:
                id = R.drawable.hyzs_week_logo_3;
                break;
        }
        if (id == 0) {
            weekLogo.setVisibility(View.GONE);
        } else {
            weekLogo.setImageResource(id);
            weekLogo.setVisibility(View.VISIBLE);
        }

    }
}
