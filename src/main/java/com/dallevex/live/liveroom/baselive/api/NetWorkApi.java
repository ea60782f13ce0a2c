package com.dallevex.live.liveroom.baselive.api;

/**
 * Watches the network while live and tells the anchor when it changes (wifi, mobile, lost).
 */
public interface NetWorkApi {
}
