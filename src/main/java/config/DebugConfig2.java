package config;

import com.duowan.auk.ArkValue;

/**
 * Build flags of the virtual live module: debug follows the app's debuggable flag, read when this
 * class is first used (after the application has set it at start).
 */
public class DebugConfig2 {
    public static boolean debug = ArkValue.debuggable();
}
