/*
 * Push callbacks report bitrate, start, stop and error, plus retries with count and final result,
 * network changes and connection state.
 */
package com.dallevex.mint.common.apm;

/**
 * 推流阶段的 apm 记录器
 */
public interface IPushTracker {

    void onPushState(int bitrate);
    void onPushStart();
    void onPushStop();
    void onPushError();

    //网络相关问题
    void onPushRetry(boolean finalResult, int retryCount);
    void onPushNetworkChanged(boolean useMobile, int retryCount);
    void onPushStateChanged(boolean isConnected);
}
