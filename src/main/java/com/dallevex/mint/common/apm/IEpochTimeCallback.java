package com.dallevex.mint.common.apm;

/**
 * Gives the server-synchronised epoch time in milliseconds to the media trackers.
 */
public interface IEpochTimeCallback {
    long getEpochTime();
}
