/*
 * Decides when the React Native sandbox should be wiped, remembering a stored version literal and
 * the time of the last clean in one private SharedPreferences file. isNeedClean first forces a
 * clean whenever the stored literal differs from the one in code, and otherwise requests one at
 * most once per day of wall-clock time. checkSize and getDynamicConfig return fixed defaults.
 */
package com.dallevex.hybrid.react.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.dallevex.hybrid.react.HYReact;
import com.dallevex.hybrid.react.ReactLog;
import com.dallevex.hybrid.react.core.ISandboxCleanStrategyHandler;

import java.util.HashMap;
import java.util.Map;

public class DefaultSandboxCleanStrategyHandler implements ISandboxCleanStrategyHandler {

    private static final     String    TAG                     = "DefaultSandboxCleanStrategyHandler";
    /**
     * 86,400,000 ms; the elapsed time must strictly exceed it.
     */
    private static final     long      CLEAN_TIME              = 24 * 60 * 60 * 1000;//1 day
    private static final     String    SP_CLEAR_SANDBOX        = "rn_clear_sandbox";
    private static final     String    SP_KEY_LAST_CLEAR_SANDBOX = "rn_key_last_clear_sandbox";
    private static final     String    SP_KEY_PRE_ENGINE_VERSION = "rn_key_pre_engin_version";
    private static final     int       DEFAULT_CHECK_SIZE      = 1;

    @Override
    public boolean isNeedClean() {

        final SharedPreferences sp = HYReact.getApplication().getSharedPreferences(SP_CLEAR_SANDBOX,
                Context.MODE_PRIVATE);
        // The default "0" makes a first run, with nothing stored, count as a change and so request
        // a clean.
        String preEngineVersion = sp.getString(SP_KEY_PRE_ENGINE_VERSION, "0");
        ReactLog.info(TAG, "preEngineVersion is: %s, cur is: %s", preEngineVersion, "07250");
        boolean isEngineVersionChanged = !preEngineVersion.equals("07250");
        if (isEngineVersionChanged) {
            // 更新引擎版本
            ReactLog.info(TAG, "need clean");
            // Storing the new literal before returning means the next call falls through to the
            // time check instead of cleaning again.
            sp.edit().putString(SP_KEY_PRE_ENGINE_VERSION, "07250").apply();
            return true;
        }

        long now = System.currentTimeMillis();
        long lastTime = sp.getLong(SP_KEY_LAST_CLEAR_SANDBOX, 0L);
        long timeDuration = now - lastTime;
        // Example: lastTime 1,000 and now 86,401,001 give 86,400,001, which exceeds CLEAN_TIME, so
        // the time is reset and true returned. A missing time (0) or a future one (clock set back)
        // reaches the else branch, which only records now, so the day is counted from that call.
        if (lastTime != 0 && timeDuration > 0) {
            if (timeDuration > CLEAN_TIME) {
                // 更新最近清库时间
                sp.edit().putLong(SP_KEY_LAST_CLEAR_SANDBOX, now).apply();
                return true;
            } else {
                return false;
            }
        } else {
            sp.edit().putLong(SP_KEY_LAST_CLEAR_SANDBOX, now).apply();
        }
        return false;
    }

    @Override
    public int checkSize() {
        return DEFAULT_CHECK_SIZE;
    }

    @Override
    public Map<String, String> getDynamicConfig() {
        // A new empty map on every call, so a caller may modify it without affecting later calls.
        return new HashMap<>();
    }
}
