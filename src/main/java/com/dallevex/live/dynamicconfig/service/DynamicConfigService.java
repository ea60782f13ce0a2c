/*
 * Connects the app's live-room config requests to a dynamic config manager and turns its answers
 * into app events. init sets up the manager with client, device and identity parameters.
 * getPresenterConfig runs syncGetPresenterConfig on a background thread; that method stores the
 * pending request in mGetConfig, refreshes the request parameters and starts a query. The listener
 * callbacks read mGetConfig to decide whether to post a location, channel, RN or presenter event.
 * Successful maps and experiments are saved per uid and debug flag, and initPresenterConfigCache
 * replays them at startup.
 */
package com.dallevex.live.dynamicconfig.service;

import android.text.TextUtils;

import com.dallevex.mtp.dynamicconfig.protocol.GetConfigRsp;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.duowan.live.channelsetting.ChannelInfoConfig;
import com.duowan.live.one.util.ThreadPoolUtil;
import com.duowan.live.utils.SystemInfoUtils;
import com.duowan.networkmars.wup.WupHelper;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.live.common.api.BaseApi;
import com.dallevex.live.dynamicconfig.api.IDynamicConfigService;
import com.dallevex.live.service.BaseService;
import com.dallevex.live.service.InitServiceType;
import com.dallevex.live.utils.CpuInfoUtils2;
import com.dallevex.live.utils.LiveDeviceInfoMgr;
import com.dallevex.live.utils.SystemInfoUtils2;
import com.dallevex.liveconfig.api.LiveProperties;
import com.dallevex.mtp.dynamicconfig.api.IDataConfigListener;
import com.dallevex.mtp.dynamicconfig.api.IDynamicConfigManager;
import com.dallevex.mtp.dynamicconfig.api.InitCallback;
import com.dallevex.mtp.dynamicconfig.api.InitInfo;
import com.dallevex.mtp.utils.FP;

import app.config2.DynamicConfigCache;
import app.presenter.PresenterConfigHelper;
import app.report4.StatsManager;
import app.config6.AppConfig;
import dynamicconfig.DynamicConfigManager;
import util.SafeMaps;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

import configevent.ChannelConfigEvent;
import configevent.GetConfigRequest;
import configevent.LocationConfigEvent;
import configevent.PresenterConfigEvent;
import configevent.RnConfigEvent;

@InitServiceType()
public class DynamicConfigService extends BaseService implements IDynamicConfigService, IDataConfigListener {

    public static final String TAG = "DynamicConfigService";
    /**
     * These request labels come back from getConfigKey, which this class uses only in log
     * messages.
     */
    private static final String KEY_LIVE = "liveRequest";
    private static final String KEY_CHANNEL = "changeChannel";
    private static final String KEY_LOCATION = "locationRequest";
    private static final String KEY_RN = "rnRequest";

    /**
     * Assigned in init; every method except setListenerExecutor uses it without a null check, so
     * init must run first.
     */
    private IDynamicConfigManager mDynamicConfigManager;
    /**
     * Becomes true once a config map has been parsed, from the cache or the network. While it is
     * false, a request error parses an empty map so that defaults still apply.
     */
    private boolean mConfigInit = false;
    /**
     * The single request that the next listener callback answers; it is read and written only
     * inside synchronized methods.
     */
    private GetConfigRequest mGetConfig;
    // 记录正在执行的 getPresenterConfig 数量,仅用于日志
    private int mRunNum = 0;

    /**
     * The key combines the uid with the debuggable flag, so each user and build type keeps its own
     * cached map.
     */
    private String dynamicConfigCacheKey() {
        return DynamicConfigCache.buildCacheKey(DynamicConfigCache.dynamicCacheKeyFormat, LoginApi.getUid(), ArkValue.debuggable());
    }

    @Override
    public Map<String, String> cachedPresenterConfig() {
        // Returns the map that the last successful onParamsConfigResult saved under this same key.
        return DynamicConfigCache.loadConfigMap(dynamicConfigCacheKey());
    }

    /**
     * Precedence is channel, then location, then RN, with live as the fallback. For example, a
     * request with both isChangeChannelRequest and isLocationRequest true yields "changeChannel".
     * A null request gives null.
     */
    public String getConfigKey(GetConfigRequest config) {
        if (config == null) {
            return null;
        }
        String key = KEY_LIVE;//设置的一个默认值
        if (config.isChangeChannelRequest) {
            key = KEY_CHANNEL;
        } else if (config.isLocationRequest) {
            key = KEY_LOCATION;
        } else if (config.isRNRequest) {
            key = KEY_RN;
        }
        return key;
    }

