/*
 * Stores and reads an anchor's verification details in the app config, one key per field. Each key
 * is a field prefix, the current uid from Properties.uid and a build suffix, -1 on debuggable
 * builds and -2 otherwise, so debug and release data never share keys.
 */
package com.duowan.live.anchor;

import com.duowan.auk.ArkValue;
import com.duowan.auk.util.Config;
import com.duowan.live.one.Ln;
import com.duowan.live.one.module.yysdk.Properties;

public class AnchorConfig {
    private static Config config() {
        return Ln.config();
    }

    public static void setVerifyInfo(long presenterUid,
                                     int iVerified, String sVerifiedAvatar, String sPresenterName, String sVerifyUrl) {
        // For uid 12345 on a release build the first key becomes anchor_is_verify12345-2.
        String prohibition = ArkValue.debuggable()? "-1" : "-2";
        config().setIntAsync("anchor_is_verify" + String.valueOf(Properties.uid.get()) + prohibition, iVerified);
        config().setStringAsync("anchor_verify_avatar" + String.valueOf(Properties.uid.get()) + prohibition, sVerifiedAvatar);
        config().setStringAsync("anchor_verify_presenter_name" + String.valueOf(Properties.uid.get()) + prohibition, sPresenterName);
        config().setStringAsync("anchor_verify_url" + String.valueOf(Properties.uid.get()) + prohibition, sVerifyUrl);
    }

    public static AnchorVerifyInfo getAnchorVerifyInfo(long presenterUid) {
        AnchorVerifyInfo info = new AnchorVerifyInfo();
        String prohibition = ArkValue.debuggable()? "-1" : "-2";
        // Each missing key falls back to the default already set in the new AnchorVerifyInfo.
        info.iVerified = config().getInt("anchor_is_verify" + String.valueOf(Properties.uid.get()) + prohibition, info.iVerified);
        info.sVerifiedAvatar = config().getString("anchor_verify_avatar" + String.valueOf(Properties.uid.get()) + prohibition, info.sVerifiedAvatar);
        info.sPresenterName = config().getString("anchor_verify_presenter_name" + String.valueOf(Properties.uid.get()) + prohibition, info.sPresenterName);
        info.sVerifyUrl = config().getString("anchor_verify_url" + String.valueOf(Properties.uid.get()) + prohibition, info.sVerifyUrl);
        return info;
    }

    /**
     * Defaults are 0 and empty strings, which is what a read returns when nothing was stored.
     */
    public static class AnchorVerifyInfo {
        public int iVerified = 0;
        public String sVerifiedAvatar = "";
        public String sPresenterName = "";
        public String sVerifyUrl = "";
    }
}
