package com.dallevex.live.tracker.base;

/**
 * The tracker of a PC screen cast's start, from the cast request to the first pushed frames.
 */
public interface ISreenCastTracker extends ITracker {
}
