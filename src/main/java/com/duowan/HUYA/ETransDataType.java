/*
 * Identifies seven transfer data types by large int codes. Each code is bound to a registered
 * instance through the private constructor. value() yields the code sent or received, toString()
 * the constant name, and the convert overloads walk the static table to turn either form back into
 * the shared object.
 */
package com.duowan.HUYA;

@SuppressWarnings({"unused"})
public final class ETransDataType {
    private String __T = new String();
    private int __value;

    // Created before any constant so the constructors can fill it; its seven slots correspond one
    // to one with the constants below.
    private static ETransDataType[] __values = new ETransDataType[7];
    // The codes run contiguously from 1000109 to 1000114 and then jump to 1000120. The index
    // passed to the constructor is the table position, not derived from the code.
    public static final int _kSecPresenterTurnBackGroundType = 1000109;
    public static final ETransDataType kSecPresenterTurnBackGroundType = new
            ETransDataType(0, _kSecPresenterTurnBackGroundType, "kSecPresenterTurnBackGroundType");
    public static final int _kSecPresenterTurnForeGroundType = 1000110;
    public static final ETransDataType kSecPresenterTurnForeGroundType = new
            ETransDataType(1, _kSecPresenterTurnForeGroundType, "kSecPresenterTurnForeGroundType");
    public static final int _kSecPresenterLOLRealTimeDataType = 1000111;
    public static final ETransDataType kSecPresenterLOLRealTimeDataType = new
            ETransDataType(2, _kSecPresenterLOLRealTimeDataType, "kSecPresenterLOLRealTimeDataType");
    public static final int _kSecPresenterSongRealTimeDataType = 1000112;
    public static final ETransDataType kSecPresenterSongRealTimeDataType = new
            ETransDataType(3, _kSecPresenterSongRealTimeDataType, "kSecPresenterSongRealTimeDataType");
    public static final int _kSecPresenterProcessRealTimeDataType = 1000113;
    public static final ETransDataType kSecPresenterProcessRealTimeDataType = new
            ETransDataType(4, _kSecPresenterProcessRealTimeDataType, "kSecPresenterProcessRealTimeDataType");
    public static final int _kSecPresenterPelsaRiaDataType = 1000114;
    public static final ETransDataType kSecPresenterPelsaRiaDataType = new
            ETransDataType(5, _kSecPresenterPelsaRiaDataType, "kSecPresenterPelsaRiaDataType");
    // Because of the jump, codes 1000115 to 1000119 have no constant; for example,
    // convert(1000115) finds no match and returns null.
    public static final int _kSecGameSendDataType = 1000120;
    public static final ETransDataType kSecGameSendDataType = new ETransDataType(6, _kSecGameSendDataType,
            "kSecGameSendDataType");

    public int value() {
        return __value;
    }

    // Cost is linear in the seven entries, which is why table length and constant count must
    // agree: an unfilled slot would throw NullPointerException here.
    public static ETransDataType convert(int value) {
        for (int i = 0; i < __values.length; ++i) {
            if (__values[i].value() == value) {
                return __values[i];
            }
        }
        assert (false);
        return null;
    }

    public static ETransDataType convert(String value) {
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

    // Index and value are separate parameters because the codes cannot serve as array positions.
    private ETransDataType(int index, int value, String str) {
        __T = str;
        __value = value;
        __values[index] = this;
    }

}
