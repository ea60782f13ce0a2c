package com.dallevex.live.streampolicy.api;

/**
 * What StreamPolicyManager and ChangeStreamHelper ask of the pushing side (CaptureManager): whether
 * the push stream or live mode may change now, and the push events to act on.
 */
public interface IStreamPolicyListener {

    boolean canChangePushStream();

    boolean canChangeLiveMode();

    void onSwitchPushStream(int reason, String scene);

    void onResetEncode();

    void onStartPush();

    void onStopPush();
}
