/*
 * Keeps a crash count in the private preferences file crash_counter; getCount reads it statically,
 * while increment goes through the single instance that getInstance creates lazily.
 */
package crashlog;

import android.content.Context;
import android.content.SharedPreferences;

import com.duowan.auk.ArkValue;

/**
 * Counts the error crashes across launches, kept in the app's preferences.
 */
public class CrashCounter {
    private static final String PREFS = "crash_counter";
    private static final String KEY_COUNT = "crash_count";
    private static volatile CrashCounter sInstance;

    public static CrashCounter getInstance() {
        if (sInstance == null) {
            synchronized (CrashCounter.class) {
                if (sInstance == null) {
                    sInstance = new CrashCounter();
                }
            }
        }
        return sInstance;
    }

    /**
     * Null while ArkValue.gContext is unset; getCount then reads 0 and increment does nothing, so
     * a crash counted before the context exists is lost.
     */
    private static SharedPreferences prefs() {
        return ArkValue.gContext == null ? null : ArkValue.gContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static int getCount() {
        SharedPreferences sp = prefs();
        return sp == null ? 0 : sp.getInt(KEY_COUNT, 0);
    }

    public synchronized void increment() {
        SharedPreferences sp = prefs();
        if (sp != null) {
            // The read and the write happen under the instance lock, and commit stores
            // synchronously: a stored 2 becomes 3 before the method returns.
            sp.edit().putInt(KEY_COUNT, sp.getInt(KEY_COUNT, 0) + 1).commit();
        }
    }
}
