package com.duowan.live.kapm.api;

/**
 * APM tracker module, fetched from ServiceManager at start (LiveApplication.initKapm) and by the
 * APM debug page.
 */
public interface IKpamService {
    boolean isAPMTrackerEnable();

    void startAPMTracker(String appId, String channel, long uid);
}