    @Override
    public Map<String, String> getParamsConfig() {
        // Returns an empty map when the manager has no params config yet, so callers never receive
        // null from here.
        if (mDynamicConfigManager.getParamsConfig() == null) {
            return new HashMap<>();
        } else {
            return mDynamicConfigManager.getParamsConfig().getMap();
        }
    }

    @Override
    public void getPresenterConfig(final GetConfigRequest config) {
        //线程打印
        ThreadPoolUtil.executorAsync(new Runnable() {
            @Override
            public void run() {
                // Counts runs that are in progress, so overlapping requests show in the logs;
                // "this" identifies the individual Runnable.
                mRunNum++;
                L.info(TAG, "getPresenterConfig key=" + getConfigKey(config) + ",start mRunNum:" + mRunNum + "," + this);
                syncGetPresenterConfig(config);
                mRunNum--;
                L.info(TAG, "getPresenterConfig key=" + getConfigKey(config) + ",end mRunNum:" + mRunNum + "," + this);
            }
        });
    }

    /**
     * The service is created at start (InitServiceType), so the config manager is set up here,
     * under the client's app id, before the first query or params read.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        init(WupHelper.getAppId());
    }

    @Override
    public void init(String appId) {
        // A null initParam means only the built-in request parameters are set.
        init(appId, null);
    }

    @Override
    public void initPresenterConfigCache() {
        L.info(TAG, "initPresenterConfigCache");
        try {
            // Reads the last network result and the experiments separately, each under its own
            // key.
            Map<String, String> mapConfig = DynamicConfigCache.loadConfigMap(dynamicConfigCacheKey());
            Map<String, String> experimentConfig = DynamicConfigCache.loadConfigMap(DynamicConfigCache.buildCacheKey(DynamicConfigCache.experimentCacheKeyFormat, LoginApi.getUid(), ArkValue.debuggable()));

            // With no saved map, falls back to a stored full response for this uid; both maps then
            // come from that one response.
            if (FP.isEmpty(mapConfig)) {
                GetConfigRsp ret = DynamicConfigCache.loadPresenterConfig(LoginApi.getUid());
                if (ret != null) {
                    mapConfig = ret.mpConfig;
                    experimentConfig = ret.mpExperiment;
                }
            }

            // Parses only when both maps are present. The last channel's label id stands in for a
            // game id, and the flag passed is true, where the network path passes false.
            if (mapConfig != null && experimentConfig != null) {
                ChannelInfoConfig.LastChannelLabel lastLabel = ChannelInfoConfig.getLastChannelLabelData();

                // Set before parsing, so it stays true even if parsing throws into the catch
                // below.
                mConfigInit = true;
                PresenterConfigHelper.parsePresenterConfig(mapConfig, lastLabel.getLabelId(), true);
                PresenterConfigHelper.applyExperimentConfig(experimentConfig);
            }
        } catch (Exception e) {
            // Any failure while loading or parsing is logged here and is not passed to the caller.
            L.error(TAG, e);
        }
    }

    /**
     * 配置参数拉取失败回调
     */
    @Override
    public synchronized void onDynamicConfigRequestError(String requestTag, String error) {
        // The requestTag is not consulted; the kind of request is taken only from this snapshot of
        // mGetConfig.
        GetConfigRequest config = mGetConfig;
        if (config == null) {
            L.error(TAG, "onParamsConfigResult GetConfig is null");
            return;
        }

        // No config has been parsed yet, so an empty map is parsed with the request's game id to
        // put defaults in place.
        if (!mConfigInit) {
            Map<String, String> fakeCache = new HashMap<>();
            PresenterConfigHelper.parsePresenterConfig(fakeCache, config.gameId, false);
        }

        L.info(TAG, "[onDynamicConfigRequestError]->key:%s,error:%s", getConfigKey(config), error);

        // A location request gets a null event, a channel request gets an empty map with its game
        // id, an RN request gets no event, and any other request gets a null presenter event.
        if (config.isLocationRequest) {
            L.info(TAG, "onParamsConfigResult send GetLocationConfig null");
            ArkUtils.call(new LocationConfigEvent(null));
        } else if (config.isChangeChannelRequest) {
            L.info(TAG, "onParamsConfigResult send GetChannelConfig empty");
            ArkUtils.call(new ChannelConfigEvent(new HashMap<String, String>(), config.gameId));
            // This return, and the RN one below, leave mGetConfig set, so that request stays
            // pending for the next callback.
            return;
        } else if (config.isRNRequest) {
            L.info(TAG, "onParamsConfigResult return");
            return;
        } else {
            ArkUtils.call(new PresenterConfigEvent(null));
        }

        // Cleared, so a later callback with no new request only logs and returns.
        mGetConfig = null;
    }

