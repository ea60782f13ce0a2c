/*
 * Maps fifteen prize kinds between wire integers 1 to 15, singleton objects and constant names, as
 * a hand-built enum. The constructor records each instance in __values at its slot, so the array
 * is declared ahead of the static instances. The two convert methods search that array to turn an
 * incoming integer or name back into the shared object. Slot n holds value n+1.
 */
package com.duowan.HUYA;

/**
 * 奖品类型
 */
public final class PrizeType {
    /**
     * 200白豆
     */
    public static final int _PrizeType_Whitebean200 = 1;
    /**
     * 500白豆
     */
    public static final int _PrizeType_Whitebean500 = 2;
    /**
     * 1000白豆
     */
    public static final int _PrizeType_Whitebean1000 = 3;
    /**
     * 5000白豆
     */
    public static final int _PrizeType_Whitebean5000 = 4;
    /**
     * 10000白豆
     */
    public static final int _PrizeType_Whitebean10000 = 5;
    /**
     * 50000白豆
     */
    public static final int _PrizeType_Whitebean50000 = 6;
    /**
     * 500绿豆
     */
    public static final int _PrizeType_Greenbean500 = 7;
    /**
     * 1000绿豆
     */
    public static final int _PrizeType_Greenbean1000 = 8;
    /**
     * 10000绿豆
     */
    public static final int _PrizeType_Greenbean10000 = 9;
    /**
     * 膜拜
     */
    public static final int _PrizeType_Mobai = 10;
    public static final int _PrizeType_YYBig = 11;
    public static final int _PrizeType_YYSmall = 12;
    /**
     * 喇叭
     */
    public static final int _PrizeType_Speaker = 13;
    /**
     * 100Q币
     */
    public static final int _PrizeType_QB100 = 14;
    /**
     * 浪
     */
    public static final int _PrizeType_Lang = 15;

    // 必须先于下面的实例创建，构造函数会写入此数组
    private static PrizeType[] __values = new PrizeType[15];

    /**
     * The first constructor argument is the array slot. It must stay within 0 to 14 and be unique,
     * or a later constant would overwrite an earlier one in __values and convert could no longer
     * reach it.
     */
    public static final PrizeType PrizeType_Whitebean200 = new PrizeType(0, _PrizeType_Whitebean200, "PrizeType_Whitebean200");
    public static final PrizeType PrizeType_Whitebean500 = new PrizeType(1, _PrizeType_Whitebean500, "PrizeType_Whitebean500");
    public static final PrizeType PrizeType_Whitebean1000 = new PrizeType(2, _PrizeType_Whitebean1000, "PrizeType_Whitebean1000");
    public static final PrizeType PrizeType_Whitebean5000 = new PrizeType(3, _PrizeType_Whitebean5000, "PrizeType_Whitebean5000");
    public static final PrizeType PrizeType_Whitebean10000 = new PrizeType(4, _PrizeType_Whitebean10000, "PrizeType_Whitebean10000");
    public static final PrizeType PrizeType_Whitebean50000 = new PrizeType(5, _PrizeType_Whitebean50000, "PrizeType_Whitebean50000");
    public static final PrizeType PrizeType_Greenbean500 = new PrizeType(6, _PrizeType_Greenbean500, "PrizeType_Greenbean500");
    public static final PrizeType PrizeType_Greenbean1000 = new PrizeType(7, _PrizeType_Greenbean1000, "PrizeType_Greenbean1000");
    public static final PrizeType PrizeType_Greenbean10000 = new PrizeType(8, _PrizeType_Greenbean10000, "PrizeType_Greenbean10000");
    public static final PrizeType PrizeType_Mobai = new PrizeType(9, _PrizeType_Mobai, "PrizeType_Mobai");
    public static final PrizeType PrizeType_YYBig = new PrizeType(10, _PrizeType_YYBig, "PrizeType_YYBig");
    public static final PrizeType PrizeType_YYSmall = new PrizeType(11, _PrizeType_YYSmall, "PrizeType_YYSmall");
    public static final PrizeType PrizeType_Speaker = new PrizeType(12, _PrizeType_Speaker, "PrizeType_Speaker");
    public static final PrizeType PrizeType_QB100 = new PrizeType(13, _PrizeType_QB100, "PrizeType_QB100");
    public static final PrizeType PrizeType_Lang = new PrizeType(14, _PrizeType_Lang, "PrizeType_Lang");

    private String __T = new String();
    private int __value;

    /**
     * Stores the name and wire value, then publishes this into the shared array. It runs during
     * class initialization, once per constant.
     */
    private PrizeType(int index, int value, String T) {
        __T = T;
        __value = value;
        __values[index] = this;
    }

    /**
     * Scans the fifteen entries in order and returns the first whose value matches: convert(14)
     * checks slots 0 to 13 and returns PrizeType_QB100. With no match, the assert fires if
     * assertions are enabled; otherwise the result is null.
     */
    public static PrizeType convert(int value) {
        for (int i = 0; i < __values.length; i++) {
            if (__values[i].value() == value) {
                return __values[i];
            }
        }
        assert false;
        return null;
    }

    /**
     * Compares against toString(), which returns the name given to the constructor, so
     * convert("PrizeType_Lang") returns the instance in slot 14. The comparison is exact and
     * case-sensitive.
     */
    public static PrizeType convert(String value) {
        for (int i = 0; i < __values.length; i++) {
            if (__values[i].toString().equals(value)) {
                return __values[i];
            }
        }
        assert false;
        return null;
    }

    public int value() {
        return __value;
    }

    /**
     * Returns the constant's identifier rather than a description, and this is the form
     * convert(String) expects.
     */
    public String toString() {
        return __T;
    }
}
