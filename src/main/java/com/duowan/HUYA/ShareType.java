/*
 * Defines four share type constants with values 1 to 4 plus two aliases, and maps an integer back
 * to its constant by scanning __values.
 */
package com.duowan.HUYA;

public final class ShareType {
   public static ShareType[] __values = new ShareType[4];
   public static final ShareType SHARE_TYPE_MINI_PROGRAM = new ShareType(0, 1, "SHARE_TYPE_MINI_PROGRAM");
   public static final ShareType SHARE_TYPE_URL = new ShareType(1, 2, "SHARE_TYPE_URL");
   public static final ShareType SHARE_TYPE_PICTURE = new ShareType(2, 3, "SHARE_TYPE_PICTURE");
   public static final ShareType QQ_MINI_PROGRAM = new ShareType(3, 4, "SHARE_TYPE_QQ_MINI_PROGRAM");
   /** The same two types under the short names that the share actions use. */
   public static final ShareType MINI_PROGRAM = SHARE_TYPE_MINI_PROGRAM;
   /**
    * Refers to the same instance as SHARE_TYPE_PICTURE, so it fills no extra slot in __values.
    */
   public static final ShareType PICTURE = SHARE_TYPE_PICTURE;
   public String __name = new String();
   public int __value = 0;

    public ShareType(int index, int value, String name) {
      this.__name = name;
      this.__value = value;
      __values[index] = this;
   }

    public static ShareType convert(int val) {
      // Searches by value rather than by index, since values are one above indices; convert(3)
      // returns SHARE_TYPE_PICTURE from index 2, and an unknown value such as 0 returns null.
      for(int i = 0; i < __values.length; ++i) {
         if(__values[i].value() == val) {
            return __values[i];
         }
      }
      return null;
   }

    public static ShareType fromValue(int val) {
      return convert(val);
   }

    public int value() {
      return this.__value;
   }

    @Override
    public String toString() {
      return this.__name;
   }
}
