/*
 * Singleton that turns key/value settings from the dynamic config manager
 * "mtp.statistics.limiting.manager" into heartbeat intervals and a per-event limiting table. init2
 * registers init info and this listener, applies the config the manager holds, then queries for
 * fresh settings. Each later onParamsConfigResult replaces paramsConfig and reapplies it. Lookups
 * read limitingParams under the same instance lock that applyParamsConfig writes it under.
 */
package app.statistics;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.dallevex.mtp.api.MTPApi;
import com.dallevex.mtp.dynamicconfig.api.IDataConfigListener;
import com.dallevex.mtp.dynamicconfig.api.InitCallback;
import com.dallevex.mtp.dynamicconfig.api.InitInfo;
import com.dallevex.mtp.hyns.NS;
import com.dallevex.mtp.hyns.api.NSLongLinkApi;
import com.dallevex.mtp.utils.AppInfoUtil;
import com.dallevex.statistics.core.StatisticsUidProvider;

import app.statistics2.StatisticsSettings;
import dynamicconfig.DynamicConfigManager;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 限流管理器
 */
public class StatisticLimitingManager implements IDataConfigListener {

    /**
     * Maps a lower-cased config key to its raw value; entries are added or overwritten but never
     * removed, so keys dropped from a later config keep their old value.
     */
    public final Map<String, String> limitingParams = new HashMap<>();


    /**
     * Last config map received; null until the first apply or callback.
     */
    public Map<String, String> paramsConfig;
    public volatile boolean initialized = false;

    private static final class InstanceHolder {
        private static final StatisticLimitingManager  instance = new StatisticLimitingManager();
    }

    public static StatisticLimitingManager  getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * 处理配置参数
     */
    public final synchronized void applyParamsConfig() {
        // On first use, takes whatever config the manager already holds, so init2 can apply values
        // before any query reply arrives.
        if (paramsConfig == null) {
            paramsConfig = DynamicConfigManager.getInstance("mtp.statistics.limiting.manager").getParamsConfig().getMap();
        }
        MTPApi.LOGGER.debug("StatisticLimitingManager", "onParamsConfigResult config size: " + paramsConfig.size());

        for (Map.Entry<String, String> entry : paramsConfig.entrySet()) {
            if (entry != null && !TextUtils.isEmpty(entry.getKey())) {
                // Keys match case-insensitively; the two heartbeat keys go to StatisticsSettings
                // and all other keys to limitingParams.
                if (entry.getKey().equalsIgnoreCase("mtp_statistic_live_heartbeat_interval")) {
                    {
                        // Read as seconds and stored as milliseconds, with 60 as the fallback when
                        // parsing fails: "30" gives 30000, "abc" gives 60000.
                        long result = 60;
                        try {
                            result = Long.parseLong(entry.getValue());
                            MTPApi.LOGGER.info("StatisticLimitingManager", "onParamsConfigResult live_heartbeat_interval: " + result);
                        } catch (NumberFormatException ignored) {

                        }
                        StatisticsSettings.liveHeartbeatInterval = result * 1000;
                    }
                } else if (entry.getKey().equalsIgnoreCase("mtp_statistic_app_heartbeat_interval")) {
                    long result = 60;
                    try {
                        result = Long.parseLong(entry.getValue());
                        MTPApi.LOGGER.info("StatisticLimitingManager", "onParamsConfigResult app_heartbeat_interval: " + result);
                    } catch (NumberFormatException ignored) {

                    }
                    StatisticsSettings.appHeartbeatInterval = result * 1000;
                } else {
                    limitingParams.put(entry.getKey().toLowerCase(), entry.getValue());
                }
            }
        }
    }

    /**
     * 初始化动态配置sdk
     */

    public void init2(final Context context, final StatisticsUidProvider uidProvider, final String appVersion, final String channel) {
        if (initialized) {
            return;
        }
        MTPApi.LOGGER.info("StatisticLimitingManager", "initDynamicSDK");
        DynamicConfigManager.getInstance("mtp.statistics.limiting.manager").init(new InitCallback() {

            @Override
            public InitInfo getInitInfo() {
                // Example: appVersion "1.2.0", empty channel and SDK 30 give
                // "mtpstatistic_adr&1.2.0&official&30".
                String key = String.format("%s&%s&%s&%s", "mtpstatistic_adr", appVersion, TextUtils.isEmpty(channel) ? "official" : channel, Build.VERSION.SDK_INT);

                InitInfo info = new InitInfo("mtpstatistic", key);
                if (uidProvider != null) {
                    long uid = uidProvider.getUid();
                    // A uid of 0 is treated as absent and not set.
                    if (uid != 0) {
                        info.setUid(uid);
                    }
                }
                return info;
            }

            @Override
            public String getDeviceId() {
                return AppInfoUtil.getDeviceId(context);
            }
        });

        // Registering before the query lets its reply reach onParamsConfigResult.
        DynamicConfigManager.getInstance("mtp.statistics.limiting.manager").registerListener(this);
        applyParamsConfig();
        requestLimitingConfig();
        initialized = true;
    }

    public boolean isLimitedEvent(StatisticEvent event) {
        // Only events carrying an "eid" param are checked.
        if (event.getParams().containsKey("eid")) {
            String eventId = (String) event.getParams().get("eid");
            return isLimitedEventId(eventId);
        }

        return false;
    }

    public synchronized boolean isLimitedEventId(String eventId) {
        if (TextUtils.isEmpty(eventId)) {
            return false;
        }

        if (limitingParams.isEmpty()) {
            return false;
        }

        // Ids are lower-cased to match stored keys, so "Login_Click" finds "login_click"; only the
        // exact value "1" marks an event as limited.
        if (limitingParams.containsKey(eventId.toLowerCase())) {
            return TextUtils.equals(limitingParams.get(eventId.toLowerCase()), "1");
        }

        return false;
    }

    public void requestLimitingConfig() {
        // If the long-link service is not initialized, no query is sent and the settings stay as
        // last applied.
        if (!NS.isInitialized(NSLongLinkApi.class)) {
            MTPApi.LOGGER.error("StatisticLimitingManager", "requestLimitingConfig NS NOT INIT");
            return;
        }

        MTPApi.LOGGER.debug("StatisticLimitingManager", "requestLimitingConfig");
        DynamicConfigManager.getInstance("mtp.statistics.limiting.manager").setRequestTag(UUID.randomUUID().toString());
        DynamicConfigManager.getInstance("mtp.statistics.limiting.manager").queryDynamicConfig("statisticsdk");
    }

    @Override
    public void onParamsConfigResult(Map<String, String> config, String requestTag) {
        // Storing the reply first makes applyParamsConfig use it instead of fetching from the
        // manager.
        paramsConfig = config;
        applyParamsConfig();
        MTPApi.LOGGER.info("StatisticLimitingManager", "onParamsConfigResult");
    }

    /**
     * Experiment results and request errors are ignored, so a failed query leaves the last applied
     * settings in place.
     */
    @Override
    public void onExperimentResult(Map<String, String> params, String s) {

    }

    @Override
    public void onDynamicConfigRequestError(String requestTag, String errorReason) {

    }
}
