/*
 * Holds int constants for six animator names. The private constructor prevents instances, so the
 * class is used only through its static fields.
 */
package com.dallevex.game.virtualgamebus.impl;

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
