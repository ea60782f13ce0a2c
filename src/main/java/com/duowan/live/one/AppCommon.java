/*
 * Process-wide static holders for the app identifiers used elsewhere. The WUP id starts at 0 and
 * both UDB ids start empty, so readers see those defaults until the matching setter runs. The Damo
 * report id starts as "live-android" and can be replaced at runtime.
 */
package com.duowan.live.one;

public class AppCommon {

    private static String mUDBAppId = "";

    private static String mUDBVerifyAppId = "";

    private static int mWupAppId = 0;

    private static String mDamoReportId = "live-android";

    public static void setWupAppId(int appId) {
        mWupAppId = appId;
    }

    public static int getWupAppId() {
        return mWupAppId;
    }

    public static void setUdbAppId(String udbAppId) {
        mUDBAppId = udbAppId;
    }

    public static String getUdbAppId() {
        return mUDBAppId;
    }

    public static void setUdbVerifyAppId(String appId) {
        mUDBVerifyAppId = appId;
    }

    public static String getUdbVerifyAppId() {
        return mUDBVerifyAppId;
    }

    public static String getDamoReportId() { return mDamoReportId; }

    public static void setDamoReportId(String appId) { mDamoReportId = appId; }
}
