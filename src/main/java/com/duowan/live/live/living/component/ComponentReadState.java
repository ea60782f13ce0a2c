/*
 * Tells whether a component, identified by its command id, counts as read for the logged-in user,
 * by looking up a boolean in the login module's config.
 */
package com.duowan.live.live.living.component;

import com.duowan.auk.ArkValue;
import com.duowan.auk.util.Config;
import com.dallevex.component.login.api.LoginApi;

import java.util.Locale;

public class ComponentReadState {

    public static String readKeyFormat = "dynamic_read_%d_%d_%d";

    public static Config getConfig() {
        return LoginApi.config();
    }

    public static boolean isRead(int cmdId) {
        // The key takes -1 in debuggable builds and -2 otherwise, then the uid and cmdId; uid 1001
        // and cmdId 7 in a release build give dynamic_read_-2_1001_7, and a missing key counts as
        // read.
        int runTime = ArkValue.debuggable()?-1:-2;
        return getConfig().getBoolean(String.format(Locale.CHINA, readKeyFormat, runTime, LoginApi.getUid(), cmdId), true);
    }
}
