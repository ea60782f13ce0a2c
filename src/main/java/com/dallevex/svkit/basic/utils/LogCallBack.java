package com.dallevex.svkit.basic.utils;

/**
 * Receives the kit's log lines (level as in android.util.Log); ALog hands each line to the one
 * installed.
 */
public interface LogCallBack {
    void onLog(int level, String tag, String msg);
}
