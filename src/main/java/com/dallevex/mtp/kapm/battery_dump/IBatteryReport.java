package com.dallevex.mtp.kapm.battery_dump;

/**
 * Receives each battery sample that the battery dumper takes while it runs.
 */
public interface IBatteryReport {

    /**
     * @param level      charge in percent
     * @param currentMa  current in mA
     * @param temperature battery temperature as the system reports it
     * @param capacity   total capacity in mAh
     * @param isCharging whether the device is charging
     */
    void onBatteryChanged(int level, int currentMa, int temperature, int capacity, boolean isCharging);
}