    @Override
    public void onExperimentResult(Map<String, String> experiments, String requestTag) {
        // Not synchronized and independent of mGetConfig. Experiments are applied at once and
        // saved under the experiment key that initPresenterConfigCache reads at the next start.
        L.info(TAG, "onExperimentResult: size " + experiments.size());

        PresenterConfigHelper.applyExperimentConfig(experiments);
        DynamicConfigCache.saveConfigMap(DynamicConfigCache.buildCacheKey(DynamicConfigCache.experimentCacheKeyFormat, LoginApi.getUid(), ArkValue.debuggable()), experiments);
    }

    /**
     * 配置参数拉取成功回调
     */
    @Override
    public synchronized void onParamsConfigResult(Map<String, String> configMap, String requestTag) {
        L.info(TAG, "onParamsConfigResult requestTag=" + requestTag);
        GetConfigRequest config = mGetConfig;
        if (config == null) {
            L.error(TAG, "onParamsConfigResult GetConfig is null");
            return;
        }
        L.info(TAG, "onParamsConfigResult key=" + getConfigKey(config) + ",gameId:" + config.gameId);

        PresenterConfigHelper.logPresenterConfig(configMap);
        // The map is parsed for every request type before the event is posted, so event receivers
        // see the parsed values.
        mConfigInit = true;
        PresenterConfigHelper.parsePresenterConfig(configMap, config.gameId, false);
        if (config.isLocationRequest) {
            L.info(TAG, "onParamsConfigResultTo isLocationRequest");
            ArkUtils.call(new LocationConfigEvent(configMap));
        } else if (config.isChangeChannelRequest) {
            L.info(TAG, "onParamsConfigResultTo isChangeChannelRequest");
            ArkUtils.call(new ChannelConfigEvent(configMap, config.gameId));
        } else if (config.isRNRequest) {
            L.info(TAG, "onParamsConfigResultTo isRNRequest");
            ArkUtils.call(new RnConfigEvent(configMap));
        } else {
            L.info(TAG, "onParamsConfigResultTo onParamsConfigResult else");
            // Only the presenter event carries the request's extra.
            ArkUtils.call(new PresenterConfigEvent(configMap, config.extra));
        }
        // Saved for every request type under the key that cachedPresenterConfig and
        // initPresenterConfigCache read.
        DynamicConfigCache.saveConfigMap(DynamicConfigCache.buildCacheKey(DynamicConfigCache.dynamicCacheKeyFormat, LoginApi.getUid(), ArkValue.debuggable()), configMap);
        mGetConfig = null;
    }

    @Override
    public void setListenerExecutor(Executor executor) {
        // Does nothing before init. syncGetPresenterConfig also resets the executor to the single
        // executor on every query.
        if (mDynamicConfigManager != null) {
            mDynamicConfigManager.setListenerExecutor(executor);
        }
    }

    /**
     * 获取直播间配置信息
     */
    public synchronized void syncGetPresenterConfig(GetConfigRequest config) {
        L.info(TAG, "getPresenterConfig key=" + getConfigKey(config));

        // When nothing is pending, the new request is adopted. Otherwise it replaces the pending
        // one unless it is a location request or the pending one is priority. For example, a
        // pending priority request survives a channel request, but the query below still uses the
        // new request's parameters.
        GetConfigRequest request = mGetConfig;
        if (request == null) {
            mGetConfig = config;
        } else if (config != null && (!config.isLocationRequest && !request.isPriority)) {
            mGetConfig = config;
        }

        //设置启动时注册调用
        mDynamicConfigManager.setRequestParam("client_type", WupHelper.getClientType());
        mDynamicConfigManager.setRequestParam("client_ver", WupHelper.getClientVersion());
        mDynamicConfigManager.setRequestParam("client_channel", ArkValue.channelName());
        mDynamicConfigManager.setRequestParam("game_id", String.valueOf(config.gameId));
        mDynamicConfigManager.setRequestParam("use_id", String.valueOf(LoginApi.getUid()));
        mDynamicConfigManager.setRequestParam("device", SystemInfoUtils.getModel().toLowerCase());
        mDynamicConfigManager.setRequestParam("brand", SystemInfoUtils.getBrand().toLowerCase());
        mDynamicConfigManager.setRequestParam("client_ua", "hyassit");
        mDynamicConfigManager.setRequestParam("RatesConfig", "1");
        mDynamicConfigManager.setRequestParam("app_version_code", String.valueOf(ArkValue.versionCode()));
        mDynamicConfigManager.setRequestParam("client_mid", StatsManager.getInstance().getSender().getMid());
        // CPU and GPU scores, model level, main module and audience side are sent only on queries,
        // never from init.
        mDynamicConfigManager.setRequestParam("cpu_score", String.valueOf(LiveProperties.cpuScore.get()));
        mDynamicConfigManager.setRequestParam("gpu_score", String.valueOf(LiveProperties.gpuScore.get()));
        mDynamicConfigManager.setRequestParam("model_level", String.valueOf(LiveProperties.modelLevel.get()));
        L.info(TAG,"getPresenterConfig,model_level: " + LiveProperties.modelLevel.get() + " config:" + config);
        mDynamicConfigManager.setRequestParam("main_module", LiveProperties.mainModuleName.get());
        mDynamicConfigManager.setRequestParam("audience_side", "" + config.audienceSide);
        // cpu_type is sent only when the CPU type string is non-empty.
        if (!TextUtils.isEmpty(CpuInfoUtils2.getCpuType())) {
            mDynamicConfigManager.setRequestParam("cpu_type", CpuInfoUtils2.getCpuType());
            L.info(TAG, "cpu_type:" + CpuInfoUtils2.getCpuType());
        }
        // The listener and executor are set before the query, so the answer reaches this service
        // on the single executor.
        mDynamicConfigManager.registerListener(this);
        mDynamicConfigManager.setListenerExecutor(ThreadPoolUtil.getSingleExecutor());
        // The result comes back asynchronously through onParamsConfigResult or
        // onDynamicConfigRequestError.
        mDynamicConfigManager.queryDynamicConfig();
    }

