/*
 * Reports battery voltage, temperature, plug state and current, plus a power figure derived from
 * them. Voltage, temperature and plug state come from the sticky ACTION_BATTERY_CHANGED broadcast,
 * read fresh on each call; current comes from BatteryManager. getVoltage and getCurrentText also
 * store their readings in static fields, which getPowerText multiplies. Power is therefore only
 * available after both of those have run.
 */
package app.device2;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import app.env.AppUtils;

public class BatteryInfo {

    /**
     * A null receiver returns the sticky battery intent captured once at class load; the
     * getters below read a fresh sticky intent on each call.
     */
    public static final Intent batteryIntent = AppUtils.getAppContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

    /**
     * Registering a null receiver just returns the last sticky broadcast. No receiver stays
     * registered, so nothing needs unregistering.
     */
    private static Intent currentBatteryIntent() {
        return AppUtils.getAppContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }
    /**
     * -1 means no voltage has been read yet, which getPowerText checks for.
     */
    public static int batteryVoltage = -1;
    public static long batteryCurrent = 0;

    /**
     * 电池温度
     */
    public static long getTemperature() {
        // Android reports this value in tenths of a degree Celsius. 99999 is returned when the
        // extra is absent.
        return currentBatteryIntent().getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 99999);
    }

    public static long getVoltage() {
        batteryVoltage = currentBatteryIntent().getIntExtra(BatteryManager.EXTRA_VOLTAGE, 99999);
        return batteryVoltage;
    }

    public static String getVoltageText() {
        long volate = getVoltage();
        return String.valueOf(volate);
    }

    /**
     * @return 功率, 单位: 瓦 W
     */
    public static String getPowerText() {
        String power = "-1";
        if (batteryVoltage != -1 && batteryCurrent != 0) {
            // Converts millivolts to volts and microamperes to amperes, then multiplies. For
            // example, 3800 mV and 500000 µA give 3.8 × 0.5 = 1.9 W.
            power = String.valueOf((batteryVoltage / 1000f * (batteryCurrent / 1000000f)));
        }
        return power;
    }

    /**
     * @return 当前电流
     */
    public static String getCurrentText() {
        BatteryManager mBatteryManager = (BatteryManager) AppUtils.getAppContext().getSystemService(Context.BATTERY_SERVICE);
        // Stored for getPowerText. The unit is microamperes, as BATTERY_PROPERTY_CURRENT_NOW
        // defines it.
        batteryCurrent = mBatteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW);
        return String.valueOf(batteryCurrent);
    }

    /**
     * 0: 不充电
     * BatteryManager.BATTERY_PLUGGED_AC:1 电源充电
     * BatteryManager.BATTERY_PLUGGED_USB:2 USB充电
     * BatteryManager.BATTERY_PLUGGED_WIRELESS:4 无线充电
     */
    public static String getPluggedState() {
        // -1 means the broadcast carried no plug extra.
        int chargePlug = currentBatteryIntent().getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
        return String.valueOf(chargePlug);
    }
}
