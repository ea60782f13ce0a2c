/*
 * Maps animator resource names to int IDs, so code in this package can name an animation by a
 * field instead of a raw number. Each field is a compile-time constant and is inlined into any
 * code compiled against it, so changing a value here leaves classes compiled earlier still holding
 * the old number.
 */
package com.dallevex.live.sub.gesturemagic;

public final class R$animator {
    /**
     * Values rise by one per field, starting at 2130837504, and each name has the same number as
     * in the like-named classes of the other packages here.
     */
    public static final int design_appbar_state_list_animator = 2130837504;
    public static final int design_fab_hide_motion_spec = 2130837505;
    public static final int design_fab_show_motion_spec = 2130837506;
    /**
     * The numbers jump from 2130837506 to 2130837513, so this class has no field for any value in
     * between.
     */
    public static final int hyzs_channel_setting_bottom_bar_in = 2130837513;
    public static final int hyzs_channel_setting_bottom_bar_out = 2130837514;
    public static final int hyzs_channel_setting_right_bar_in = 2130837515;
    public static final int hyzs_channel_setting_right_bar_out = 2130837516;
    public static final int hyzs_dailog_null_in = 2130837517;
    public static final int hyzs_dailog_null_out = 2130837518;
    /**
     * The values 2130837519 and 2130837520 are skipped before this group.
     */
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

    private R$animator() {
    }
}
