/*
 * Defines the six PK levels, D through SS, both as plain int codes and as singleton objects that
 * pair a code with its name. Each instance registers itself in a fixed six-slot array when it is
 * created. The two convert methods search that array by code or by name.
 */
package com.duowan.HUYA;

/**
* @brief 主播PK相关的枚举定义
*/
@SuppressWarnings("all")
public final class PKLevel {
    /*
     * @brief D级别
     */
    public final static int _EPK_D = 0;
    /*
     * @brief C级别
     */
    public final static int _EPK_C = 1;
    /*
     * @brief B级别
     */
    public final static int _EPK_B = 2;
    /*
     * @brief A级别
     */
    public final static int _EPK_A = 3;
    /*
     * @brief S级别
     */
    public final static int _EPK_S = 4;
    /*
     * @brief SS级别
     */
    public final static int _EPK_SS = 5;

    // must be initialised before the instances below register themselves
    private static PKLevel[] __values = new PKLevel[6];

    /**
     * @brief D级别
     */
    public final static PKLevel EPK_D = new PKLevel(_EPK_D,0,"EPK_D");
    /**
     * @brief C级别
     */
    public final static PKLevel EPK_C = new PKLevel(_EPK_C,1,"EPK_C");
    /**
     * @brief B级别
     */
    public final static PKLevel EPK_B = new PKLevel(_EPK_B,2,"EPK_B");
    /**
     * @brief A级别
     */
    public final static PKLevel EPK_A = new PKLevel(_EPK_A,3,"EPK_A");
    /**
     * @brief S级别
     */
    public final static PKLevel EPK_S = new PKLevel(_EPK_S,4,"EPK_S");
    /**
     * @brief SS级别
     */
    public final static PKLevel EPK_SS = new PKLevel(_EPK_SS,5,"EPK_SS");

    /**
     * Searches all six slots in order, so convert(3) returns EPK_A. An unknown code such as 6
     * fails the assertion when assertions are enabled, and otherwise returns null.
     */
    public final  static PKLevel convert(int value)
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
     * Matches the constant's exact name, such as "EPK_SS". Any difference in case or spacing takes
     * the same failure path as an unknown code.
     */
    public final  static PKLevel convert(String str)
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
     * index picks the registration slot. For every level here it equals value, so slot i holds
     * code i.
     */
    private PKLevel(int index, int value, String str)
    {
        __T = str;
        __value = value;
        __values[index] = this;
    }

    private int __value;
    private String __T = new String();
}
