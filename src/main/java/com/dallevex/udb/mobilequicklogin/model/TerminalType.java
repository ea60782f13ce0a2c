/*
 * Enum-like constants that each carry an index, a numeric value and a display name. The
 * constructor registers every instance in __values at its index.
 */
package com.dallevex.udb.mobilequicklogin.model;

public final class TerminalType {
    /**
     * Declared before the constants because static initializers run in textual order; the array
     * has slots for indexes 0 to 3.
     */
    public static TerminalType[] __values = new TerminalType[4];
    public static final TerminalType TERM_ANDROID = new TerminalType(1, 1, "TERM_ANDROID");
    public static final TerminalType TERM_IOS = new TerminalType(2, 2, "TERM_IOS");
    public static final TerminalType TERM_PC = new TerminalType(3, 3, "TERM_PC");
    public static final TerminalType TERM_WEB = new TerminalType(0, 0, "TERM_WEB");
    public String __T = new String();
    public int __value;

    public int value() {
        return this.__value;
    }

    public String toString() {
        return this.__T;
    }

    public TerminalType(int index, int value, String str) {
        this.__T = str;
        this.__value = value;
        __values[index] = this;
    }
}
