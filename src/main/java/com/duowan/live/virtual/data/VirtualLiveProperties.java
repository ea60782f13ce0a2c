package com.duowan.live.virtual.data;

import com.duowan.auk.asignal.BooleanProperty;
import com.duowan.auk.asignal.StringProperty;

/**
 * Dynamic-config switches of virtual live: the new virtual platform, and the comma-separated game
 * ids whose virtual live may run in landscape (release and debug lists).
 */
public class VirtualLiveProperties {

    public static final BooleanProperty virtualLiveNewPlatform = new BooleanProperty(false, "virtualLiveNewPlatform");

    public static final StringProperty virtualLiveReleaseLandOpen = new StringProperty("", "virtualLiveReleaseLandOpen");

    public static final StringProperty virtualLiveDebugLandOpen = new StringProperty("", "virtualLiveDebugLandOpen");
}
