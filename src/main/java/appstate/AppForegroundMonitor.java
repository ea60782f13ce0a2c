package appstate;

import com.dallevex.live.common.api.BaseApi;
import com.dallevex.live.common.api.lifecycle.IActivityLifecycleApi;

/**
 * Whether the app is in the foreground, as the registered activity lifecycle api tracks it.
 */
public class AppForegroundMonitor {

    private static final AppForegroundMonitor INSTANCE = new AppForegroundMonitor();

    public static AppForegroundMonitor getInstance() {
        return INSTANCE;
    }

    public boolean isForeground() {
        return BaseApi.getApi(IActivityLifecycleApi.class).isAppForeground();
    }
}
