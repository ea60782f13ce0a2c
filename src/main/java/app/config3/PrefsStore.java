/*
 * Stores long values under string keys in one private shared-preferences file, through a single
 * shared instance.
 */
package app.config3;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small key/value store in the app's shared preferences.
 */
public class PrefsStore {

    private static final String PREFS_NAME = "prefs_store";

    private static final PrefsStore INSTANCE = new PrefsStore();

    public static PrefsStore getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void saveLong(Context context, String key, long value) {
        // apply() changes the in-memory value at once and writes to disk in the background, so no
        // result comes back.
        prefs(context).edit().putLong(key, value).apply();
    }
}
