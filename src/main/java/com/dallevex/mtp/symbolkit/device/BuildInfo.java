/*
 * Collects device and build facts as values or display strings. These cover Build fields, ABI
 * support, the OpenGL ES version, a telephony device ID through SystemInfoUtils, StatFs storage
 * sizes and a root check. Each method is static and independent. The private exec helper runs an
 * external command and is used only by isRooted to inspect su binaries.
 */
package com.dallevex.mtp.symbolkit.device;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;

import com.duowan.live.utils.SystemInfoUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

/**
 * android信息
 */

public class BuildInfo {


    /**
     * @param commands 命令
     * @return 返回执行命令后的结果
     */
    private static String exec(String[] commands) {
        // Output lines are joined with no line breaks. If starting or reading the process fails,
        // the method returns whatever was read so far, which may be the empty string.
        String result = "";
        ProcessBuilder builder = new ProcessBuilder(commands);

        Process process = null;
        BufferedReader in = null;
        try {
            // The command runs without a shell, so commands is an argument vector such as {"ls",
            // "-l", path}.
            process = builder.start();

            in = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String str;
            while ((str = in.readLine()) != null) {
                result = result + str;
            }
            process.getInputStream().close();
            process.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }


        return result;
    }

    public static String getBrand() {
        return SystemInfoUtils.getBrand();
    }

    public static String getHardWare() {
        String hardWare = Build.HARDWARE;
        // matches needs the whole string to match. "qcom" matches only itself, and "mt[0-9]*"
        // matches "mt" followed by digits, e.g. "mt6765". Any other hardware name is returned
        // unchanged.
        if (hardWare.matches("qcom")) {
            Log.d("ContentValues", "Qualcomm platform");
            hardWare = "高通平台(Qualcomm) - " + hardWare;
        } else if (hardWare.matches("mt[0-9]*")) {
            hardWare = "MTK平台(MediaTek) - " + hardWare;
        }
        return hardWare;
    }


    public static String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    public static int getCurSDK() {
        return Build.VERSION.SDK_INT;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getModle() {
        return SystemInfoUtils.getModel();
    }

    public static String getIMEI(Context context) {
        String imei = "";

        // A null context returns the empty string. An exception during the telephony lookup also
        // leaves the empty default.
        if (context == null) {
            return "";
        }
        TelephonyManager telephonyMgr;

        try {
            telephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            imei = SystemInfoUtils.getDeviceId(telephonyMgr);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return imei;
    }

    public static CharSequence getId() {
        return Build.ID;
    }

    public static String getDisplay() {
        return Build.DISPLAY;
    }

    public static String getProduct() {
        return Build.PRODUCT;
    }

    public static CharSequence getHost() {
        return Build.HOST;
    }

    /**
     * @return 获取主 CPU ABI
     */
    public static String getCpuAbi() {
        return Build.CPU_ABI;
    }

    /**
     * @return 获取支持的全部 ABI
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static String[] getAbis() {
        return Build.SUPPORTED_ABIS;
    }

    public static boolean isCpu64() {
        // The CPU counts as 64-bit when the device lists at least one 64-bit ABI.
        return Build.SUPPORTED_64_BIT_ABIS.length > 0 ? true : false;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static boolean supportArmeabi() {
        // Returns true at the first ABI equal to "armeabi", ignoring case; a null or empty list
        // gives false.
        String[] abis = Build.SUPPORTED_ABIS;
        if (abis != null) {
            for (String abi : abis) {
                if (abi.equalsIgnoreCase("armeabi")) {
                    return true;
                }
            }
        }
        return false;
    }

    public static String getOpenGlVersion(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ConfigurationInfo info = am.getDeviceConfigurationInfo();
        return info.getGlEsVersion();
    }

    /**
     * 判断设备是否被root
     */
    public static boolean isRooted() {

        // Only the first directory holding an su file is inspected, because the loop breaks after
        // it; an exception also ends the search.
        String[] rootPaths = {
                "/system/xbin/", "/system/bin/", "/system/sbin/",
                "/sbin/", "/vendor/bin/", "/su/bin/",};
        boolean isRooted = false;
        for (String rootPath : rootPaths) {
            try {
                String filePath = rootPath + "su";
                File suFile = new File(filePath);
                if (suFile.exists()) {
                    String result = exec(new String[]{"ls", "-l", filePath});
                    Log.d("BuildInfo", "isRooted=" + result);
                    if (TextUtils.isEmpty(result)) {
                        isRooted = false;
                    } else {
                        // Root is reported only when "root" appears at least twice in the ls -l
                        // line, e.g. as both owner and group. With zero matches indexOf and
                        // lastIndexOf are both -1, and with one match they are equal, so both
                        // cases give false.
                        if (result.indexOf("root") == result.lastIndexOf("root")) {
                            isRooted = false;
                        } else {
                            isRooted = true;
                        }
                    }
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                break;
            }

        }
        return isRooted;
    }


    public static String getSDTotalSize(Context context) {
        File path = Environment.getExternalStorageDirectory();
        StatFs stat = new StatFs(path.getPath());
        // Bytes are block size times block count, e.g. 4096 × 1,000,000 = 4,096,000,000. Formatter
        // then turns that into a short readable string for the context's locale.
        long blockSize = stat.getBlockSizeLong();
        long totalBlocks = stat.getBlockCountLong();
        return Formatter.formatFileSize(context, blockSize * totalBlocks);
    }

    public static String getSDAvailableSize(Context context) {
        File path = Environment.getExternalStorageDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSizeLong();
        // Counts only blocks available to apps, which excludes space reserved for the system.
        long totalBlocks = stat.getAvailableBlocksLong();
        return Formatter.formatFileSize(context, blockSize * totalBlocks);
    }

    public static String getRomAvailableSize(Context context) {
        // Measures the data partition instead of external storage.
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSizeLong();
        long totalBlocks = stat.getAvailableBlocksLong();
        return Formatter.formatFileSize(context, blockSize * totalBlocks);
    }

    public static String getRomTotalSize(Context context) {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSizeLong();
        long totalBlocks = stat.getBlockCountLong();
        return Formatter.formatFileSize(context, blockSize * totalBlocks);
    }

}
