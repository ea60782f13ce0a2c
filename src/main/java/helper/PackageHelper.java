package helper;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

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

    /** The activity that context is or wraps, or null when it belongs to none. */
    public static Activity getActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** True in a debuggable build. */
    public static boolean isDebug() {
        return ArkValue.debuggable();
    }
}