    @Override
    public void init(String appId, Map<String, String> initParam) {
        AppConfig.enableCrashGet.get();

        // The manager is obtained per app id; the parameters below go to that instance.
        mDynamicConfigManager = DynamicConfigManager.getInstance(appId);
        mDynamicConfigManager.setRequestParam("countryCode", "");
        mDynamicConfigManager.setRequestParam("client_type", WupHelper.getClientType());
        mDynamicConfigManager.setRequestParam("client_ver", WupHelper.getClientVersion());
        mDynamicConfigManager.setRequestParam("client_channel", ArkValue.channelName());
        // Until a request supplies a game id, the last channel's label id is used.
        mDynamicConfigManager.setRequestParam("game_id", String.valueOf(ChannelInfoConfig.getLastLabelId()));
        mDynamicConfigManager.setRequestParam("use_id", String.valueOf(LoginApi.getUid()));
        mDynamicConfigManager.setRequestParam("device", SystemInfoUtils.getModel().toLowerCase());
        mDynamicConfigManager.setRequestParam("brand", SystemInfoUtils.getBrand().toLowerCase());
        mDynamicConfigManager.setRequestParam("client_ua", "hyassit");
        mDynamicConfigManager.setRequestParam("RatesConfig", "1");
        mDynamicConfigManager.setRequestParam("app_version_code", String.valueOf(ArkValue.versionCode()));
        mDynamicConfigManager.setRequestParam("client_mid", StatsManager.getInstance().getSender().getMid());
        // These three go to the default manager, not the app-id instance. kHz becomes MHz by
        // integer division, so 2400000 kHz gives "2400".
        DynamicConfigManager.getDefault().setRequestParam("cpuMaxMhz", String.valueOf(LiveDeviceInfoMgr.INSTANCE.getCpuMaxFreqKHz() / 1000));
        DynamicConfigManager.getDefault().setRequestParam("cpuNum", String.valueOf(LiveDeviceInfoMgr.INSTANCE.getCpuCores()));
        DynamicConfigManager.getDefault().setRequestParam("totalMemory", String.valueOf(LiveDeviceInfoMgr.INSTANCE.getTotalMemoryMb(ArkValue.gContext)));

        // Caller parameters are set after the built-ins, so a matching key overrides them; a
        // missing value is sent as "".
        if (initParam != null) {
            for (String key : SafeMaps.keySet(initParam)) {
                String value = SafeMaps.get(initParam, key, "");
                mDynamicConfigManager.setRequestParam(key, value);
            }
        }

        // The callback supplies the device id and the user's identity and token info to the
        // manager.
        mDynamicConfigManager.init(new InitCallback() {
            @Override
            public String getDeviceId() {
                return SystemInfoUtils2.getDeviceId(ArkValue.gContext);
            }

            @Override
            public InitInfo getInitInfo() {
                InitInfo info = new InitInfo();
                info.setAppId("huya");
                info.setUid(LoginApi.getUid());
                info.setGuid(BaseApi.getUserId().sGuid);
                info.setUA(BaseApi.getUserId().sHuYaUA);
                info.setToken(LoginApi.getDefaultToken().getToken());
                info.setTokenType(LoginApi.getDefaultToken().getTokenType());
                return info;
            }
        });

        // With polling off and the network monitor closed, the queries shown here come from
        // syncGetPresenterConfig calling queryDynamicConfig.
        mDynamicConfigManager.setPollEnable(false);
        mDynamicConfigManager.setCloseNetWorkMonitor(true);
    }
}
