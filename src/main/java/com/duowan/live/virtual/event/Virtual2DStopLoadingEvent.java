package com.duowan.live.virtual.event;

/**
 * A 2D model finished loading.
 */
public class Virtual2DStopLoadingEvent {
}
