/*
 * Assigns one int identifier to each animator resource name used in the settingboard module. Code
 * loads animators by these numbers, so each value must match the identifier in the packaged
 * resource table, or lookups fail or pick the wrong animator. The values equal those in
 * com.duowan.live.qrscan.R$animator name for name, so both classes point at the same resources.
 * The constants cover the design and mtrl component animators, the fragment transitions, the
 * indeterminate-line interpolators and the module's own hyzs bar and dialog animations.
 */
package com.duowan.live.settingboard;

/**
 * Only static final ints and a private constructor, so it acts purely as a namespace.
 */
public final class R$animator {
  public static final int design_appbar_state_list_animator = 0x7f020000;

  public static final int design_fab_hide_motion_spec = 0x7f020001;

  public static final int design_fab_show_motion_spec = 0x7f020002;

  public static final int fragment_close_enter = 0x7f020003;

  public static final int fragment_close_exit = 0x7f020004;

  public static final int fragment_fade_enter = 0x7f020005;

  public static final int fragment_fade_exit = 0x7f020006;

  public static final int fragment_open_enter = 0x7f020007;

  public static final int fragment_open_exit = 0x7f020008;

  /**
   * The hyzs_* bar animators come in in/out pairs for the bottom and right setting bars.
   */
  public static final int hyzs_channel_setting_bottom_bar_in = 0x7f020009;

  public static final int hyzs_channel_setting_bottom_bar_out = 0x7f02000a;

  public static final int hyzs_channel_setting_right_bar_in = 0x7f02000b;

  public static final int hyzs_channel_setting_right_bar_out = 0x7f02000c;

  public static final int hyzs_dailog_null_in = 0x7f02000d;

  public static final int hyzs_dailog_null_out = 0x7f02000e;

  /**
   * Head and tail interpolators for two lines, one pair each for line1 and line2.
   */
  public static final int linear_indeterminate_line1_head_interpolator = 0x7f020011;

  public static final int linear_indeterminate_line1_tail_interpolator = 0x7f020012;

  public static final int linear_indeterminate_line2_head_interpolator = 0x7f020013;

  public static final int linear_indeterminate_line2_tail_interpolator = 0x7f020014;

  public static final int mtrl_btn_state_list_anim = 0x7f020015;

  public static final int mtrl_btn_unelevated_state_list_anim = 0x7f020016;

  public static final int mtrl_card_state_list_anim = 0x7f020017;

  public static final int mtrl_chip_state_list_anim = 0x7f020018;

  public static final int mtrl_extended_fab_change_size_collapse_motion_spec = 0x7f020019;

  public static final int mtrl_extended_fab_change_size_expand_motion_spec = 0x7f02001a;

  public static final int mtrl_extended_fab_hide_motion_spec = 0x7f02001b;

  public static final int mtrl_extended_fab_show_motion_spec = 0x7f02001c;

  public static final int mtrl_extended_fab_state_list_animator = 0x7f02001d;

  public static final int mtrl_fab_hide_motion_spec = 0x7f02001e;

  public static final int mtrl_fab_show_motion_spec = 0x7f02001f;

  public static final int mtrl_fab_transformation_sheet_collapse_spec = 0x7f020020;

  public static final int mtrl_fab_transformation_sheet_expand_spec = 0x7f020021;

  /**
   * The private constructor prevents instances, since the constants are read statically.
   */
  private R$animator() {}
}
