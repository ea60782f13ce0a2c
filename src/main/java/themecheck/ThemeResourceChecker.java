package themecheck;

import android.text.TextUtils;

import templateloader.ThemeLoader;

/**
 * Tells whether a theme has been downloaded and unpacked: its folder holds the template file.
 */
public class ThemeResourceChecker {

    public static boolean exists(String themeDir) {
        if (TextUtils.isEmpty(themeDir)) {
            return false;
        }
        return ThemeLoader.templateFile(themeDir).length() > 0;
    }
}
