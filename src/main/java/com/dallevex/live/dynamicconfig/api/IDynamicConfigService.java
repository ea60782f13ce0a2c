/*
 * Declares the dynamic-config service contract: initialising under an app id, reading params and
 * cached presenter config, requesting presenter config asynchronously, restoring it from cache,
 * and choosing the listener executor.
 */
package com.dallevex.live.dynamicconfig.api;

import java.util.Map;
import java.util.concurrent.Executor;

import configevent.GetConfigRequest;

public interface IDynamicConfigService {
    void init(String appId);

    void init(String appId, Map<String, String> initParam);

    Map<String, String> getParamsConfig();

    Map<String, String> cachedPresenterConfig();

    void getPresenterConfig(GetConfigRequest getConfig);

    void initPresenterConfigCache();

    void setListenerExecutor(Executor executor);
}
