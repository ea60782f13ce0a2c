/*
 * Lists four lottery-start results, one success and three error kinds, valued 0 to 3. Each is
 * registered at a matching index in a static table. value() exposes the int code, toString() the
 * name, and the convert overloads search the table to turn a received code or name back into the
 * shared constant.
 */
package com.duowan.HUYA;

@SuppressWarnings({"unused"})
public final class EStartLotteryCode {
    private String __T = new String();
    private int __value;

    // Must appear before the constants and hold exactly four slots, because each constructor
    // stores itself here during class initialization.
    private static EStartLotteryCode[] __values = new EStartLotteryCode[4];
    public static final int _EL_START_OK = 0;
    public static final EStartLotteryCode EL_START_OK = new EStartLotteryCode(0, _EL_START_OK,
            "EL_START_OK");
    public static final int _EL_START_OTHER_ERR = 1;
    public static final EStartLotteryCode EL_START_OTHER_ERR = new EStartLotteryCode(1, _EL_START_OTHER_ERR,
            "EL_START_OTHER_ERR");
    public static final int _EL_START_IN_GAME_ERR = 2;
    public static final EStartLotteryCode EL_START_IN_GAME_ERR = new EStartLotteryCode(2, _EL_START_IN_GAME_ERR,
            "EL_START_IN_GAME_ERR");
    public static final int _EL_START_LEAK_CREDIT_ERR = 3;
    public static final EStartLotteryCode EL_START_LEAK_CREDIT_ERR = new EStartLotteryCode(3,
            _EL_START_LEAK_CREDIT_ERR, "EL_START_LEAK_CREDIT_ERR");

    public int value() {
        return __value;
    }

    // Index and value coincide here, but the method still matches on value() rather than indexing,
    // so it stays correct if values and indices ever diverge.
    public static EStartLotteryCode convert(int value) {
        for (int i = 0; i < __values.length; ++i) {
            if (__values[i].value() == value) {
                return __values[i];
            }
        }
        // An unknown code such as 4 ends here; without assertions enabled the result is null.
        assert (false);
        return null;
    }

    public static EStartLotteryCode convert(String value) {
        for (int i = 0; i < __values.length; ++i) {
            if (__values[i].toString().equals(value)) {
                return __values[i];
            }
        }
        assert (false);
        return null;
    }

    @Override
    public String toString() {
        return __T;
    }

    private EStartLotteryCode(int index, int value, String str) {
        __T = str;
        __value = value;
        __values[index] = this;
    }

}
