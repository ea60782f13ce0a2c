/*
 * Holds the eight beta system-message type constants as an enum-like class, each with an int value
 * from 1 to 8 and its own name. The constructor registers each instance in the static __values
 * table, and the two convert methods scan that table to turn a value or a name back into the
 * shared constant. The _ int fields mirror the same values as compile-time constants.
 */
package com.duowan.HUYA;

public final class SysMsgTypeBeta {

    // 定义数组保存Key值
    private static SysMsgTypeBeta[] __values = new SysMsgTypeBeta[8];
    public static final SysMsgTypeBeta SYS_MSG_BETA_SHOW_VOTE = new SysMsgTypeBeta(
            0, 1, "SYS_MSG_BETA_SHOW_VOTE");
    public static final SysMsgTypeBeta SYS_MSG_BETA_SHOW_START = new SysMsgTypeBeta(
            1, 2, "SYS_MSG_BETA_SHOW_START");
    public static final SysMsgTypeBeta SYS_MSG_BETA_SING = new SysMsgTypeBeta(
            2, 3, "SYS_MSG_BETA_SING");
    public static final SysMsgTypeBeta SYS_MSG_BETA_DANCE = new SysMsgTypeBeta(
            3, 4, "SYS_MSG_BETA_DANCE");
    public static final SysMsgTypeBeta SYS_MSG_BETA_CHAT = new SysMsgTypeBeta(
            4, 5, "SYS_MSG_BETA_CHAT");
    public static final SysMsgTypeBeta SYS_MSG_BETA_GETAWARD = new SysMsgTypeBeta(
            5, 6, "SYS_MSG_BETA_GETAWARD");
    public static final SysMsgTypeBeta SYS_MSG_BETA_SHOW_END = new SysMsgTypeBeta(
            6, 7, "SYS_MSG_BETA_SHOW_END");
    public static final SysMsgTypeBeta SYS_MSG_BETA_SHOW_STOP = new SysMsgTypeBeta(
            7, 8, "SYS_MSG_BETA_SHOW_STOP");
    public static final int _SYS_MSG_BETA_SHOW_VOTE = 1;
    public static final int _SYS_MSG_BETA_SHOW_START = 2;
    public static final int _SYS_MSG_BETA_SING = 3;
    public static final int _SYS_MSG_BETA_DANCE = 4;
    public static final int _SYS_MSG_BETA_CHAT = 5;
    public static final int _SYS_MSG_BETA_GETAWARD = 6;
    public static final int _SYS_MSG_BETA_SHOW_END = 7;
    public static final int _SYS_MSG_BETA_SHOW_STOP = 8;
    // 定义Value值
    private int __value;
    // 定义属于哪个枚举对象的标志
    private String __T = new String();

    /**
     * Index and value differ by one here, e.g. SYS_MSG_BETA_SHOW_STOP has slot 7 and value 8.
     */
    private SysMsgTypeBeta(int index, int value, String T) {
        __T = T;
        __value = value;
        __values[index] = this;
    }

    // 根据value转化成枚举变量
    public static SysMsgTypeBeta convert(int value) {
        int i = 0;
        for (i = 0; i < __values.length; i++) {
            if (__values[i].value() == value)
                return __values[i];
        }
        assert false;
        return null;
    }

    // 根据变量转化成枚举变量
    public static SysMsgTypeBeta convert(String T) {
        int i = 0;
        for (i = 0; i < __values.length; i++) {
            if (__values[i].toString().equals(T))
                return __values[i];
        }
        assert false;
        return null;
    }

    // Read only
    public int value() {
        return __value;
    }

    // Read only
    public String toString() {
        return __T;
    }

}
