package com.dallevex.mtp.dynamicconfig.api;

import java.util.concurrent.Executor;

import dynamicconfig.DynamicConfigManager;

/**
 * One named dynamic config: the parameters its queries carry, the identity given by init, the
 * listeners told of each result (on the listener executor when one is set), and the parameter
 * config last received.
 */
public interface IDynamicConfigManager {

    void init(InitCallback callback);

    void setRequestParam(String key, String value);

    void setRequestTag(String requestTag);

    void registerListener(IDataConfigListener listener);

    void unregisterListener(IDataConfigListener listener);

    void setListenerExecutor(Executor executor);

    void setPollEnable(boolean enable);

    void setCloseNetWorkMonitor(boolean close);

    /** Queries the config under this manager's name. */
    void queryDynamicConfig();

    /** Queries the config of the given type. */
    void queryDynamicConfig(String type);

    DynamicConfigManager.Config getParamsConfig();

    DynamicConfigManager.Config getExperimentConfig();
}
