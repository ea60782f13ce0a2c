package meeting.heartbeat;

import android.content.Context;

/**
 * Stands in for the entry point of the app-download ad SDK (an outside ad service, not served):
 * init keeps the application context and the config, and isInit tells whether that happened. It
 * shows and fetches no ads.
 */
public class AdManager {
    private static final AdManager sInstance = new AdManager();

    private Context context;
    private AdConfig config;

    public static AdManager getInstance() {
        return sInstance;
    }

    public synchronized void init(Context context, AdConfig config) {
        this.context = context == null ? null : context.getApplicationContext();
        this.config = config;
    }

    public synchronized boolean isInit() {
        return config != null;
    }
}
