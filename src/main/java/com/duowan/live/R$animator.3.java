package com.duowan.live;

/**
 * Resource ids for animators; the hyzs_ entries exist only here, and the rest equal the same-named
 * fields in the handsegmentdetect R$animator.
 */
public final class R$animator {

   public static final int design_appbar_state_list_animator = 2130837504;
   public static final int design_fab_hide_motion_spec = 2130837505;
   public static final int design_fab_show_motion_spec = 2130837506;
   public static final int hyzs_channel_setting_bottom_bar_in = 2130837513;
   public static final int hyzs_channel_setting_bottom_bar_out = 2130837514;
   public static final int hyzs_channel_setting_right_bar_in = 2130837515;
   public static final int hyzs_channel_setting_right_bar_out = 2130837516;
   public static final int hyzs_dailog_null_in = 2130837517;
   public static final int hyzs_dailog_null_out = 2130837518;
   public static final int mtrl_btn_state_list_anim = 2130837525;
   public static final int mtrl_btn_unelevated_state_list_anim = 2130837526;
   public static final int mtrl_chip_state_list_anim = 2130837528;
   public static final int mtrl_fab_hide_motion_spec = 2130837534;
   public static final int mtrl_fab_show_motion_spec = 2130837535;
   public static final int mtrl_fab_transformation_sheet_collapse_spec = 2130837536;
   public static final int mtrl_fab_transformation_sheet_expand_spec = 2130837537;


   /**
    * Holds only constants, so instances are never created.
    */
   private R$animator() {}
}
