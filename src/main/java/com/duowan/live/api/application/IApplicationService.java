/*
 * Declares app-wide operations for leaving and restarting the app, switching debug logging and
 * reading an identifier string.
 */
package com.duowan.live.api.application;

/**
 * Application-wide actions, implemented by com.duowan.live.ApplicationService.
 */
public interface IApplicationService {
    void leaveApp();

    void leaveAppImpl();

    void restart();

    void setDebugLog(boolean value);

    boolean enableDebugLog();

    String getTinkerID();
}
