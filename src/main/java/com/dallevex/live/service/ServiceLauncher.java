package com.dallevex.live.service;

/**
 * 服务注册统一入口
 */
public class ServiceLauncher {
    public static void registerService(Class k, Class<? extends BaseService> v) {
        BaseService s;
        try {
            // Needs an accessible no-arg constructor; on failure the stack trace is printed and
            // nothing is registered.
            s = v.newInstance();
            s.onCreate();
            ServiceManager.getInstance().addService(k.getName(), s);
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
