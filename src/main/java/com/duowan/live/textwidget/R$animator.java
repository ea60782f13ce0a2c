/*
 * Holds six animator resource IDs as int constants; their values match the same-named fields in
 * the other packages' classes, and the private constructor blocks instantiation.
 */
package com.duowan.live.textwidget;

public final class R$animator {
    public static final int hyzs_channel_setting_bottom_bar_in = 2130837513;
    public static final int hyzs_channel_setting_bottom_bar_out = 2130837514;
    public static final int hyzs_channel_setting_right_bar_in = 2130837515;
    public static final int hyzs_channel_setting_right_bar_out = 2130837516;
    public static final int hyzs_dailog_null_in = 2130837517;
    public static final int hyzs_dailog_null_out = 2130837518;

    private R$animator() {
    }
}
