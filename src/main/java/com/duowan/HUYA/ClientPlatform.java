/*
 * Defines four client platform constants whose value equals their index, each registered in
 * __values as it is built.
 */
package com.duowan.HUYA;

public final class ClientPlatform {
   /**
    * Static initializers run in textual order, so this array must stay above the constants, or
    * their constructors would write into a null array.
    */
   public static ClientPlatform[] __values = new ClientPlatform[4];
   public static final ClientPlatform PC_YY = new ClientPlatform(0, 0, "PC_YY");
   public static final ClientPlatform PC_HUYA = new ClientPlatform(1, 1, "PC_HUYA");
   public static final ClientPlatform MOBILE_HUYA = new ClientPlatform(2, 2, "MOBILE_HUYA");
   public static final ClientPlatform WEB_HUYA = new ClientPlatform(3, 3, "WEB_HUYA");

    public ClientPlatform(int index, int value, String name) {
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
      return this.__name;
   }

     public int __value = 0;
     public String __name = new String();
}
