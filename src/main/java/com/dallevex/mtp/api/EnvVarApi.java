package com.dallevex.mtp.api;

/** Build and environment facts, supplied by the host application through MTPApi.setEnvVarApi. */
public interface EnvVarApi {

    String getChannelName();

    int getHotFixVersionCode();

    int getVersionCode();

    String getVersionName();

    boolean isDebuggable();

    boolean isSnapshot();

    boolean isTestEnv();
}
