/*
 * Holds the settings for a wheel-based picker as public mutable fields: the host context and
 * parent view, the layout to inflate, behavior flags and style values. Only the constructor
 * computes anything, choosing the layout from the picker type, and callers set the rest directly.
 */
package com.duowan.live.foreshow.timepicker;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.ViewGroup;

import com.contrarywind.view.WheelView;
import com.duowan.live.R;

/**
 * Every field except context and decorView has a default, so an instance works right after
 * construction once those two are set; until then both are null.
 */
public class TimePickerConfig {

    public Context context;
    public ViewGroup decorView;

    public int layoutResId;
    public boolean cyclic = false;

    public boolean labelVisible = false;
    public boolean linkage = false;
    public boolean centerLabelVisible = false;

    /**
     * Six visibility flags, one per field position; by default the first three are on and the last
     * three off.
     */
    public boolean[] visibleFields = new boolean[]{true, true, true, false, false, false};

    public boolean isCentered = false;
    public boolean isLabelEnabled = false;


    /************************ Style ****************************/
    public int textGravity = Gravity.CENTER;
    public int textColorOut = 0xFF057DFF;
    public int textColorCenter = 0xFF057DFF;
    public int dividerColor = 0xFF000000;
    public int backgroundColor = 0xFFFFFFFF;
    public int labelColor = 0xFFF5F5F5;
    public int labelGravity = Gravity.CENTER;
    public int textSizeOut = 18;
    public int textSizeCenter = 18;

    public int dividerColorMuted = 0xFFA8A8A8;
    public int dividerColorAlt = 0xFF2A2A2A;
    public int wheelColorAlt = 0xFFD5D5D5;
    public int wheelBackgroundColor = 0xFFFFFFFF;

    public float lineSpacingMultiplier = 1.6f;
    public boolean showDivider = true;

    public boolean autoFitTextSize = false;
    public Typeface typeface = Typeface.MONOSPACE;            //字体样式，默认是文字等宽字体
    public WheelView.DividerType dividerType = WheelView.DividerType.FILL;    //分隔线类型

    /**
     * The type is used only to pick layoutResId and is not stored on the instance.
     */
    public TimePickerConfig(int ptype) {

        // type 1 uses the options layout, every other type the time layout
        if (ptype == 1) {
            this.layoutResId = R.layout.hyzs_pickerview_options;
        } else {
            this.layoutResId = R.layout.hyzs_pickerview_time;
        }

    }
}
