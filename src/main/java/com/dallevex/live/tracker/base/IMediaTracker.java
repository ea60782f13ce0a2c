package com.dallevex.live.tracker.base;

import app.live.begin.LiveBeginFailure;

/**
 * The media trackers (capture, encode) of a live: the failure they saw, or null when all went well.
 */
public interface IMediaTracker {
    LiveBeginFailure findPridaTorResult();
}
