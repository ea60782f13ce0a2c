/*
 * Holds integer identifiers for animator resources, grouped by name prefix, for code that looks up
 * animations by id. Every member is a static final int. The class is final and its constructor is
 * private, so the type serves only as a namespace for these constants.
 */
package com.dallevex.live.rnai.api;

import androidx.annotation.AnimatorRes;

public final class R$animator {
  @AnimatorRes public static final int design_appbar_state_list_animator = 0x7f020000;
  @AnimatorRes public static final int design_fab_hide_motion_spec = 0x7f020001;
  @AnimatorRes public static final int design_fab_show_motion_spec = 0x7f020002;
  /**
   * Constant initializers like these are inlined into calling classes at compile time, so changing
   * a value here has no effect on callers until they are recompiled too.
   */
  @AnimatorRes public static final int fragment_close_enter = 0x7f020003;
  @AnimatorRes public static final int fragment_close_exit = 0x7f020004;
  @AnimatorRes public static final int fragment_fade_enter = 0x7f020005;
  @AnimatorRes public static final int fragment_fade_exit = 0x7f020006;
  @AnimatorRes public static final int fragment_open_enter = 0x7f020007;
  @AnimatorRes public static final int fragment_open_exit = 0x7f020008;
  /**
   * Each value in this class is distinct, so any one id maps back to exactly one name here.
   */
  @AnimatorRes public static final int hyzs_channel_setting_bottom_bar_in = 0x7f020009;
  @AnimatorRes public static final int hyzs_channel_setting_bottom_bar_out = 0x7f02000a;
  @AnimatorRes public static final int hyzs_channel_setting_right_bar_in = 0x7f02000b;
  @AnimatorRes public static final int hyzs_channel_setting_right_bar_out = 0x7f02000c;
  @AnimatorRes public static final int hyzs_dailog_null_in = 0x7f02000d;
  @AnimatorRes public static final int hyzs_dailog_null_out = 0x7f02000e;
  @AnimatorRes public static final int linear_indeterminate_line1_head_interpolator = 0x7f020011;
  @AnimatorRes public static final int linear_indeterminate_line1_tail_interpolator = 0x7f020012;
  @AnimatorRes public static final int linear_indeterminate_line2_head_interpolator = 0x7f020013;
  @AnimatorRes public static final int linear_indeterminate_line2_tail_interpolator = 0x7f020014;
  @AnimatorRes public static final int mtrl_btn_state_list_anim = 0x7f020015;
  @AnimatorRes public static final int mtrl_btn_unelevated_state_list_anim = 0x7f020016;
  @AnimatorRes public static final int mtrl_card_state_list_anim = 0x7f020017;
  @AnimatorRes public static final int mtrl_chip_state_list_anim = 0x7f020018;
  @AnimatorRes public static final int mtrl_extended_fab_change_size_collapse_motion_spec = 0x7f020019;
  @AnimatorRes public static final int mtrl_extended_fab_change_size_expand_motion_spec = 0x7f02001a;
  @AnimatorRes public static final int mtrl_extended_fab_hide_motion_spec = 0x7f02001b;
  @AnimatorRes public static final int mtrl_extended_fab_show_motion_spec = 0x7f02001c;
  @AnimatorRes public static final int mtrl_extended_fab_state_list_animator = 0x7f02001d;
  @AnimatorRes public static final int mtrl_fab_hide_motion_spec = 0x7f02001e;
  @AnimatorRes public static final int mtrl_fab_show_motion_spec = 0x7f02001f;
  @AnimatorRes public static final int mtrl_fab_transformation_sheet_collapse_spec = 0x7f020020;
  @AnimatorRes public static final int mtrl_fab_transformation_sheet_expand_spec = 0x7f020021;

  /**
   * Private, so no instance can be created and all access goes through the static fields.
   */
  private R$animator() {}
}
