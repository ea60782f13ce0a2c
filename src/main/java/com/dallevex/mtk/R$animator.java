/*
 * Holds integer resource identifiers for animator resources as public constants, one per name. The
 * class is final and has a private constructor, so it serves only as a namespace for these values
 * and is never instantiated.
 */
package com.dallevex.mtk;

public final class R$animator {
  /**
   * Each field is a static final int set from a literal, which Java treats as a compile-time
   * constant and copies into every class that reads it. A changed value therefore reaches callers
   * only after they are recompiled.
   */
  public static final int design_appbar_state_list_animator = 0x7f020000;

  public static final int design_fab_hide_motion_spec = 0x7f020001;

  public static final int design_fab_show_motion_spec = 0x7f020002;

  public static final int fragment_close_enter = 0x7f020003;

  public static final int fragment_close_exit = 0x7f020004;

  public static final int fragment_fade_enter = 0x7f020005;

  public static final int fragment_fade_exit = 0x7f020006;

  public static final int fragment_open_enter = 0x7f020007;

  public static final int fragment_open_exit = 0x7f020008;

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

  private R$animator() {
  }
}
