package com.dallevex.hybrid.framework.ui.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Intents for the cross-platform host activities.
 */
public final class IntentUtils {

    public static final String EXTRA_PLATFORM = "cross_platform_type";

    private IntentUtils() {
    }

    /**
     * An intent for the host activity, tagged with the platform ("react-native", ...) whose page it
     * will show; started from a non-activity context it opens a new task.
     */
    public static Intent createCrossPlatformActivityIntent(Context context, Class<? extends Activity> activityClass, String platform) {
        Intent intent = new Intent(context, activityClass);
        intent.putExtra(EXTRA_PLATFORM, platform);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }
}
