/*
 * Global holder for the service callback and log API; both public fields stay null until assigned,
 * and AbsXService reads them once per service construction.
 */
package com.dallevex.oak.componentkit.service;

import com.duowan.ark.api.LogApi;

/**
 * Package: com.dallevex.oak.componentkit.service
 */
public class ServiceEnvironment {

    public static ServiceEnvironment instance = new ServiceEnvironment();

    public static ServiceEnvironment getInstance() {
        return instance;
    }

    public IAbsXServiceCallback getCallback() {
        return callback;
    }

    public LogApi getLogApi() {
        return logApi;
    }

    public IAbsXServiceCallback callback;
    public LogApi logApi;
}
