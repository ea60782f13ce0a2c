/*
 * Tracks battery broadcasts and forwards them to registered listeners. getInstance lazily creates
 * one shared instance and the shared callback list. The instance's constructor registers a
 * receiver for the battery changed, low and okay actions on the application context. Each
 * broadcast becomes calls on every listener in a snapshot of that list. destory tears down both
 * the list and the receiver, after which getInstance must be called again before any listener is
 * registered.
 */
package com.dallevex.mtp.symbolkit.status;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import java.util.ArrayList;

/**
 * Monitor device Battery state
 * <p>
 * update and release batttery info
 */
public class BatteryStatus {

    private static BatteryStatus sInstance;
    /**
     * Shared across instances and guarded by the BatteryStatus class lock on every add, remove,
     * copy and clear.
     */
    private static ArrayList<OnBatteryChanged> sCallbacks;

    public interface OnBatteryChanged {
        void onBatteryPercent(int percent);

        void onBatteryLow();

        void onBatteryOkay();

        void onBatteryChargingStatus(int chargingStatus);

        void onBatteryPowerPlugged(int pluggedType);

        void onBatteryHealth(int health);

        void onBatteryPresent(boolean present);

        void onBatteryTechnology(String technology);

        void onBatteryTemperature(int temperature);

        void onBatteryVoltage(int voltage);
    }

    /**
     * Runs on the main thread, and each handler walks a copy of sCallbacks taken under the class lock.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (action.equals(Intent.ACTION_BATTERY_CHANGED)) {
                processActionBatteryChanged(intent);
            } else if (action.equals(Intent.ACTION_BATTERY_LOW)) {
                processActionBatteryLow();
            } else if (action.equals(Intent.ACTION_BATTERY_OKAY)) {
                processActionBatteryOKay();
            }
        }
    };

    public static BatteryStatus getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new BatteryStatus(context);
        }

        if (sCallbacks == null) {
            sCallbacks = new ArrayList<OnBatteryChanged>();
        }

        return sInstance;
    }

    private BatteryStatus(Context ctx) {
        IntentFilter filter = new IntentFilter();

        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction(Intent.ACTION_BATTERY_LOW);
        filter.addAction(Intent.ACTION_BATTERY_OKAY);

        // The application context is used here and in destory, so the receiver is unregistered
        // from the same context it was registered on.
        ctx = ctx.getApplicationContext();
        ctx.registerReceiver(mReceiver, filter);
    }

    private static ArrayList<OnBatteryChanged> copyCallbacks() {
        synchronized (BatteryStatus.class) {
            // Dispatch walks this copy, so a listener may register or unregister from inside its
            // own callback without changing the list being iterated.
            return new ArrayList<OnBatteryChanged>(sCallbacks);
        }
    }

    private void processActionBatteryChanged(Intent intent) {

        for (OnBatteryChanged cb : copyCallbacks()) {
            // Missing extras fall back to 0, UNKNOWN, false or null. The values are read again for
            // each listener.
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
            int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
            int pluggedType = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
            int health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_UNKNOWN);
            boolean present = intent.getBooleanExtra(BatteryManager.EXTRA_PRESENT, false);
            String technology = intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY);
            int temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
            int voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);

            // Percent is level scaled to 100 with integer division: level 45 of scale 100 gives
            // 45, and level 1 of scale 3 gives 33.
            int batteryPer = (level * 100) / scale;

            // Each listener gets every reading in this fixed order, percent first and voltage
            // last, before the next listener is called.
            cb.onBatteryPercent(batteryPer);
            cb.onBatteryChargingStatus(status);
            cb.onBatteryPowerPlugged(pluggedType);
            cb.onBatteryHealth(health);
            cb.onBatteryPresent(present);
            cb.onBatteryTechnology(technology);
            cb.onBatteryTemperature(temperature);
            cb.onBatteryVoltage(voltage);
        }
    }

    private void processActionBatteryLow() {

        for (OnBatteryChanged cb : copyCallbacks()) {
            cb.onBatteryLow();
        }
    }

    private void processActionBatteryOKay() {

        for (OnBatteryChanged cb : copyCallbacks()) {
            cb.onBatteryOkay();
        }
    }

    /**
     * Release all resource
     */
    public void destory(Context c) {
        sInstance = null;

        synchronized (BatteryStatus.class) {
            // The list is cleared and dropped under the lock; a dispatch already running keeps
            // iterating its own copy.
            sCallbacks.clear();
            sCallbacks = null;
        }

        c = c.getApplicationContext();
        c.unregisterReceiver(mReceiver);
    }

    /**
     * Register battery changed callback
     *
     * @param cb
     */
    public void registerBatteryCallback(OnBatteryChanged cb) {
        // Null listeners are ignored. A listener added twice is kept twice and called twice per
        // event.
        if (cb == null) {
            return;
        }

        synchronized (BatteryStatus.class) {
            sCallbacks.add(cb);
        }
    }

    /**
     *  Unregister battery changed callback
     *
     * @param cb
     */
    public void unregisterBatteryCallback(OnBatteryChanged cb) {
        if (cb == null) {
            return;
        }

        synchronized (BatteryStatus.class) {
            // remove drops only the first matching entry, so a listener added twice must be
            // unregistered twice.
            sCallbacks.remove(cb);
        }
    }
}
