package com.dallevex.live.rnai.api;

/**
 * The effect that an extension has put on the live picture, as the extensions' device info reports
 * it (getStreamingInfo key "effect").
 */
public class ExtDeviceEffect {
    public boolean isUsingEffect;
    public int id;
    public String name;
    public int tab_id;
    public String tab_name;
}
