package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/*
 * Stand-in for the Umeng analytics SDK's MobclickAgent. The served com.umeng.umsdk:common jar
 * fails the JVM's bytecode verifier ("Expecting a stackmap frame"), so it cannot run on this
 * host. Events and pages are only logged; nothing is sent (the analytics server is Umeng's).
 */
public class MobclickAgent {

    private static final String TAG = "MobclickAgent";

    public static void onEvent(Context context, String eventId) {
        Log.d(TAG, "event " + eventId);
    }

    public static void onEvent(Context context, String eventId, String label) {
        Log.d(TAG, "event " + eventId + " " + label);
    }

    public static void onEventValue(Context context, String eventId, Map<String, String> map, int value) {
        Log.d(TAG, "event " + eventId + " " + map + " " + value);
    }

    public static void onResume(Context context) {
        Log.d(TAG, "resume " + context.getClass().getName());
    }

    public static void onPause(Context context) {
        Log.d(TAG, "pause " + context.getClass().getName());
    }

    public static void onPageStart(String page) {
        Log.d(TAG, "page start " + page);
    }

    public static void onPageEnd(String page) {
        Log.d(TAG, "page end " + page);
    }
}
