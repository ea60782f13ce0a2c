/*
 * Caches limit settings fetched from a dynamic config service named "mtp.limiting.manager".
 * getInstance returns the process-wide singleton. init7 runs once: it registers an init callback
 * carrying app and device info and a listener that stores each new params map. It then builds the
 * cache and sends a query. buildConfig copies each raw entry into cachedConfig, replacing '/' with
 * '.' in keys. getCachedConfig hands out copies under the same lock.
 */
package app.limiting;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.dallevex.mtp.api.MTPApi;
import com.dallevex.mtp.dynamicconfig.api.IDataConfigListener;
import com.dallevex.mtp.dynamicconfig.api.InitCallback;
import com.dallevex.mtp.dynamicconfig.api.InitInfo;
import com.dallevex.mtp.hyns.NS;
import com.dallevex.mtp.hyns.api.NSLongLinkApi;
import com.dallevex.mtp.monitorlimit.UidProvider;
import com.dallevex.mtp.utils.h_2;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import dynamicconfig.DynamicConfigManager;

public class LimitingManager {
    /**
     * Checked at the start of init7 and set only after registration and the first request, so
     * later calls return immediately.
     */
    private volatile boolean initialized = false;

    /**
     * The last params map received. It is null until buildConfig first reads it from the config
     * manager or the listener assigns it.
     */
    private Map<String, String> rawConfig;

    /**
     * Entries are only added or overwritten, never removed. A key missing from a newer map keeps
     * its earlier value.
     */
    private Map<String, String> cachedConfig = new HashMap<>();

    public static LimitingManager getInstance() {
        return LimitingManager.SingletonHolder.INSTANCE;
    }

    private synchronized Map<String, String> buildConfig() {
        // On the first build, before any listener result, the raw map is read from the manager's
        // stored params config.
        if (rawConfig == null) {
            rawConfig = DynamicConfigManager
                    .getInstance("mtp.limiting.manager")
                    .getParamsConfig()
                    .getMap();
        }

        for (Map.Entry<String, String> entry : rawConfig.entrySet()) {
            // Null entries and empty keys are skipped.
            if ((entry != null) && (!TextUtils.isEmpty(entry.getKey()))) {

                if (entry.getKey().contains("/")) {

                    // For example "a/b/c" becomes "a.b.c". The '/' has no regex meaning, so
                    // replaceAll replaces it literally. If both "a/b" and "a.b" exist, whichever
                    // is iterated later wins.
                    cachedConfig.put(entry.getKey().replaceAll("/", "."), entry.getValue());
                } else {
                    cachedConfig.put(entry.getKey(), entry.getValue());
                }
            }
        }

        return cachedConfig;
    }

    /**
     * Returns a copy of the current map, so later buildConfig calls do not change what callers hold.
     */
    public synchronized Map<String, String> getCachedConfig() {
        // Synchronized with buildConfig, so the copy never sees a half-built map.
        return new HashMap<>(cachedConfig);
    }

    public void init7(Context context, final UidProvider uidProvider, final String adr, final String channel) {
        if (initialized) {
            return;
        }
        MTPApi.LOGGER.info("LimitingManager", "initDynamicSDK");
        DynamicConfigManager.getInstance("mtp.limiting.manager").init(new InitCallback() {
            @Override
            public InitInfo getInitInfo() {
                InitInfo initInfo = new InitInfo("mtpmonitor",
                        String.format("%s&%s&%s&%s", "mtpmonitor_adr", adr,
                                TextUtils.isEmpty(channel) ? "official" : channel,
                                Build.VERSION.SDK_INT));
                if (uidProvider != null) {
                    initInfo.setUid(uidProvider.getUserId());
                }
                return initInfo;
            }

            @Override
            public String getDeviceId() {
                return h_2.a(context);
            }
        });

        DynamicConfigManager.getInstance("mtp.limiting.manager").registerListener(new IDataConfigListener() {
            @Override
            public void onParamsConfigResult(Map<String, String> map, String s) {
                // The new map replaces rawConfig, and buildConfig then merges it into cachedConfig
                // under the instance lock.
                rawConfig = map;
                buildConfig();

                MTPApi.LOGGER.info("LimitingManager", "onParamsConfigResult");
            }

            @Override
            public void onExperimentResult(Map<String, String> map, String s) {
            }

            @Override
            public void onDynamicConfigRequestError(String s, String s1) {
            }
        });

        // The cache is filled from whatever the manager already holds before the network result
        // arrives.
        buildConfig();
        requestConfig();


        initialized = true;
    }

    public void requestConfig() {
        // Without the NSLongLinkApi service the query is skipped. A later requestConfig call can
        // retry.
        if (!NS.g(NSLongLinkApi.class)) {
            MTPApi.LOGGER.error("LimitingManager", "requestLimitingConfig NS NOT INIT");
            return;
        }

        // Each request gets a fresh random tag.
        DynamicConfigManager.getInstance("mtp.limiting.manager").setRequestTag(UUID.randomUUID().toString());
        DynamicConfigManager.getInstance("mtp.limiting.manager").queryDynamicConfig("monitorsdk");
    }

    /**
     * The instance is created on the first getInstance call. The JVM's class initialization makes
     * this thread-safe without locking.
     */
    private static final class SingletonHolder {

        private static final LimitingManager INSTANCE = new LimitingManager();
    }
}
