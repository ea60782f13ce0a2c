package com.dallevex.mtp.api;

/**
 * Entry points of the mobile platform layer: logging, debug checks, the application context, the
 * environment the host sets with setEnvVarApi, monitor reports and the foreground state.
 */
public class MTPApi {

    public static final LoggerApi LOGGER = new LoggerApi();
    public static final DebuggerApi DEBUGGER = new DebuggerApi();
    public static final ContextApi CONTEXT = new ContextApi();
    public static final EnvVarApiDelegate ENVVAR = new EnvVarApiDelegate();
    public static final MonitorApi MONITOR = new MonitorApi();
    public static final LifecycleApi LIFECYCLE = new LifecycleApi();

    static {
        LIFECYCLE.register();
    }

    public static void setEnvVarApi(EnvVarApi api) {
        ENVVAR.setDelegate(api);
    }
}
