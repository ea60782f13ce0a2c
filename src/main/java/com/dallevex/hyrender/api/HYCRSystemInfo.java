/*
 * Collects device facts for the renderer: battery temperature read from the kernel thermal zones,
 * the hardware name from /proc/cpuinfo, and the display refresh rate. Each value is cached in
 * static state. The temperature is refreshed by a background timer that getBatteryTemperature
 * starts on first use; its task calls getTemperature, which calls getBatteryTempString, which
 * reads files through readFileNextLine. mLock guards timer creation and release as well as the
 * cpu-info cache, while getRefreshRate synchronizes on the class.
 */
package com.dallevex.hyrender.api;

import android.content.Context;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

import com.didiglobal.booster.instrument.ShadowTimer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileReader;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

import app.render7.Logger;

public class HYCRSystemInfo {
    private static final String TAG = "HYCRSystemInfo";
    private static final Object mLock = new Object();
    private static Timer mTemperatureTimer;
    private static volatile TimerTask mTemperatureTimerTask;
    /**
     * Last parsed temperature divided by 1000; stays 0 until a read succeeds and keeps its old
     * value when a later read fails to parse.
     */
    private static int mBatteryTemperature;

    /**
     * Paths of the thermal zone found to be the battery, remembered so later reads can skip the
     * directory scan; empty until a scan succeeds.
     */
    private static String mBatteryTypeFileName = "";
    private static String mBatteryTempFileName = "";
    /**
     * Once left true by a failed lookup, both getTemperature and getBatteryTempString return
     * early, so no further reads happen.
     */
    private static boolean mIsNotExistForBatteryFile = false;
    private static long mLastRecordBatteryTime = 0;
    private static boolean mSupportReportIMEBattery = false;
    private static String mCpuInfo = "";
    private static int mRefreshRate = -1;

    private static String getBatteryTempString() {
        String temp = "Unknown";
        if (mIsNotExistForBatteryFile) {
            return temp;
        }
        try {
            File dir = new File("/sys/devices/virtual/thermal");
            File[] files;
            files = dir.listFiles(new FileFilter() {
                public boolean accept(File pathname) {
                    return Pattern.matches("thermal_zone[0-9]+", pathname.getName());
                }
            });
            // Failure is assumed up front and only a successful read below clears the flag, so any
            // path that finds nothing leaves later reads disabled.
            mIsNotExistForBatteryFile = true;
            if (files == null) {
                return temp;
            }
            //get the lastSuccess read battery files
            if (!mBatteryTempFileName.isEmpty()) {
                // The cached zone is reused only if its type still names a battery; the flag is
                // cleared either way, and a temp still equal to Unknown triggers the full scan
                // below.
                String type = readFileNextLine(mBatteryTypeFileName);
                if (type.contains("Battery") || type.contains("battery")) {
                    temp = readFileNextLine(mBatteryTempFileName);
                }
                mIsNotExistForBatteryFile = false;
            }
            //get effective file name when no file found
            if (temp.equals("Unknown")) {
                // Zones are tried in listFiles order; the first zone whose type contains Battery
                // or battery and whose temp file yields a line wins and is cached.
                for (File file : files) {
                    String type = readFileNextLine(file.toString() + "/type");
                    if (type.contains("Battery") || type.contains("battery")) {
                        temp = readFileNextLine(file.toString() + "/temp");
                        if (!type.equals("Unknown") && !temp.equals("Unknown")) {
                            mBatteryTypeFileName = file.toString() + "/type";
                            mBatteryTempFileName = file.toString() + "/temp";
                            mIsNotExistForBatteryFile = false;
                            break;
                        }
                    }

                }
            }
        } catch (Exception e) {
            mIsNotExistForBatteryFile = true;
            Logger.error(TAG, "getBatteryTempString fail:" + e);
        }
        return temp;
    }

    /**
     * Returns the cached value at once, so the first call normally returns 0 because the read runs
     * later on the timer thread. The flag is stored on every call and decides whether the task
     * reads at all.
     */
    public static int getBatteryTemperature(boolean supportReportIMEBattery) {
        mSupportReportIMEBattery = supportReportIMEBattery;
        if (mTemperatureTimer == null || mTemperatureTimerTask == null) {
            synchronized (mLock) {
                // Rechecked under mLock so that two racing first calls create only one timer.
                if (mTemperatureTimer == null || mTemperatureTimerTask == null) {
                    mTemperatureTimer = new ShadowTimer("\u200bcom.huya.hyrender.api.HYCRSystemInfo");
                    mTemperatureTimerTask = new TimerTask() {
                        @Override
                        public void run() {
                            getTemperature();
                        }
                    };
                    // A delay of 0 and a period of 30 * 1000 ms mean the first read runs right
                    // away on the timer thread, then again every 30 seconds.
                    mTemperatureTimer.schedule(mTemperatureTimerTask, 0, 30 * 1000);
                }
            }
        }
        return mBatteryTemperature;
    }

