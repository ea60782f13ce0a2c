/*
 * Adapts an Activity, held weakly, to PermissionContext and routes rationale checks and intent
 * launches to it. Once the activity has been collected, getContext returns null,
 * shouldShowRationale returns false and both start methods do nothing, with no error raised.
 */
package app.permission6;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.lang.ref.WeakReference;

public class ActivityPermissionContext extends PermissionContext {
    public final WeakReference<Activity> activityRef;

    public ActivityPermissionContext(final Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public Context getContext() {
        return activityRef.get();
    }

    @Override
    public boolean shouldShowRationale(final String permission) {
        final Activity activity = activityRef.get();
        if (activity != null) {
            return activity.shouldShowRequestPermissionRationale(permission);
        }
        return false;
    }

    @Override
    public void startIntent(final Intent intent) {
        final Activity activity = activityRef.get();
        if (activity != null) {
            activity.startActivity(intent);
        }
    }

    @Override
    public void startIntentForResult(final Intent intent, final int requestCode) {
        final Activity activity = activityRef.get();
        if (activity != null) {
            // Results come back through this activity's onActivityResult with the given
            // requestCode.
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
