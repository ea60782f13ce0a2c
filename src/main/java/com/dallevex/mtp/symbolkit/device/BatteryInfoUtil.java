/*
 * Reads battery state in two ways: from the sticky ACTION_BATTERY_CHANGED broadcast, fetched by
 * registering a null receiver, and from BatteryManager properties on the system service. Each
 * method is a stateless static query. Callers may use them in any order, and each call reads fresh
 * data.
 */
package com.dallevex.mtp.symbolkit.device;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;

public class BatteryInfoUtil {
    private static Intent registerBatteryInfoReceiver(Context context) {
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // With a null receiver, registerReceiver subscribes nothing and just returns the current
        // sticky battery Intent, so there is nothing to unregister.
        return context.registerReceiver(null, intentFilter);
    }

    /**
     * 返回充电电源类型
     * BatteryManager.BATTERY_PLUGGED_AC：交流电充电
     * BatteryManager.BATTERY_PLUGGED_USB：USB充电
     * 未接电源时返回0
     */
    public static int getPowerPlugged(Context context) {
        // The default 0 is what callers get when the extra is absent, the same value reported when
        // no power source is plugged in.
        return registerBatteryInfoReceiver(context).getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
    }

    /**
     * 在充电时参数为BatteryManager.BATTERY_STATUS_CHARGING----充电
     * 在充满电时参数为BatteryManager.BATTERY_STATUS_FULL----充满电
     */
    public static int getChargingStatus(Context context) {
        // On API 26 and above the status comes from the BatteryManager property. Below that it
        // comes from the sticky broadcast's EXTRA_STATUS, which falls back to
        // BATTERY_STATUS_UNKNOWN when the extra is missing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            BatteryManager batteryManager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
            int chargingStatus = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_STATUS);
            return chargingStatus;
        } else {
            return registerBatteryInfoReceiver(context).getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
        }
    }

    /**
     * 当前电量，以百分比显示
     */
    public static int getPercent(Context context) {
        BatteryManager mBatteryManager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        return mBatteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
    }

    /**
     * 剩余能量
     */
    public static long getEnergyCounter(Context context) {
        BatteryManager batteryManager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        // Unlike the other properties, the energy counter is read as a long through
        // getLongProperty.
        return batteryManager.getLongProperty(BatteryManager.BATTERY_PROPERTY_ENERGY_COUNTER);
    }

    /**
     * 电池健康状态
     */
    public static int getHealthStatus(Context context) {
        return registerBatteryInfoReceiver(context).getIntExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_UNKNOWN);
    }

    /**
     * 电池电压
     */
    public static int getBatteryVoltage(Context context) {
        return registerBatteryInfoReceiver(context).getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
    }

    public static int getCurrentNow(Context context) {
        BatteryManager batteryManager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        return batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW);
    }

    public static int getBatteryTemperature(Context context) {
        // The broadcast value is passed through unconverted; 0 is returned when the extra is
        // missing.
        return registerBatteryInfoReceiver(context).getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
    }

    public static String getBatteryTechnology(Context context) {
        // getStringExtra returns null when the extra is absent, so callers must handle a null
        // result.
        return registerBatteryInfoReceiver(context).getStringExtra(BatteryManager.EXTRA_TECHNOLOGY);
    }

    public static boolean isBatteryLow(Context context) {
        return registerBatteryInfoReceiver(context).getBooleanExtra(BatteryManager.EXTRA_BATTERY_LOW, false);
    }

    public static boolean isBatteryPresent(Context context) {
        return registerBatteryInfoReceiver(context).getBooleanExtra(BatteryManager.EXTRA_PRESENT, false);
    }

    public static int getChargeCounter(Context context) {
        BatteryManager batteryManager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        return batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CHARGE_COUNTER);
    }

    /**
     * 是否正在充电
     */
    public static boolean isCharging(Context context) {
        BatteryManager batteryManager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        // Reads the charging flag from BatteryManager directly rather than from the sticky
        // broadcast.
        return batteryManager.isCharging();
    }
}
