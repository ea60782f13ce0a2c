package helper;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.dallevex.live.service.ProcessUtils;

/**
 * Process and package questions of the web and upgrade screens.
 */
public class PackageHelper {

    /** True in the app's main process (not in a ":xxx" side process). */
    public static boolean isMainProcess(Context context) {
        return ProcessUtils.isMainProcess(context);
    }

    /**
     * Runs the fragment manager's pending transactions, so that the dialog just shown under tag is
     * found by that tag at once and a second show in a row does not add it twice.
     */
    public static void recordFragmentShown(String tag, FragmentManager fragmentManager) {
        try {
            fragmentManager.executePendingTransactions();
        } catch (IllegalStateException e) {
            L.error("PackageHelper", "recordFragmentShown " + tag + ": " + e.getMessage());
        }
    }

    /** True in a debuggable build. */
    public static boolean isDebug() {
        return ArkValue.debuggable();
    }
}
