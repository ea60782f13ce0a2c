package cpu;

import android.os.Build;

/**
 * Tells whether the device reports a usable CPU ABI.
 */
public class CpuUtil {

    public static boolean isInvalid() {
        String[] abis = Build.SUPPORTED_ABIS;
        return abis == null || abis.length == 0;
    }
}
