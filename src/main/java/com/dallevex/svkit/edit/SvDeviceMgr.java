/*
 * Sorts the device's GPU into a level from 0 to 3 by reading the GL vendor, renderer and version
 * strings once and matching patterns in the renderer name. A single lazily created instance holds
 * the result. level stays -1 until init runs. query either runs a caller's Runnable at once or
 * keeps it for init to run after the level is set. init has to be called on a thread with a
 * current GL context, because glGetString reads from that context.
 */
package com.dallevex.svkit.edit;

import android.opengl.GLES20;

import androidx.annotation.Keep;

import com.dallevex.svkit.basic.utils.ALog;

import java.util.regex.Pattern;

@SuppressWarnings("all")
@Keep
public class SvDeviceMgr {
    public static final int DEVICE_LEVEL_UNKNOWN = 0;
    public static final int DEVICE_LEVEL_LOW     = 1;
    public static final int DEVICE_LEVEL_MIDDLE  = 2;
    public static final int DEVICE_LEVEL_HIGH  = 3;

    public static final String TAG = "SvDeviceMgr";
    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * half-built instance.
     */
    public static volatile SvDeviceMgr instance = null;

    public static SvDeviceMgr getInstance() {
        if (instance == null) {
            synchronized (SvDeviceMgr.class) {
                if (instance == null) {
                    instance = new SvDeviceMgr();
                }
            }
        }
        return instance;
    }

    public int getLevel() {
        return level;
    }

    @Deprecated
    public boolean hasInit() {
        return vendor != null;
    }

    /**
     * Only the first call with vendor still null queries GL, so later calls do nothing.
     */
    public void init() {
        if (vendor == null) {
            vendor = GLES20.glGetString(GLES20.GL_VENDOR);
            renderer = GLES20.glGetString(GLES20.GL_RENDERER);
            version = GLES20.glGetString(GLES20.GL_VERSION);

            // The level is set and the pending callback is run under the same class lock that
            // query takes. A query racing with init therefore either sees level >= 0 or stores a
            // callback that this block then runs.
            synchronized (SvDeviceMgr.class) {
                level = initDeviceLevel();
                ALog.i(TAG, "vendor  :" + vendor);
                ALog.i(TAG, "renderer:" + renderer);
                ALog.i(TAG, "version :" + version);
                ALog.i(TAG, "level:" + level);
                if(callBack != null) {
                    callBack.run();
                    // Cleared so a stored callback runs once only.
                    callBack = null;
                }
            }

        }
    }

    /**
     * Returns the cached level once it is set. Otherwise it parses the renderer: non-Adreno,
     * non-Mali names, unparsable numbers and unmatched shapes all end in DEVICE_LEVEL_UNKNOWN.
     */
    public int initDeviceLevel() {
        if (level >= 0) {
            return level;
        }
        if (renderer == null) {
            return DEVICE_LEVEL_UNKNOWN;
        }
        if (renderer.contains("Adreno")) {
            try {
                Pattern intervalPttern = Pattern.compile("[^0-9]+");
                // Splitting on runs of non-digits turns "Adreno (TM) 640" into ["", "640"], giving
                // num 640 and DEVICE_LEVEL_HIGH; 512 gives MIDDLE and 430 gives LOW.
                String[] strs = intervalPttern.split(renderer);
                // Names carrying more than one digit group give more than two parts and fall
                // through to UNKNOWN.
                if (strs.length == 2) {
                    int num = Integer.parseInt(strs[1]);
                    ALog.i(TAG, "renderer:" + renderer + " num:" + num);
                    if (num < 500) {
                        return DEVICE_LEVEL_LOW;
                    } else if (num < 530) {
                        return DEVICE_LEVEL_MIDDLE;
                    } else {
                        return DEVICE_LEVEL_HIGH;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (renderer.contains("Mali")) {
            try {
                if (renderer.contains("Mali-T")) {
                    return DEVICE_LEVEL_LOW;
                } else if (renderer.contains("Mali-G")) {
                    Pattern intervalPttern = Pattern.compile("[^0-9]+");
                    // "Mali-G52" splits into ["", "52"] and "Mali-G71 MP2" into ["", "71", "2"];
                    // only strs[1] is used.
                    String[] strs = intervalPttern.split(renderer);
                    int num = Integer.parseInt(strs[1]);
                    ALog.i(TAG, "renderer:" + renderer + " num:" + num);
                    // Only two-digit numbers are graded, by their last digit: 71 ends in 1 and
                    // gives LOW, 52 gives MIDDLE, 76 gives HIGH. Values such as 710 fall through
                    // to UNKNOWN.
                    if (num > 10 && num < 100) {
                        num = num % 10;
                        if (num == 1) {
                            return DEVICE_LEVEL_LOW;
                        } else if (num == 2) {
                            return DEVICE_LEVEL_MIDDLE;
                        } else {
                            return DEVICE_LEVEL_HIGH;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return DEVICE_LEVEL_UNKNOWN;
    }

    /**
     * There is a single callback slot, so a second query made before init replaces the first
     * stored Runnable.
     */
    public void query(Runnable run) {
        synchronized (SvDeviceMgr.class) {
            if(level >= 0) {
                run.run();
            } else {
                this.callBack = run;
            }
        }
    }

    /**
     * -1 means not yet computed; query and initDeviceLevel both test level >= 0.
     */
    public int level  = -1;
    public String vendor;
    public String renderer;
    public String version;
    public Runnable callBack;

}
