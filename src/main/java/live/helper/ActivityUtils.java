/*
 * Static helpers that report UI state: the current activity's simple class name, the top fragment
 * name and whether the app is in the background. Each looks up its provider on every call and
 * falls back to a neutral value when the provider or activity is missing.
 */
package live.helper;

import android.app.Activity;

import com.duowan.live.room.api.ILiveService;
import com.dallevex.live.common.api.BaseApi;
import com.dallevex.live.common.api.lifecycle.IActivityLifecycleApi;
import com.dallevex.live.service.ServiceManager;

public class ActivityUtils {
    public static String getCurrentActivityName(){
        IActivityLifecycleApi lifecycleApi = BaseApi.getApi(IActivityLifecycleApi.class);
        if(lifecycleApi == null){
            return "";
        }

        Activity activity = lifecycleApi.getCurrentActiveActivity();
        if(activity == null){
            return "";
        }

        return activity.getClass().getSimpleName();
    }

    public static String getTopFragmentName(){
        ILiveService service = ServiceManager.getInstance().getService(ILiveService.class);
        if(service == null){
            return "";
        }
        // The service's value is passed on as is, null included; only a missing service maps to
        // the empty string.
        return service.getTopFragment();
    }

    public static boolean isAppInBackground(){
        IActivityLifecycleApi lifecycleApi = BaseApi.getApi(IActivityLifecycleApi.class);
        if(lifecycleApi == null){
            // Without the lifecycle API the state is unknown, so the app is reported as being in
            // the foreground.
            return false;
        }

        return !lifecycleApi.isAppForeground();
    }
}
