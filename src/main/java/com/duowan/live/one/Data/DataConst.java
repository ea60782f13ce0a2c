package com.duowan.live.one.Data;

/**
 * Addresses of the app's plain HTTP data services.
 */
public class DataConst {

    /**
     * A user's fans and like counts (JSON with data.fansCount and data.total), asked for with
     * "?uid=": the setting "live.favor.num.address" (a system property, e.g. a server on this
     * machine), else the default host.
     */
    public static final String MY_FAVOR_NUM = System.getProperty("live.favor.num.address", "https://favor.example/num");
}