    public static String getCpuInfo() {
        // A null or empty cache triggers the parse; once a non-empty string is cached, later calls
        // return it without taking the lock.
        if (mCpuInfo == null || mCpuInfo.isEmpty()) {
            synchronized (mLock) {
                if (mCpuInfo == null || mCpuInfo.isEmpty()) {
                    String info = Build.HARDWARE;
                    {
                        BufferedReader reader = null;
                        String line = null;
                        FileReader fileReader = null;
                        String[] array = null;
                        try {
                            fileReader = new FileReader("/proc/cpuinfo");
                            reader = new BufferedReader(fileReader);
                            while ((line = reader.readLine()) != null) {
                                // Each line is lower-cased and split at the first colon followed
                                // by whitespace, so "Hardware : ABC" gives key "hardware " and
                                // value "abc"; lines without such a separator are skipped.
                                array = line.toLowerCase().split(":\\s+", 2);
                                if (array.length < 2) {
                                    continue;
                                }
                                if (array[0].startsWith("hardware")) {
                                    info = array[1];
                                    break;
                                }
                            }
                        } catch (Exception e) {
                            // Any read failure falls back to Build.HARDWARE, which is also the
                            // value kept when no hardware line exists.
                            info = Build.HARDWARE;
                        } finally {
                            if (reader != null) {
                                try {
                                    reader.close();
                                } catch (Exception e) {
                                }
                            }
                            if (fileReader != null) {
                                try {
                                    fileReader.close();
                                } catch (Exception e) {
                                }
                            }
                        }

                    }
                    mCpuInfo = info;
                }
            }
        }
        return mCpuInfo;
    }

    /**
     * Computed once and cached. A null context returns -1, and a display reporting 0 leaves 0 in
     * the cache, so both cases retry on the next call. The float rate is truncated, so 59.94
     * becomes 59.
     */
    public synchronized static int getRefreshRate(Context context) {
        if (mRefreshRate <= 0 && context != null) {
            try {
                Display d = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
                // Preset to 60 so that a null display still yields a positive value that gets
                // cached.
                mRefreshRate = 60;
                if (d != null) {
                    mRefreshRate = (int) d.getRefreshRate();
                }
            } catch (Throwable throwable) {
                mRefreshRate = 60;
            }
        }
        return mRefreshRate;
    }

    private static void getTemperature() {
        if (mSupportReportIMEBattery && !mIsNotExistForBatteryFile) {
            long nowTimeMillis = System.currentTimeMillis();
            // Skips reads less than 2000 ms after the previous one; the timestamp is updated even
            // when parsing fails.
            if (mLastRecordBatteryTime == 0 || (nowTimeMillis - mLastRecordBatteryTime) >= 2000) {
                try {
                    String battery_temper = getBatteryTempString();
                    // The file's integer text is divided by 1000, so 35000 becomes 35; "Unknown"
                    // throws NumberFormatException, which is swallowed and leaves the old value.
                    mBatteryTemperature = Integer.parseInt(battery_temper) / 1000;
                } catch (Exception e) {
                }
                mLastRecordBatteryTime = nowTimeMillis;
            }
        }
    }

    /**
     * Returns the first line of the file, or the literal "Unknown" if the file is empty, missing
     * or unreadable; callers compare against that literal.
     */
    private static String readFileNextLine(String fileStr) {
        String lineRes = "Unknown";
        try (FileReader fileReader = new FileReader(fileStr); BufferedReader reader = new BufferedReader(fileReader)) {
            String line = reader.readLine();
            if (line != null) {
                lineRes = line;
            }
        } catch (Exception e) {
        }
        return lineRes;
    }

    /**
     * Cancels the task and clears both references, so the next getBatteryTemperature call builds a
     * new timer.
     */
    private static void release() {
        if (mTemperatureTimerTask != null) {
            synchronized (mLock) {
                if (mTemperatureTimerTask != null) {
                    mTemperatureTimerTask.cancel();
                    mTemperatureTimerTask = null;
                    mTemperatureTimer = null;
                }
            }
        }
    }
}
