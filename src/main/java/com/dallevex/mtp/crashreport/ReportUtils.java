package com.dallevex.mtp.crashreport;

/**
 * What the crash reports are filed under: the device guid that the network service gave this
 * client.
 */
public class ReportUtils {

    private static volatile String sGUid = "";

    public static void setGUid(String guid) {
        sGUid = guid == null ? "" : guid;
    }

    public static String getGUid() {
        return sGUid;
    }
}
