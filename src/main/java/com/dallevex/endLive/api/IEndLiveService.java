package com.dallevex.endLive.api;

import android.content.Context;

/**
 * Opens the page shown when a live ends (EndLiveService is registered for it): liveEnd after a
 * room live, liveCaptureEnd after a screen-capture live.
 */
public interface IEndLiveService {

    void liveCaptureEnd(Context context, long presenterId, long gameId, long channelId, long liveTime, String liveName,
                        int startTime, String gameName);

    void liveEnd(Context context, long presenterId, long gameId, long channelId, String liveName, int liveTime,
                 int startTime, boolean setting, String coverPath, int roomMaterialType);
}
