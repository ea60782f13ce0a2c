/*
 * Defines eight fixed system-message type constants in an enum-like class, each pairing an int
 * value with its name string. Each private constructor call stores the new instance in the static
 * __values table at the given slot, and both convert methods find a constant again by scanning
 * that table. The _ int constants repeat the same values for places that need a plain int, such as
 * switch labels.
 */
package com.duowan.HUYA;

public final class SysMsgType {

    // 定义数组保存Key值
    private static SysMsgType[] __values = new SysMsgType[8];
    public static final SysMsgType SYS_MSG_SHOW_VOTE = new SysMsgType(0, 1,
            "SYS_MSG_SHOW_VOTE");
    public static final SysMsgType SYS_MSG_SHOW_START = new SysMsgType(1, 2,
            "SYS_MSG_SHOW_START");
    public static final SysMsgType SYS_MSG_SING = new SysMsgType(2, 3,
            "SYS_MSG_SING");
    public static final SysMsgType SYS_MSG_DANCE = new SysMsgType(3, 4,
            "SYS_MSG_DANCE");
    public static final SysMsgType SYS_MSG_CHAT = new SysMsgType(4, 5,
            "SYS_MSG_CHAT");
    public static final SysMsgType SYS_MSG_GETAWARD = new SysMsgType(5, 6,
            "SYS_MSG_GETAWARD");
    public static final SysMsgType SYS_MSG_SHOW_END = new SysMsgType(6, 7,
            "SYS_MSG_SHOW_END");
    public static final SysMsgType SYS_MSG_SHOW_STOP = new SysMsgType(7, 8,
            "SYS_MSG_SHOW_STOP");
    public static final int _SYS_MSG_SHOW_VOTE = 1;
    public static final int _SYS_MSG_SHOW_START = 2;
    public static final int _SYS_MSG_SING = 3;
    public static final int _SYS_MSG_DANCE = 4;
    public static final int _SYS_MSG_CHAT = 5;
    public static final int _SYS_MSG_GETAWARD = 6;
    public static final int _SYS_MSG_SHOW_END = 7;
    public static final int _SYS_MSG_SHOW_STOP = 8;
    // 定义Value值
    private int __value;
    // 定义属于哪个枚举对象的标志
    private String __T = new String();

    /**
     * Slot index is value minus one for every constant here, e.g. SYS_MSG_SING sits in slot 2 with
     * value 3.
     */
    private SysMsgType(int index, int value, String T) {
        __T = T;
        __value = value;
        __values[index] = this;
    }

    // 根据value转化成枚举变量
    public static SysMsgType convert(int value) {
        int i = 0;
        for (i = 0; i < __values.length; i++) {
            if (__values[i].value() == value)
                return __values[i];
        }
        assert false;
        return null;
    }

    // 根据变量转化成枚举变量
    public static SysMsgType convert(String T) {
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
