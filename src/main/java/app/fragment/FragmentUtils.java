/*
 * Finds a FragmentActivity for a Context and gives access to its support FragmentManager. If the
 * context isn't one itself, it falls back to the current active activity reported by
 * IActivityLifecycleApi. getFragmentManager builds on findFragmentActivity, so both return null in
 * the same cases.
 */
package app.fragment;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.duowan.auk.util.L;
import com.dallevex.live.common.api.BaseApi;
import com.dallevex.live.common.api.lifecycle.IActivityLifecycleApi;

public class FragmentUtils {
    public static FragmentActivity findFragmentActivity(Context context) {
        FragmentActivity fragmentActivity = null;
        if (context instanceof FragmentActivity) {
            fragmentActivity = (FragmentActivity) context;
        } else {
            // The fallback covers contexts that aren't FragmentActivity instances, such as an
            // application context. The result may then belong to whichever activity is in front
            // rather than to the caller.
            IActivityLifecycleApi activityLife = BaseApi.getApi(IActivityLifecycleApi.class);
            if (activityLife == null) {
                L.error("ActivityUtils", "doAction: activityLife == null");
                return null;
            }
            Activity activity = activityLife.getCurrentActiveActivity();
            if (activity instanceof FragmentActivity) {
                fragmentActivity = (FragmentActivity) activity;
            }
        }
        // Null when the api is missing, no activity is active, or the active one isn't a
        // FragmentActivity.
        return fragmentActivity;
    }

    public static FragmentManager getFragmentManager(Context context) {
        FragmentActivity fragmentActivity = findFragmentActivity(context);
        if (fragmentActivity != null) {
            return fragmentActivity.getSupportFragmentManager();
        }
        return null;
    }
}
