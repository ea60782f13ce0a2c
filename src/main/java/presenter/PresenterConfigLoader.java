/*
 * Requests the presenter config from the dynamic config service. Several entry points fill in
 * defaults before reaching fetchPresenterConfig. Only loadPresenterConfig sets isPullLiveOnly to
 * true; the others go through loadConfigWithFlags with it false. Every path first disables screen
 * orientation, even when no config service is registered.
 */
package presenter;

import com.dallevex.live.dynamicconfig.api.IDynamicConfigService;
import com.dallevex.live.service.ServiceManager;

import app.channel.setting.ChannelInfoProperties;
import callback.PresenterConfigCallback;

public class PresenterConfigLoader {

    public static void loadPresenterConfig(int warningTrafficThreshold) {
        fetchPresenterConfig(warningTrafficThreshold, 0L, false, false, true);
    }

    public static void loadPresenterConfigForId(int warningTrafficThreshold, long sourceId) {
        loadConfigWithFlags(warningTrafficThreshold, sourceId, false, false);
    }

    public static void loadConfigWithFlags(int warningTrafficThreshold, long sourceId, boolean recordMic, boolean liveStream) {
        fetchPresenterConfig(warningTrafficThreshold, sourceId, recordMic, liveStream, false);
    }

    public static void fetchPresenterConfig(int warningTrafficThreshold, long sourceId, boolean recordMic, boolean liveStream, boolean isPullLiveOnly) {
        ChannelInfoProperties.enableScreenOrientation.set(false);
        IDynamicConfigService dynamicConfigService = ServiceManager.getInstance().getService(IDynamicConfigService.class);
        if (dynamicConfigService != null) {
            dynamicConfigService.getPresenterConfig(new PresenterConfigCallback(
                    sourceId, recordMic, liveStream, isPullLiveOnly, warningTrafficThreshold));
        }
    }

    public static void loadPresenterConfigWithFlag(int warningTrafficThreshold, boolean vipStream) {
        // vipStream is passed in the recordMic position, with source id 0.
        loadConfigWithFlags(warningTrafficThreshold, 0L, vipStream, false);
    }
}
