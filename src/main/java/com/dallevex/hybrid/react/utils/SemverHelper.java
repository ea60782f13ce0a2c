/*
 * Compares version strings against a minimum-version requirement. isGreaterOrEqual returns 0 only
 * for identical strings or equal plain numbers, and a positive value when the left side is
 * strictly newer. Otherwise it returns -1, including a different major version in either
 * direction. isSatisfies accepts any result of 0 or more.
 */
package com.dallevex.hybrid.react.utils;

import android.text.TextUtils;
import android.util.Log;

import com.dallevex.hybrid.react.ReactLog;
import com.dallevex.hybrid.react.utils.version.Version;

import parse.NumberParser;

public class SemverHelper {

    public static boolean isSatisfies(String version, String require) {
        return isGreaterOrEqual(version, require) >= 0;
    }
    public static int isGreaterOrEqual(String lhs, String rhs) {
        if (lhs == null) {
            ReactLog.error("SemverHelper", "left is null, %s == %s", lhs, rhs);
            return -1;
        }

        if (lhs.equals(rhs)) {
            return 0;
        }

        Version semver1 = null;
        try {
            semver1 = Version.valueOf(lhs);
        } catch (Exception e) {
            Log.e("SemverHelper", "error when parse " + lhs);
        }

        Version semver2 = null;
        try {
            semver2 = Version.valueOf(rhs);
        } catch (Exception e) {
            Log.e("SemverHelper", "error when parse " + rhs);
        }

        // Used when either string is not a parsable semantic version: two digit-only strings
        // compare as integers, so "10" against "9" gives 1. Otherwise a parsable left side wins
        // with 1 and an unparsable one gives -1.
        if (semver1 == null || semver2 == null) {
            // 均为数值
            if (TextUtils.isDigitsOnly(lhs)
                    && rhs != null && TextUtils.isDigitsOnly(rhs)) {

                int ret = Integer.compare(NumberParser.parseInt(lhs, 0), NumberParser.parseInt(rhs, 0));
                ReactLog.info("SemverHelper", "%s ? %s %s", lhs, rhs, ret);
                return ret;
            } else {
                // 其中一个为语义规范，一个为非语义规范，或者均不为语义规范
                if (semver1 != null) {
                    // 语义规范大于非语义规范
                    ReactLog.info("SemverHelper", "%s > %s", lhs, rhs);
                    return 1;
                } else {
                    ReactLog.info("SemverHelper", "%s < %s", lhs, rhs);
                    return -1;
                }
            }
        }

        // A major mismatch is -1 even when the left side is higher, so "2.0.0" does not satisfy
        // "1.0.0".
        if (semver1.getMajorVersion() != semver2.getMajorVersion()) {
            ReactLog.info("SemverHelper", "%s <> %s", lhs, rhs);
            return -1;
        }

        if (semver1.getMinorVersion() < semver2.getMinorVersion()) {
            ReactLog.info("SemverHelper", "%s <> %s", lhs, rhs);
            return -1;
        }

        try {
            // Reached with equal majors and a left minor not below the right one. Anything
            // Version.greaterThan does not report as strictly greater gives -1, including versions
            // equal in precedence but written differently.
            int ret = semver1.greaterThan(semver2) ? 1 : -1;
            if (ret > 0) {
                ReactLog.info("SemverHelper", "%s > %s", lhs, rhs);
            } else {
                ReactLog.info("SemverHelper", "%s < %s", lhs, rhs);
            }
            return ret;
        } catch (Exception e) {
            ReactLog.error("SemverHelper", "greaterThan failed ? %s <> %s => %s", lhs, rhs, e);
            ReactLog.info("SemverHelper", "%s <> %s", lhs, rhs);
            return -1;
        }
    }

}
