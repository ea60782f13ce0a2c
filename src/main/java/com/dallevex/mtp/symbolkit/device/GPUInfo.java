/*
 * Reads graphics capabilities in three ways. The GL10 overloads query strings from a live GL
 * context. The Context overloads read the OpenGL ES version from ActivityManager's device
 * configuration. The Vulkan methods probe PackageManager's hardware-version feature against a
 * fixed list of candidate values. The Context-based methods catch exceptions and fall back to an
 * empty string or 0.
 */
package com.dallevex.mtp.symbolkit.device;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.content.pm.PackageManager;

import javax.microedition.khronos.opengles.GL10;

public class GPUInfo {
    /**
     * glGetString needs a GL context that is current on the calling thread, so these helpers only
     * work from the thread that owns that context, typically the renderer thread.
     */
    public static String getGLVendor(GL10 gl10) {
        return gl10.glGetString(GL10.GL_VENDOR);
    }

    public static String getGLRenderer(GL10 gl10) {
        return gl10.glGetString(GL10.GL_RENDERER);
    }

    public static String getGLVersionName(GL10 gl10) {
        return gl10.glGetString(GL10.GL_VERSION);
    }

    public static String getGLExtensions(GL10 gl10) {
        return gl10.glGetString(GL10.GL_EXTENSIONS);
    }

    /**
     * 从设备配置信息读取 OpenGL ES 版本名
     */
    public static String getGLVersionName(Context context) {
        // Stays empty when the ActivityManager service is missing or a call throws.
        String infoStr = "";
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (activityManager == null) {
                return infoStr;
            }
            ConfigurationInfo configurationInfo = activityManager.getDeviceConfigurationInfo();
            // getGlEsVersion formats reqGlEsVersion as major.minor from its upper and lower 16
            // bits, e.g. 0x00030002 gives "3.2".
            infoStr = configurationInfo.getGlEsVersion();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return infoStr;
    }


    /**
     * 从设备配置信息读取 OpenGL ES 版本号
     */
    public static int getGLVersionCode(Context context) {
        int glVersionCode = 0;
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (activityManager == null) {
                return glVersionCode;
            }
            ConfigurationInfo configurationInfo = activityManager.getDeviceConfigurationInfo();
            // Returns the packed value unformatted; 0 means the service was unavailable or the
            // call threw.
            glVersionCode = configurationInfo.reqGlEsVersion;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return glVersionCode;
    }

    // 获取设备当前支持的Vulkan版本
    @TargetApi(24)
    public static int getVulkanVersionCode(Context context) {
        // Candidates are tried from the largest value to the smallest. hasSystemFeature with a
        // version is true when the device's feature version is at least that value, so the first
        // hit is the largest listed value the device meets. A result of 0 means none matched.
        int[] vulkanMiddleVersions = new int[]{4202496, 4198400, 4194304};

        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager == null) {
                return 0;
            }
            for (int version : vulkanMiddleVersions) {
                if (packageManager.hasSystemFeature(PackageManager.FEATURE_VULKAN_HARDWARE_VERSION, version)) {
                    return version;
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;

    }

    /**
     * The two-argument hasSystemFeature exists from API level 24, which this annotation reflects
     * without adding a runtime check; the probe matches getVulkanVersionCode but returns ""
     * instead of 0.
     */
    @TargetApi(24)
    public static String getVulkanVersionName(Context context) {
        int[] vulkanMiddleVersions = new int[]{4202496, 4198400, 4194304};

        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager == null) {
                return "";
            }
            for (int version : vulkanMiddleVersions) {
                if (packageManager.hasSystemFeature(PackageManager.FEATURE_VULKAN_HARDWARE_VERSION, version)) {
                    // Unpacks bits 22 and up, bits 12 to 21, and the low 12 bits into a dotted
                    // string, e.g. (2 << 22) | (5 << 12) | 7 yields "2.5.7".
                    return ((version & 0xFFC00000) >> 22) + "." + ((version & 0x003FF000) >> 12) + "." + (version & 0x00000FFF);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

}
