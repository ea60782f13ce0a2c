package com.duowan.live.virtual.event;

/**
 * A 3D model starts loading.
 */
public class Virtual3DStartLoadingEvent {
}
