/*
 * Callback interface for stop, start and release events, each taking no arguments.
 */
package com.dallevex.live.sdk;

public interface ILiveSDKLifeCycleListener {

    void onStop();

    void onStart();

    void onRelease();

}
