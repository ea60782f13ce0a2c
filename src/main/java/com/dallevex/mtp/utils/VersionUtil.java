/*
 * Reads the installed version name and parses dotted versions into VersionInfo; getLocalVersion
 * joins the two and falls back to version 0 when the name is missing or has no leading number.
 */
package com.dallevex.mtp.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * The app's version name and dotted version parsing.
 */
public class VersionUtil {

    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // A package without a version name gives "", which parseVersion turns into null.
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static VersionInfo getLocalVersion(Context context) {
        VersionInfo info = parseVersion(getVersionName(context));
        return info != null ? info : new VersionInfo(new int[]{0});
    }

    /**
     * Reads the leading dotted numbers of a version such as "5.12.3-SNAPSHOT"; null when there are none.
     */
    public static VersionInfo parseVersion(String version) {
        if (version == null) {
            return null;
        }
        // Trimmed first so leading spaces do not stop the parse at the first item.
        String[] items = version.trim().split("\\.");
        int[] parts = new int[items.length];
        int count = 0;
        for (String item : items) {
            int end = 0;
            while (end < item.length() && Character.isDigit(item.charAt(end))) {
                end++;
            }
            // An item with no leading digit ends the parse; "v1.2" stops at once and gives null.
            if (end == 0) {
                break;
            }
            try {
                // A digit run too big for int throws here and ends the parse, keeping the parts
                // read before it.
                parts[count++] = Integer.parseInt(item.substring(0, end));
            } catch (NumberFormatException e) {
                break;
            }
            // A suffix after the digits keeps that number and ends the parse, so "2.0beta.7" gives
            // 2 and 0.
            if (end < item.length()) {
                break;
            }
        }
        if (count == 0) {
            return null;
        }
        // parts was sized for every item, so it is cut down to the count actually read.
        int[] out = new int[count];
        System.arraycopy(parts, 0, out, 0, count);
        return new VersionInfo(out);
    }

    public static VersionInfo parse(String version) {
        return parseVersion(version);
    }
}
