package com.dallevex.mtp.hyns.api;

/** Server-synchronised clock of the signal link. */
public interface NSTimeSyncApi {

    /** Current time in milliseconds since the epoch, corrected by the server offset. */
    long getEpochTime();
}
