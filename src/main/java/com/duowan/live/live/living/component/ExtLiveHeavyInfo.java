package com.duowan.live.live.living.component;

/**
 * The weight of one mini-app (extension) on the live, from the "extLive" config or from a
 * component whose url names an extuuid: keyed by the hash of extUuid.
 */
public class ExtLiveHeavyInfo {
    public int id;
    public String extUuid;
    public int heavy;
    public int runningHeavy;
    public String icon;
}
