package apputil;

import android.content.Context;

/** Package-level checks on the app's context. */
public class PackageHelper {

    /** Whether the context is set and has its application context yet. */
    public static boolean isContextReady(Context context) {
        return context != null && context.getApplicationContext() != null;
    }
}
