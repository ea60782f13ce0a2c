/*
 * Supplies device, user, room and game context; the app version defaults to -1.
 */
package com.dallevex.live.feedback.api;

public interface IFeedbackInitCallback {

    String getDeviceId();

    String getGameName();

    long getUid();

    int getRoomId();

    int getGameId();

    default int getAppVersionCode() {
        return -1;
    }
}
