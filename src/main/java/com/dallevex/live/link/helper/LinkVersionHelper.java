/*
 * Decides whether a client meets a per-platform minimum version. extractUa takes the version field
 * from an '&'-separated string, checkUaLimit finds the limit whose platform text occurs in that
 * string, and compareVersion orders the two dotted versions.
 */
package com.dallevex.live.link.helper;

import android.text.TextUtils;

import com.duowan.auk.NoProguard;

import java.util.List;

import util.SafeArrays;

public class LinkVersionHelper {

    public class UaLimitData implements NoProguard {
        public String platform;
        public String version;
    }

    /**
     * Only the first limit whose platform occurs in main counts. No version, no limits or no match
     * gives false. Example: "android&2.10.0" against platform "android", version "2.9.5" gives
     * true.
     */
    public static boolean checkUaLimit(String main, List<UaLimitData> uaLimits) {
        String currentUa = extractUa(main);
        if (TextUtils.isEmpty(currentUa)) {
            return false;
        }
        if (uaLimits == null) {
            return false;
        }
        for (UaLimitData data : uaLimits) {
            if (main.contains(data.platform)) {
                return compareVersion(currentUa, data.version) >= 0;
            }
        }
        return false;
    }

    /**
     * Compares each shared segment first by length and then by string order, so digit-only
     * segments order numerically ("10" beats "9" on length). If every shared segment matches, the
     * version with more segments wins: "1.2.1" vs "1.2" gives 1. The result is a raw difference,
     * not -1/0/1, and is 0 when either version is null.
     */
    public static int compareVersion(String version1, String version2) {
        if (null == version1 || null == version2) {
            return 0;
        }
        String[] v1Split = version1.split("\\.");
        String[] v2Split = version2.split("\\.");

        int minLen = Math.min(v1Split.length, v2Split.length);
        int v1Part, v2Part, diff = 0;
        for (int i = 0; i < minLen; i++) {
            v1Part = SafeArrays.getString(v1Split, i, "").length();
            v2Part = SafeArrays.getString(v2Split, i, "").length();
            diff = v1Part - v2Part;
            if (diff != 0) {
                return diff;
            }

            diff = SafeArrays.getString(v1Split, i, "").compareTo(SafeArrays.getString(v2Split, i, ""));
            if (diff != 0) {
                return diff;
            }
        }

        return diff == 0 ? v1Split.length - v2Split.length : diff;
    }

    public static String extractUa(String type) {
        if (TextUtils.isEmpty(type)) {
            return null;
        }
        String[] split = type.split("&");
        if (split.length >= 1) {
            // Returns the second '&' field, or "" when there is none, which checkUaLimit treats as
            // no version.
            return SafeArrays.getString(split, 1, "");
        }
        return null;
    }
}
