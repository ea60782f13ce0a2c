package helper;

import android.content.Context;

import com.duowan.auk.ArkValue;
import com.dallevex.live.service.ProcessUtils;

/**
 * Process and package questions of the web and upgrade screens.
 */
public class PackageHelper {

    /** True in the app's main process (not in a ":xxx" side process). */
    public static boolean isMainProcess(Context context) {
        return ProcessUtils.isMainProcess(context);
    }

    /** True in a debuggable build. */
    public static boolean isDebug() {
        return ArkValue.debuggable();
    }
}
