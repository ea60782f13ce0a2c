package com.dallevex.live.virtualbase.util;

/**
 * Marker for virtual-image classes whose names and members must be kept as they are.
 */
public interface VirtualNoProguard {
}
