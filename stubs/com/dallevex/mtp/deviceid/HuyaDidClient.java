package com.dallevex.mtp.deviceid;

/**
 * Stand-in for the device-id SDK's client (the maker's native SDK, no served artifact): keeps the
 * latest OAID it is given; no device-id server is reached.
 */
public class HuyaDidClient {
    private volatile String oaid;

    public void updateOaid(String oaid) {
        this.oaid = oaid;
    }

    public String getOaid() {
        return oaid;
    }
}
