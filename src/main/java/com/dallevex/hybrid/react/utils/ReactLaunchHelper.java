/*
 * Assembles the Bundle of launch options: a start time in seconds, test-environment flags read
 * from the environment API, and then extras from a process-wide pluggable getter. Callers install
 * the getter with setGetter; getLaunchOptions with no argument uses type 0, and because the extras
 * are merged last, any key they share with the base options replaces it.
 */
package com.dallevex.hybrid.react.utils;

import android.os.Bundle;

import com.dallevex.hybrid.react.ReactLog;
import com.dallevex.mtp.api.EnvVarApiDelegate;
import com.dallevex.mtp.api.MTPApi;

public final class ReactLaunchHelper {

    private static final String TAG = "ReactLaunchHelper";

    private static LaunchOptionsGetter sLaunchOptionsGetter;

    public static LaunchOptionsGetter getGetter() {
        return sLaunchOptionsGetter;
    }

    public static Bundle getLaunchOptions() {
        return getLaunchOptions(0);
    }

    public static void setGetter(LaunchOptionsGetter getter) {
        sLaunchOptionsGetter = getter;
    }

    public static Bundle getLaunchOptions(int type) {
        ReactLog.debug(TAG, "getLaunchOptions,type=%d", type);
        Bundle options = new Bundle();

        // Seconds with a fractional part, so 1500 ms past the epoch becomes 1.5.
        options.putDouble("startTime", System.currentTimeMillis() / 1000.0);

        EnvVarApiDelegate envApi = MTPApi.ENVVAR;
        options.putBoolean("isTestEnv", envApi.isTestEnv());
        // The same flag is written under both spellings, so readers using either key get the same
        // value.
        options.putBoolean("isTestEvn", envApi.isTestEnv());

        // Reading the static field once means a setGetter call made between the null check and the
        // call cannot swap the getter mid-use.
        LaunchOptionsGetter getter = sLaunchOptionsGetter;
        if (getter != null) {
            Bundle extrasBundle = getter.get(type);
            if (extrasBundle != null) {
                options.putAll(extrasBundle);
            }
        }

        return options;
    }

    public interface LaunchOptionsGetter {

        Bundle get(int type);

    }
}
