/*
 * Holds a single public constant string, APP_LOG_TAG, and no behaviour.
 */
package com.duowan.live.one.library.media.util;

public class DebugLog {
    public static final String APP_LOG_TAG = "LiveMedia";
}
