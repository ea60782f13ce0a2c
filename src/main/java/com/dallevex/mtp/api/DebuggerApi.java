package com.dallevex.mtp.api;

import android.util.Log;

import java.util.Arrays;

/** Fails loudly in debuggable builds and only logs in release ones. */
public class DebuggerApi {

    public void crashIfDebug(Object msg, Object... args) {
        String text = args == null || args.length == 0
                ? String.valueOf(msg) : msg + " " + Arrays.toString(args);
        if (MTPApi.ENVVAR.isDebuggable()) {
            throw new RuntimeException(text);
        }
        Log.e("MTPDebugger", text);
    }
}
