package com.duowan.live.virtual.event;

/**
 * A 2D model starts loading.
 */
public class Virtual2DStartLoadingEvent {
}
