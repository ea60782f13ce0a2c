package com.dallevex.live.liveroom.baselive.api;

/**
 * Watches the stream's performance (upload flow, loss rate) while live.
 */
public interface PerformanceApi {
}
