/*
 * Request data carrying device identity (lcid, hdid, country code and safedeviceid), each a String
 * that stays null until set. The getters and setters do no checks, so an empty or null value is
 * passed on as it is.
 */
package com.sydarel.bean;

public class ReqSetDeviceInfo {
    String lcid;
    String hdid;
    String countryCode;
    String safedeviceid;

    public String getCountryCode() {
        return countryCode;
    }

    public String getHdid() {
        return hdid;
    }

    public String getLcid() {
        return lcid;
    }

    public String getSafedeviceid() {
        return safedeviceid;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setHdid(String hdid) {
        this.hdid = hdid;
    }

    public void setLcid(String lcid) {
        this.lcid = lcid;
    }

    public void setSafedeviceid(String safedeviceid) {
        this.safedeviceid = safedeviceid;
    }
}
