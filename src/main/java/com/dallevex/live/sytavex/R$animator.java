/*
 * Holds integer constants that name animator resources, one constant per entry. Code passes them
 * wherever an animator resource id is expected. The class only groups these values and cannot be
 * instantiated from outside.
 */
package com.dallevex.live.sytavex;

public final class R$animator {
    /**
     * Each entry is a compile-time constant, so Java copies the value into every class that reads
     * it. Changing a value means recompiling those readers.
     */
    public static final int design_appbar_state_list_animator = 2130837504;
    public static final int design_fab_hide_motion_spec = 2130837505;
    public static final int design_fab_show_motion_spec = 2130837506;
    public static final int fragment_close_enter = 2130837507;
    public static final int fragment_close_exit = 2130837508;
    public static final int fragment_fade_enter = 2130837509;
    public static final int fragment_fade_exit = 2130837510;
    public static final int fragment_open_enter = 2130837511;
    public static final int fragment_open_exit = 2130837512;
    /**
     * The hyzs_ entries come in in/out pairs, one for entering and one for leaving, for the same
     * panel or dialog.
     */
    public static final int hyzs_channel_setting_bottom_bar_in = 2130837513;
    public static final int hyzs_channel_setting_bottom_bar_out = 2130837514;
    public static final int hyzs_channel_setting_right_bar_in = 2130837515;
    public static final int hyzs_channel_setting_right_bar_out = 2130837516;
    public static final int hyzs_dailog_null_in = 2130837517;
    public static final int hyzs_dailog_null_out = 2130837518;
    public static final int linear_indeterminate_line1_head_interpolator = 2130837521;
    public static final int linear_indeterminate_line1_tail_interpolator = 2130837522;
    public static final int linear_indeterminate_line2_head_interpolator = 2130837523;
    public static final int linear_indeterminate_line2_tail_interpolator = 2130837524;
    public static final int mtrl_btn_state_list_anim = 2130837525;
    public static final int mtrl_btn_unelevated_state_list_anim = 2130837526;
    public static final int mtrl_card_state_list_anim = 2130837527;
    public static final int mtrl_chip_state_list_anim = 2130837528;
    public static final int mtrl_extended_fab_change_size_collapse_motion_spec = 2130837529;
    public static final int mtrl_extended_fab_change_size_expand_motion_spec = 2130837530;
    public static final int mtrl_extended_fab_hide_motion_spec = 2130837531;
    public static final int mtrl_extended_fab_show_motion_spec = 2130837532;
    public static final int mtrl_extended_fab_state_list_animator = 2130837533;
    public static final int mtrl_fab_hide_motion_spec = 2130837534;
    public static final int mtrl_fab_show_motion_spec = 2130837535;
    public static final int mtrl_fab_transformation_sheet_collapse_spec = 2130837536;
    public static final int mtrl_fab_transformation_sheet_expand_spec = 2130837537;

    /**
     * The private constructor stops other classes from creating instances, since only the static
     * fields are meant to be used.
     */
    private R$animator() {
    }
}
