package dynamicconfig;

import com.dallevex.mtp.dynamicconfig.api.IDataConfigListener;
import com.dallevex.mtp.dynamicconfig.api.IDynamicConfigManager;
import com.dallevex.mtp.dynamicconfig.api.InitCallback;
import com.dallevex.mtp.dynamicconfig.api.InitInfo;
import com.dallevex.mtp.dynamicconfig.protocol.GetConfigReq;
import com.dallevex.mtp.dynamicconfig.protocol.GetConfigRsp;
import com.dallevex.mtp.hyns.NS;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Dynamic config, one instance per name (the default one and e.g. the media SDK's "hysdk"): the
 * latest experiment values and the listeners told of new results. A query sends the request
 * parameters with the identity that init's callback gives to the config server, off the caller's
 * thread, and hands the answer (or the error) to the listeners under the current request tag.
 */
public class DynamicConfigManager implements IDynamicConfigManager {
    private static final String DEFAULT_NAME = "default";
    private static final Map<String, DynamicConfigManager> INSTANCES = new HashMap<>();

    /** A config map as last received; read by copying getMap(). */
    public static class Config {
        private final Map<String, String> mMap = new HashMap<>();

        public synchronized Map<String, String> getMap() {
            return new HashMap<>(mMap);
        }

        synchronized void replace(Map<String, String> map) {
            mMap.clear();
            if (map != null) {
                mMap.putAll(map);
            }
        }
    }

    private final String mName;
    private final Config mExperimentConfig = new Config();
    private final List<IDataConfigListener> mListeners = new CopyOnWriteArrayList<>();
    private final Config mParamsConfig = new Config();
    private final Map<String, String> mRequestParams = new ConcurrentHashMap<>();
    private static final ExecutorService sQueryExecutor = Executors.newSingleThreadExecutor();
    private volatile InitCallback mInitCallback;
    private volatile Executor mListenerExecutor;
    private volatile String mRequestTag = "";
    private volatile String mConfMd5 = "";
    private volatile boolean mPollEnable = true;
    private volatile boolean mCloseNetWorkMonitor;

    private DynamicConfigManager(String name) {
        mName = name;
    }

    public static DynamicConfigManager getDefault() {
        return getInstance(DEFAULT_NAME);
    }

    public static synchronized DynamicConfigManager getInstance(String name) {
        DynamicConfigManager manager = INSTANCES.get(name);
        if (manager == null) {
            manager = new DynamicConfigManager(name);
            INSTANCES.put(name, manager);
        }
        return manager;
    }

    public Config getExperimentConfig() {
        return mExperimentConfig;
    }

    public void registerListener(IDataConfigListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void unregisterListener(IDataConfigListener listener) {
        mListeners.remove(listener);
    }

    @Override
    public void init(InitCallback callback) {
        mInitCallback = callback;
    }

    /** A null value is sent as "". */
    @Override
    public void setRequestParam(String key, String value) {
        if (key != null) {
            mRequestParams.put(key, value == null ? "" : value);
        }
    }

    @Override
    public void setRequestTag(String requestTag) {
        mRequestTag = requestTag == null ? "" : requestTag;
    }

    @Override
    public void setListenerExecutor(Executor executor) {
        mListenerExecutor = executor;
    }

    /** Whether the config is queried again on its own; queries here are made by the callers. */
    @Override
    public void setPollEnable(boolean enable) {
        mPollEnable = enable;
    }

    @Override
    public void setCloseNetWorkMonitor(boolean close) {
        mCloseNetWorkMonitor = close;
    }

    @Override
    public Config getParamsConfig() {
        return mParamsConfig;
    }

    @Override
    public void queryDynamicConfig() {
        queryDynamicConfig(mName);
    }

    /** The type goes out as the request parameter "config_type". */
    @Override
    public void queryDynamicConfig(final String type) {
        final String requestTag = mRequestTag;
        sQueryExecutor.execute(new Runnable() {
            @Override
            public void run() {
                query(type, requestTag);
            }
        });
    }

    private void query(String type, String requestTag) {
        InitCallback callback = mInitCallback;
        InitInfo info = callback != null ? callback.getInitInfo() : null;
        if (info == null) {
            info = new InitInfo();
        }
        GetConfigReq req = new GetConfigReq();
        req.lUid = info.getUid();
        req.sUA = info.getUA();
        req.sGuid = info.getGuid();
        req.sToken = info.getToken();
        req.iTokenType = info.getTokenType();
        req.sAppId = info.getAppId() != null ? info.getAppId() : mName;
        req.sConfMd5 = mConfMd5;
        Map<String, String> variables = new HashMap<>(mRequestParams);
        if (type != null) {
            variables.put("config_type", type);
        }
        if (callback != null && callback.getDeviceId() != null) {
            variables.put("device_id", callback.getDeviceId());
        }
        req.mpVariable = variables;
        final GetConfigRsp rsp;
        try {
            rsp = NS.get(DynamicConfigWup.class).getConfig(req).blockingFirst();
        } catch (RuntimeException e) {
            notifyError(requestTag, String.valueOf(e.getCause() != null ? e.getCause() : e));
            return;
        }
        if (rsp.sConfMd5 != null) {
            mConfMd5 = rsp.sConfMd5;
        }
        if (rsp.mpExperiment != null) {
            mExperimentConfig.replace(rsp.mpExperiment);
            notifyExperiment(new HashMap<>(rsp.mpExperiment), requestTag);
        }
        if (rsp.mpConfig != null) {
            mParamsConfig.replace(rsp.mpConfig);
        }
        notifyParams(mParamsConfig.getMap(), requestTag);
    }

    private void dispatch(Runnable runnable) {
        Executor executor = mListenerExecutor;
        if (executor != null) {
            executor.execute(runnable);
        } else {
            runnable.run();
        }
    }

    private void notifyParams(final Map<String, String> config, final String requestTag) {
        dispatch(new Runnable() {
            @Override
            public void run() {
                for (IDataConfigListener listener : mListeners) {
                    listener.onParamsConfigResult(config, requestTag);
                }
            }
        });
    }

    private void notifyExperiment(final Map<String, String> experiments, final String requestTag) {
        dispatch(new Runnable() {
            @Override
            public void run() {
                for (IDataConfigListener listener : mListeners) {
                    listener.onExperimentResult(experiments, requestTag);
                }
            }
        });
    }

    private void notifyError(final String requestTag, final String error) {
        dispatch(new Runnable() {
            @Override
            public void run() {
                for (IDataConfigListener listener : mListeners) {
                    listener.onDynamicConfigRequestError(requestTag, error);
                }
            }
        });
    }
}
