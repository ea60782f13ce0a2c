/*
 * Defines the three PK outcome codes (left win -1, draw 0, right win 1) both as int constants and
 * as singleton objects. Each object registers itself in a three-slot array so it can be looked up
 * by code or by name.
 */
package com.duowan.HUYA;

/**
* @brief 主播PK相关的枚举定义
*/
@SuppressWarnings("all")
public final class PKResult {
    /*
     * @brief 左边获胜
     */
    public final static int _EPK_LEFT_WIN = -1;
    /*
     * @brief 平局
     */
    public final static int _EPK_DRAW = 0;
    /*
     * @brief 右边获胜
     */
    public final static int _EPK_RIGHT_WIN = 1;

    // must be initialised before the instances below register themselves
    private static PKResult[] __values = new PKResult[3];

    /**
     * @brief 左边获胜
     */
    public final static PKResult EPK_LEFT_WIN = new PKResult(0,-1,"EPK_LEFT_WIN");
    /**
     * @brief 平局
     */
    public final static PKResult EPK_DRAW = new PKResult(1,0,"EPK_DRAW");
    /**
     * @brief 右边获胜
     */
    public final static PKResult EPK_RIGHT_WIN = new PKResult(2,1,"EPK_RIGHT_WIN");

    /**
     * Here the array slot differs from the code: EPK_LEFT_WIN sits in slot 0 with value -1, so
     * convert(-1) returns it on the first check. convert(2) matches nothing and takes the
     * assertion-or-null path.
     */
    public final  static PKResult convert(int value)
    {
        for(int i = 0; i < __values.length; i ++) {
            if (__values[i].value() == value) {
                return __values[i];
            }
        }
        assert false;
        return null;
    }

    /**
     * Compares against each constant's exact name, so "EPK_DRAW" returns the draw and any other
     * spelling finds nothing.
     */
    public final  static PKResult convert(String str)
    {
        for(int i = 0; i < __values.length; i ++) {
            if (__values[i].toString().equals(str)) {
                return __values[i];
            }
        }
        assert false;
        return null;
    }

    public final int value()
    {
        return __value;
    }

    public final String toString()
    {
        return __T;
    }

    /**
     * index only chooses the array slot, while value is what value() and convert(int) report.
     */
    private PKResult(int index, int value, String str)
    {
        __T = str;
        __value = value;
        __values[index] = this;
    }

    private int __value;
    private String __T = new String();
}
