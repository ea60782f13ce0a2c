package com.dallevex.live.tracker.base;

/**
 * The tracker of a phone live's start, from the begin-live request to the first pushed frames.
 */
public interface ILiveStartTracker extends ITracker {
}
