package com.dallevex.live.tracker.base;

/**
 * A tracker of one part of the start of a live (begin flow, push, capture, PC screen cast).
 */
public interface ITracker {
}
