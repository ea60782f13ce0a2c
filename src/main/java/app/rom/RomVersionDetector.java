/*
 * Builds a ROM version string by reading a vendor-specific system property chosen from the
 * lowercased manufacturer, with getSystemProperty doing the reflective read. Manufacturers not
 * listed get Android plus the release number; listed ones get an empty string when their property
 * is missing, except Samsung, which falls back further.
 */
package app.rom;

import android.os.Build;

import java.lang.reflect.Method;
import java.util.Locale;

public class RomVersionDetector {
    
    public static String getRomVersion() {
        String romVersion = "";
        
        // Locale.ROOT keeps lowercasing independent of the device language, so HUAWEI becomes
        // huawei under any locale, including ones with special casing rules for I.
        String manufacturer = Build.MANUFACTURER.toLowerCase(Locale.ROOT);
        
        switch (manufacturer) {
            case "huawei":
            case "honor":
                romVersion = getSystemProperty("ro.build.version.emui", "");
                break;
                
            case "xiaomi":
                String miuiVersion = getSystemProperty("ro.miui.ui.version.name", "");
                String androidVersion = getSystemProperty("ro.build.version.incremental", "");
                // The parts are joined with a space even when empty, so a device missing both
                // properties returns a single space.
                romVersion = miuiVersion + " " + androidVersion;
                break;
                
            case "oppo":
                romVersion = getSystemProperty("ro.build.version.opporom", "");
                break;
                
            case "vivo":
                romVersion = getSystemProperty("ro.vivo.os.version", "");
                break;
                
            case "samsung":
                romVersion = getSystemProperty("ro.build.version.oneui", "");
                // Example: an oneui value of 5.1 gives One UI 5.1; when it is absent ro.build.PDA
                // is used, and Build.DISPLAY if that is absent too.
                if (romVersion.isEmpty()) {
                    romVersion = getSystemProperty("ro.build.PDA", Build.DISPLAY);
                } else {
                    romVersion = "One UI " + romVersion;
                }
                break;
                
            case "oneplus":
                romVersion = getSystemProperty("ro.rom.version", "");
                break;
                
            case "realme":
                romVersion = getSystemProperty("ro.build.version.opporom", "");
                break;
                
            case "meizu":
                romVersion = getSystemProperty("ro.build.display.id", "");
                break;
                
            default:
                romVersion = "Android " + Build.VERSION.RELEASE;
                break;
        }
        
        return romVersion;
    }
    
    /**
     * Try to get system property via reflection
     */
    public static String getSystemProperty(String key, String defaultValue) {
        try {
            Class<?> classType = Class.forName("android.os.SystemProperties");
            Method method = classType.getMethod("get", String.class, String.class);
            // SystemProperties is hidden from the public SDK, so it is reached by reflection and
            // its static get is invoked with a null receiver; any failure, such as a missing class
            // or method, returns defaultValue.
            return (String) method.invoke(null, key, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }
}
