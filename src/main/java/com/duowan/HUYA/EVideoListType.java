/*
 * Defines six list types valued 0 to 5, each registered in a static table at the index equal to
 * its value. The convert methods resolve an int or a constant name to the matching shared
 * instance, and value() and toString() give the reverse mapping.
 */
package com.duowan.HUYA;

@SuppressWarnings({"unused"})
public final class EVideoListType {
    private String __T = new String();
    private int __value;

    // Holds six entries, filled in declaration order as each constant's constructor runs during
    // class initialization.
    private static EVideoListType[] __values = new EVideoListType[6];
    // For every constant here the index equals the value, so __values[v] holds convert(v) for v
    // from 0 to 5. convert still searches by value and does not index directly.
    public static final int _EVideoListType_DEFAULT = 0;
    public static final EVideoListType EVideoListType_DEFAULT = new
            EVideoListType(0, _EVideoListType_DEFAULT, "EVideoListType_DEFAULT");
    public static final int _EVideoListType_NEW = 1;
    public static final EVideoListType EVideoListType_NEW = new
            EVideoListType(1, _EVideoListType_NEW, "EVideoListType_NEW");
    public static final int _EVideoListType_HOT = 2;
    public static final EVideoListType EVideoListType_HOT = new
            EVideoListType(2, _EVideoListType_HOT, "EVideoListType_HOT");
    public static final int _EVideoListType_UID = 3;
    public static final EVideoListType EVideoListType_UID = new
            EVideoListType(3, _EVideoListType_UID, "EVideoListType_UID");
    public static final int _EVideoListType_EXCLUDE_UID = 4;
    public static final EVideoListType EVideoListType_EXCLUDE_UID = new
            EVideoListType(4, _EVideoListType_EXCLUDE_UID, "EVideoListType_EXCLUDE_UID");
    public static final int _EVideoListType_KEYWORD = 5;
    public static final EVideoListType EVideoListType_KEYWORD = new
            EVideoListType(5, _EVideoListType_KEYWORD, "EVideoListType_KEYWORD");

    public int value() {
        return __value;
    }

    public static EVideoListType convert(int value) {
        for (int i = 0; i < __values.length; ++i) {
            if (__values[i].value() == value) {
                return __values[i];
            }
        }
        assert (false);
        return null;
    }

    // A round trip holds for every constant: convert(EVideoListType_HOT.toString()) returns the
    // same EVideoListType_HOT instance, because toString returns the name given to the
    // constructor.
    public static EVideoListType convert(String value) {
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

    // Registration happens as a side effect of construction, so a constant created without a
    // distinct index would replace an earlier entry.
    private EVideoListType(int index, int value, String str) {
        __T = str;
        __value = value;
        __values[index] = this;
    }

}
