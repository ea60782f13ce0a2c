package com.dallevex.sdk.live;

/**
 * Holds the signal guid that HYSDK.setSignalGuid hands over for the signal channel.
 */
public class SignalClient {

    private static volatile String sGuid;

    public static void setGuid(String guid) {
        sGuid = guid;
    }
}
