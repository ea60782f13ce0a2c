package com.duowan.live.virtual.event;

/**
 * The virtual live type (2D, 3D, camera) changed.
 */
public class VirtualLiveTypeChangeEvent {
}
