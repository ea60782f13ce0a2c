/*
 * Sorts bundle configs by dotted version with the newest first. Each version is split into numeric
 * parts, and the parts are compared one by one.
 */
package com.dallevex.hybrid.react.pkg;

import com.dallevex.hybrid.react.ReactLog;

import java.util.Comparator;

import parse.NumberParser;
import app.safe.SafeArrays;

public class VersionComparator implements Comparator<HYRNAppBundleConfig> {
    private static final String TAG = "VersionComparator";

    private static int min(int one, int two) {
        if (one - two > 0) {
            return two;
        }
        return one;
    }

    /**
     * Each dot-separated part is parsed as a long with a default of 0, and a part that throws is
     * stored as 0 and logged.
     */
    private static long[] split(String str) {
        String[] strings = str.split("\\.");
        long[] nums = new long[strings.length];
        for (int i = 0; i < strings.length; i ++){
            try{
                SafeArrays.safeSetLong(nums, i, NumberParser.parseLong(SafeArrays.safeGetString(strings, i, ""), 0L));
            }catch (Exception e){
                SafeArrays.safeSetLong(nums, i, 0L);
                ReactLog.error(TAG, "parse version error => %s\n%s", SafeArrays.safeGetString(strings, i, ""), e);
            }
        }
        return nums;
    }

    @Override
    public int compare(HYRNAppBundleConfig one, HYRNAppBundleConfig two) {
        // The versions are swapped before comparing, which makes the order descending.
        long[] oneNum = split(two.version);
        long[] twoNum = split(one.version);
        return compare(oneNum, twoNum);
    }

    /**
     * "1.10" against "1.9" gives [1,10] against [1,9], so the result is 1. With an equal prefix
     * the longer array wins, so "1.2.0" is greater than "1.2".
     */
    private static int compare(long[] vals1, long[] vals2) {
        int i = 0;
        int minLength = min(vals1.length, vals2.length);
        for (int i2 = 0; i2 < minLength; i2++) {
            if (SafeArrays.safeGetLong(vals1, i2, 0L) - SafeArrays.safeGetLong(vals2, i2, 0L) != 0) {
                long diffI = SafeArrays.safeGetLong(vals1, i2, 0L) - SafeArrays.safeGetLong(vals2, i2, 0L);
                if (diffI != 0) {
                    return diffI > 0 ? 1 : -1;
                }
                return i;
            }
        }
        if (vals1.length > minLength) {
            return 1;
        }
        if (vals2.length > minLength) {
            return -1;
        }
        return i;
    }
}
