/*
 * Splits the installed version name on dots and reads the first three parts as numbers.
 */
package com.duowan.live.update;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The installed app's version as a Ver, read from its version name (major.minor.build; missing or
 * unreadable parts count as 0).
 */
public class VersionUtil {

    public static Ver getVersion(Context context) {
        Ver ver = new Ver();
        String name = null;
        try {
            name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // When the package is not found or the name is null, the result is 0.0.0.
        if (name == null) {
            return ver;
        }
        // Parts past the third are ignored. A name such as "3.4" gives build 0.
        String[] parts = name.split("\\.");
        ver.major = parsePart(parts, 0);
        ver.minor = parsePart(parts, 1);
        ver.build = parsePart(parts, 2);
        return ver;
    }

    private static int parsePart(String[] parts, int index) {
        if (index >= parts.length) {
            return 0;
        }
        // Keeps only the leading digits of a part: "12-beta" becomes 12, and "rc1" leaves nothing,
        // which counts as 0.
        String digits = parts[index].replaceAll("[^0-9].*$", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }
}
