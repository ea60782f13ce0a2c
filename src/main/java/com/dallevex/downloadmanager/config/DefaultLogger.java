package com.dallevex.downloadmanager.config;

import android.util.Log;

/**
 * Logger used when the configuration names none: writes to logcat.
 */
public class DefaultLogger implements ILogger {
    @Override
    public void d(String tag, String log) {
        Log.d(tag, String.valueOf(log));
    }

    @Override
    public void e(String tag, String errorLog) {
        Log.e(tag, String.valueOf(errorLog));
    }

    @Override
    public void i(String tag, String infoLog) {
        Log.i(tag, String.valueOf(infoLog));
    }
}
