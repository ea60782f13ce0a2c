package com.dallevex.svkit.core.merge;

import android.util.Log;

import com.dallevex.svkit.basic.utils.LogCallBack;

/**
 * ALog's default log callback: writes each line to logcat at its level.
 */
public class CodecWrapper implements LogCallBack {
    @Override
    public void onLog(int level, String tag, String msg) {
        Log.println(level, tag, msg);
    }
}
