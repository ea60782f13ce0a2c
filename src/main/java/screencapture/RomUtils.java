/*
 * Identifies the device vendor in two ways: brand checks compare SystemInfoUtils.getBrand()
 * case-insensitively with a fixed name, and system-image checks read a vendor-specific system
 * property and treat any non-empty value as a match.
 */
package screencapture;

import android.text.TextUtils;

import com.duowan.live.utils.SystemInfoUtils;

public class RomUtils {
    public static boolean isBlackShark() {
        return "blackshark".equalsIgnoreCase(SystemInfoUtils.getBrand());
    }

    public static boolean isMiui() {
        return !TextUtils.isEmpty(RomUtils.getSystemProperty("ro.miui.ui.version.name"));
    }

    public static boolean isEmui() {
        return !TextUtils.isEmpty(RomUtils.getSystemProperty("ro.build.version.emui"));
    }

    public static boolean isOppo() {
        return !TextUtils.isEmpty(RomUtils.getSystemProperty("ro.build.version.opporom"));
    }

    public static boolean isVivo() {
        return !TextUtils.isEmpty(RomUtils.getSystemProperty("ro.vivo.os.version"));
    }

    public static boolean isSamsung() {
        return "samsung".equalsIgnoreCase(SystemInfoUtils.getBrand());
    }

    /**
     * Returns an empty string, never null, when the property is absent or unreadable, so the
     * property checks above then return false.
     */
    public static String getSystemProperty(String key) {
        SystemProperties props = SystemProperties.getInstance();
        return props.get(key);
    }
}
