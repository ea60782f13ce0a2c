/*
 * Defines eight presenter video material constants and stores each in __values at its index. Index
 * and value match up to PASTER but differ from AUDIO on, so __values cannot be indexed by value.
 */
package com.duowan.HUYA;

public final class PresenterVideoMaterial2 {
   public static PresenterVideoMaterial2[] __values = new PresenterVideoMaterial2[8];
   public static final PresenterVideoMaterial2 EPresenterVideoMaterial_ALL = new PresenterVideoMaterial2(0, 0, "EPresenterVideoMaterial_all");
   public static final PresenterVideoMaterial2 EPresenterVideoMaterial_VIDEO = new PresenterVideoMaterial2(1, 1, "EPresenterVideoMaterial_video");
   public static final PresenterVideoMaterial2 EPresenterVideoMaterial_PASTER = new PresenterVideoMaterial2(2, 2, "EPresenterVideoMaterial_paster");
   /**
    * Value 3 is skipped: AUDIO sits at index 3 with value 4, so every later constant has a value
    * one above its index, for example TEXT_ANIMATION at index 7 with value 8.
    */
   public static final PresenterVideoMaterial2 EPresenterVideoMaterial_AUDIO = new PresenterVideoMaterial2(3, 4, "EPresenterVideoMaterial_audio");
   public static final PresenterVideoMaterial2 EPresenterVideoMaterial_COVER = new PresenterVideoMaterial2(4, 5, "EPresenterVideoMaterial_cover");
   public static final PresenterVideoMaterial2 EPresenterVideoMaterial_TEXT_BUBBLE = new PresenterVideoMaterial2(5, 6, "EPresenterVideoMaterial_text_bubble");
   public static final PresenterVideoMaterial2 EPresenterVideoMaterial_TEXT_COLOR = new PresenterVideoMaterial2(6, 7, "EPresenterVideoMaterial_text_color");
   public static final PresenterVideoMaterial2 EPresenterVideoMaterial_TEXT_ANIMATION = new PresenterVideoMaterial2(7, 8, "EPresenterVideoMaterial_text_animation");

    public PresenterVideoMaterial2(int index, int value, String name) {
      this.__value = 0;
      this.__name = new String();
      this.__name = name;
      this.__value = value;
      __values[index] = this;
   }

    public int value() {
      return this.__value;
   }

    @Override
    public String toString() {
      // Returns the mixed-case name given to the constructor, such as
      // EPresenterVideoMaterial_video, not the field name.
      return this.__name;
   }

     public int __value = 0;
     public String __name = new String();
}
