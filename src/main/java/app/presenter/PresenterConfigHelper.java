/*
 * Takes the presenter config map and passes it in turn to the beauty service, the experiment
 * manager, the push control API, the signal client and the dynamic config property.
 * parsePresenterConfig sets that order. The experiment step depends on a manager stored earlier
 * through setExperimentManager and is skipped without one. logPresenterConfig only writes each key
 * and value to the log.
 */
package app.presenter;

import com.duowan.auk.asignal.DynamicConfigProperty;
import com.duowan.auk.util.L;
import com.dallevex.hysignal.core.HySignalClient;
import com.dallevex.live.beauty.api.ILiveBeautyService;
import com.dallevex.live.common.api.BaseApi;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.liveconfig.api.LiveProperties;
import com.dallevex.mobile.experiment.ExperimentManager;
import com.dallevex.mtp.hyns.NS;
import com.dallevex.mtp.hyns.api.NSPushControlApi;

import java.util.Map;
import java.util.Set;

import util.SafeMaps;

public class PresenterConfigHelper {

    // 实验平台接入
    public static ExperimentManager experimentManager;

    public static void logPresenterConfig(Map<String, String> rsp) {
        if (rsp == null) {
            L.error("PresenterConfigHelper", "logPresenterConfig rsp.mpConfig null");
        } else {
            L.info("PresenterConfigHelper", "logPresenterConfig rsp.mpConfig start");
            Set<String> keySet = SafeMaps.keySet(rsp);
            for (String key : keySet) {
                // A key without a value is logged with an empty string.
                L.info("PresenterConfigHelper", "(\nkey:%s\n%s\n)", key, SafeMaps.get(rsp, key, ""));
            }
            L.info("PresenterConfigHelper", "logPresenterConfig rsp.mpConfig end");
        }
    }

    public static void parsePresenterConfig(Map<String, String> configMap, long version, boolean isActive) {
        L.info("PresenterConfigHelper", "parsePresenterConfig");
        // An exception from any consumer skips every later one and goes to BaseApi.crashIfDebug
        // instead of propagating to the caller.
        try {
            //美颜信息透传porter
            ILiveBeautyService liveBeautyService = ServiceManager.getInstance().getService(ILiveBeautyService.class);
            if (liveBeautyService != null) {
                liveBeautyService.parsePresenterConfig(configMap, version, isActive);
            }
            //动态配置透传porter
            applyExperimentConfig(configMap);
            HySignalClient.getInstance().setDynamicConfig(configMap);
            DynamicConfigProperty.getInstance().onGetDynamicConfig(configMap, version, isActive);
        } catch (Exception e) {
            BaseApi.crashIfDebug(e, "parsePresenterConfig onConfigGet fail");
        }
    }

    public static void applyExperimentConfig(Map<String, String> configMap) {
        if (experimentManager == null) {
            return;
        }

        experimentManager.setParams(configMap);
        // The push control API receives the config only when the main module name is "live".
        if ("live".equals(LiveProperties.mainModuleName.get())) {
            NS.get(NSPushControlApi.class).updateExperimentConfig(configMap);
        }
    }

    public static void setExperimentManager(ExperimentManager manager) {
        experimentManager = manager;
    }

}
