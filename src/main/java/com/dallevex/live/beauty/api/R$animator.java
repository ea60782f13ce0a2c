/*
 * Lists animator resource ids as int constants, and the private constructor blocks instances; as
 * compile-time constants, the values are inlined into every class that reads them.
 */
package com.dallevex.live.beauty.api;

public final class R$animator {
    private R$animator() {
    }

    public static final int hyzs_channel_setting_bottom_bar_in = 2130837513;
    public static final int hyzs_channel_setting_bottom_bar_out = 2130837514;
    public static final int hyzs_channel_setting_right_bar_in = 2130837515;
    public static final int hyzs_channel_setting_right_bar_out = 2130837516;
    public static final int hyzs_dailog_null_in = 2130837517;
    public static final int hyzs_dailog_null_out = 2130837518;

}
