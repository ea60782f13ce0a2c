package com.dallevex.live.talnoto.api;

import com.duowan.MidExtQuery.ExtMain;

/**
 * Implemented by a live room's bridge: asked for the room-side part when an ext launches.
 * Returns null when the room does not take the ext.
 */
public interface TalnoToLiveCallback {
    IHYExtSub onTalnoToLaunch(ExtMain ext);
}
