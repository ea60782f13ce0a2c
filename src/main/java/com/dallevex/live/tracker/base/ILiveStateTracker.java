package com.dallevex.live.tracker.base;

/**
 * A state machine of one start attempt (idle, waiting, connected) that reports the attempt's result.
 */
public interface ILiveStateTracker extends ITracker {
}
