/*
 * Holds int identifiers for ten animator resources, with the same values as the matching class in
 * the other packages.
 */
package com.dallevex.mint.quatebex.skinsegment;

public final class R$animator {
  public static final int design_appbar_state_list_animator = 2130837504;

  public static final int design_fab_hide_motion_spec = 2130837505;

  public static final int design_fab_show_motion_spec = 2130837506;

  public static final int mtrl_btn_state_list_anim = 2130837525;

  public static final int mtrl_btn_unelevated_state_list_anim = 2130837526;

  public static final int mtrl_chip_state_list_anim = 2130837528;

  public static final int mtrl_fab_hide_motion_spec = 2130837534;

  public static final int mtrl_fab_show_motion_spec = 2130837535;

  public static final int mtrl_fab_transformation_sheet_collapse_spec = 2130837536;

  public static final int mtrl_fab_transformation_sheet_expand_spec = 2130837537;

  /**
   * The private constructor stops instances; use the constants statically.
   */
  private R$animator() {}
}
