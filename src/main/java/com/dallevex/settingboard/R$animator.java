/*
 * Holds int constants that name animator resources, one field per animator, each with a fixed
 * hexadecimal id starting at 0x7f020000. Code passes these constants to resource-loading APIs
 * rather than writing the numbers itself. The ids are not contiguous: the sequence skips
 * 0x7f02000f and 0x7f020010. An id therefore must never be worked out by adding an offset to
 * another.
 */
package com.dallevex.settingboard;

public final class R$animator {


  public final static int design_appbar_state_list_animator = 0x7f020000;

  public final static int design_fab_hide_motion_spec = 0x7f020001;

  public final static int design_fab_show_motion_spec = 0x7f020002;

  public final static int fragment_close_enter = 0x7f020003;

  public final static int fragment_close_exit = 0x7f020004;

  public final static int fragment_fade_enter = 0x7f020005;

  public final static int fragment_fade_exit = 0x7f020006;

  public final static int fragment_open_enter = 0x7f020007;

  public final static int fragment_open_exit = 0x7f020008;

  public final static int hyzs_channel_setting_bottom_bar_in = 0x7f020009;

  public final static int hyzs_channel_setting_bottom_bar_out = 0x7f02000a;

  public final static int hyzs_channel_setting_right_bar_in = 0x7f02000b;

  public final static int hyzs_channel_setting_right_bar_out = 0x7f02000c;

  public final static int hyzs_dailog_null_in = 0x7f02000d;

  public final static int hyzs_dailog_null_out = 0x7f02000e;

  /**
   * Numbering jumps here from 0x7f02000e to 0x7f020011, so field order gives no fixed step between
   * ids.
   */
  public final static int linear_indeterminate_line1_head_interpolator = 0x7f020011;

  public final static int linear_indeterminate_line1_tail_interpolator = 0x7f020012;

  public final static int linear_indeterminate_line2_head_interpolator = 0x7f020013;

  public final static int linear_indeterminate_line2_tail_interpolator = 0x7f020014;

  public final static int mtrl_btn_state_list_anim = 0x7f020015;

  public final static int mtrl_btn_unelevated_state_list_anim = 0x7f020016;

  public final static int mtrl_card_state_list_anim = 0x7f020017;

  public final static int mtrl_chip_state_list_anim = 0x7f020018;

  public final static int mtrl_extended_fab_change_size_collapse_motion_spec = 0x7f020019;

  public final static int mtrl_extended_fab_change_size_expand_motion_spec = 0x7f02001a;

  public final static int mtrl_extended_fab_hide_motion_spec = 0x7f02001b;

  public final static int mtrl_extended_fab_show_motion_spec = 0x7f02001c;

  public final static int mtrl_extended_fab_state_list_animator = 0x7f02001d;

  public final static int mtrl_fab_hide_motion_spec = 0x7f02001e;

  public final static int mtrl_fab_show_motion_spec = 0x7f02001f;

  public final static int mtrl_fab_transformation_sheet_collapse_spec = 0x7f020020;

  public final static int mtrl_fab_transformation_sheet_expand_spec = 0x7f020021;

  /**
   * The private constructor prevents instances, since the class only carries static constants.
   */
  private R$animator() {
  }
}
