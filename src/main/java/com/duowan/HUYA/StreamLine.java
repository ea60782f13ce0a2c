/*
 * Defines eleven stream line constants, each with a numeric value and a name carrying a
 * STREAM_LINE_ prefix, stored in __values in declaration order.
 */
package com.duowan.HUYA;

public final class StreamLine {
   public static StreamLine[] __values = new StreamLine[11];
   public static final StreamLine OLD_YY = new StreamLine(0, 0, "STREAM_LINE_OLD_YY");
   public static final StreamLine WS = new StreamLine(1, 1, "STREAM_LINE_WS");
   public static final StreamLine NEW_YY = new StreamLine(2, 2, "STREAM_LINE_NEW_YY");
   public static final StreamLine AL = new StreamLine(3, 3, "STREAM_LINE_AL");
   public static final StreamLine HUYA = new StreamLine(4, 4, "STREAM_LINE_HUYA");
   public static final StreamLine TX = new StreamLine(5, 5, "STREAM_LINE_TX");
   /**
    * Index and value diverge here: CDN at index 6 has value 8, while HW and BD below take values 6
    * and 7, so __values[6].value() is 8 and no slot can be found by value alone.
    */
   public static final StreamLine CDN = new StreamLine(6, 8, "STREAM_LINE_CDN");
   public static final StreamLine HW = new StreamLine(7, 6, "STREAM_LINE_HW");
   public static final StreamLine BD = new StreamLine(8, 7, "STREAM_LINE_BD");
   public static final StreamLine GG = new StreamLine(9, 9, "STREAM_LINE_GG");
   public static final StreamLine CF = new StreamLine(10, 10, "STREAM_LINE_CF");
   public String __name = new String();
   public int __value = 0;

    public StreamLine(int index, int value, String name) {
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
}
