/*
 * Holds int identifiers for animator resources as public static final constants in a final class
 * whose private constructor blocks instantiation. All eight values equal those of the same names
 * in the voicechat package's class.
 */
package com.duowan.live.virtuallivebus.impl;

public final class R$animator {
    public static final int hyzs_channel_setting_bottom_bar_in = 2130837513;

    public static final int hyzs_channel_setting_bottom_bar_out = 2130837514;

    public static final int hyzs_channel_setting_right_bar_in = 2130837515;

    public static final int hyzs_channel_setting_right_bar_out = 2130837516;

    public static final int hyzs_dailog_null_in = 2130837517;

    public static final int hyzs_dailog_null_out = 2130837518;

    public static final int virtual_channel_setting_right_bar_in = 2130837538;

    public static final int virtual_channel_setting_right_bar_out = 2130837539;

    private R$animator() {
    }
}
