/*
 * Watches screen on and off broadcasts and forwards them to registered listeners. getInstance
 * lazily creates the single shared instance, which registers its receiver on the application
 * context, and the shared listener list. Each broadcast then calls every listener in a snapshot of
 * that list. destory clears the list and unregisters the receiver, so getInstance has to run again
 * before new listeners are added.
 */
package com.dallevex.mtp.symbolkit.status;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.ArrayList;

/**
 * Monitor device Screen state
 * <p>
 * update and release Screen info
 */
public class ScreenStatus {

    private static ScreenStatus sInstance;
    /**
     * Guarded by the ScreenStatus class lock on every add, remove, copy and clear.
     */
    private static ArrayList<OnScreenChanged> sCallbacks;

    public interface OnScreenChanged {
        void onScreenOn();

        void onScreenOff();
    }

    /**
     * Delivered on the main thread, and it iterates a copy of sCallbacks taken under the class lock.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (action.equals(Intent.ACTION_SCREEN_OFF)) {
                processScreenOff();
            } else if (action.equals(Intent.ACTION_SCREEN_ON)) {
                processScreenOn();
            }
        }
    };

    public static ScreenStatus getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ScreenStatus(context);
        }

        if (sCallbacks == null) {
            sCallbacks = new ArrayList<OnScreenChanged>();
        }

        return sInstance;
    }

    private ScreenStatus(Context ctx) {
        IntentFilter filter = new IntentFilter();

        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);

        // Registering on the application context lets destory unregister from that same context,
        // whichever context destory is given.
        ctx = ctx.getApplicationContext();
        ctx.registerReceiver(mReceiver, filter);
    }

    private static ArrayList<OnScreenChanged> copyCallbacks() {
        synchronized (ScreenStatus.class) {
            return new ArrayList<OnScreenChanged>(sCallbacks);
        }
    }

    private void processScreenOff() {

        for (OnScreenChanged cb : copyCallbacks()) {
            cb.onScreenOff();
        }
    }

    private void processScreenOn() {

        for (OnScreenChanged cb : copyCallbacks()) {
            cb.onScreenOn();
        }
    }

    /**
     * Release all resource
     */
    public void destory(Context c) {
        sInstance = null;

        synchronized (ScreenStatus.class) {
            sCallbacks.clear();
            sCallbacks = null;
        }

        c = c.getApplicationContext();
        c.unregisterReceiver(mReceiver);
    }

    /**
     * Register screen changed callback
     *
     * @param cb
     */
    public void registerBatteryCallback(OnScreenChanged cb) {
        if (cb == null) {
            return;
        }

        // Null is ignored and duplicates are kept, so a listener added twice is called twice per
        // event; each unregister call removes one entry.
        synchronized (ScreenStatus.class) {
            sCallbacks.add(cb);
        }
    }

    /**
     *  Unregister screen changed callback
     *
     * @param cb
     */
    public void unregisterBatteryCallback(OnScreenChanged cb) {
        if (cb == null) {
            return;
        }

        synchronized (ScreenStatus.class) {
            sCallbacks.remove(cb);
        }
    }
}
