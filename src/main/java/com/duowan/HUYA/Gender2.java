/*
 * Defines two constants, MALE with value 0 and FEMALE with value 1, each stored in __values at the
 * position equal to its value.
 */
package com.duowan.HUYA;

public final class Gender2 {
   public static Gender2[] __values = new Gender2[2];
   public static final Gender2 MALE = new Gender2(0, 0, "MALE");
   public static final Gender2 FEMALE = new Gender2(1, 1, "FEMALE");

    public Gender2(int index, int value, String name) {
      this.__value = 0;
      this.__name = new String();
      this.__name = name;
      this.__value = value;
      // Runs once per constant during class initialization.
      __values[index] = this;
   }

    public int value() {
      return this.__value;
   }

    @Override
    public String toString() {
      return this.__name;
   }

     public int __value = 0;
     public String __name = new String();
}
