/*
 * Builds the launch options Bundle for a React app: a start time and a test-environment flag, plus
 * any extras from a pluggable getter keyed by the given type.
 */
package com.dallevex.kiwi.hyreact.impl.utils;

import android.os.Bundle;

import com.duowan.ark.AppVersion;
import com.duowan.hybrid.react.ReactLog;

public final class ReactLaunchHelper {

    public interface LaunchOptionsGetter {
        Bundle getOptions(int type);
    }

    private static LaunchOptionsGetter optionsGetter = null;

    public static Bundle getLaunchOptions(int type) {
        ReactLog.debug("ReactLaunchHelper", "getLaunchOptions,type=%d", type);

        Bundle b = new Bundle();
        // Seconds with a fractional part, e.g. 1500 ms since the epoch gives 1.5.
        b.putDouble("startTime", System.currentTimeMillis() / 1000.0);
        b.putBoolean("isTestEnv", AppVersion.isTestEnv());

        if (optionsGetter != null) {
            Bundle ext = optionsGetter.getOptions(type);
            if (ext != null) {
                // putAll lets extras override startTime or isTestEnv on a key clash.
                b.putAll(ext);
            }
        }
        return b;
    }
}
