package com.dallevex.live.service;

/**
 * 服务基类: one instance per implementation, created by ServiceManager (ServiceLauncher's list) and
 * handed out for the interfaces it implements. onCreate runs once, right after construction.
 */
public abstract class BaseService {

    public void onCreate() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }
}
