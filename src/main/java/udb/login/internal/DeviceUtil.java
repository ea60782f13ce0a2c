/*
 * Static helpers that report device and app details: the model, a manifest meta-data value, a
 * fixed SDK version string, a comma-joined device summary and the app's version name. Each call
 * queries Build, the PackageManager or SystemInfoUtils afresh, and nothing is cached. Both
 * Context-based helpers swallow failures and return an empty string instead of throwing.
 */
package udb.login.internal;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.duowan.live.utils.SystemInfoUtils;

/**
 * 设备与应用信息
 */
public class DeviceUtil {

    //手机型号
    public static String getDeviceModel() {
        return SystemInfoUtils.getModel();
    }

    //获取metaData的值
    public static String getMetaData(Context context, String name) {
        // The empty string is the result for a missing entry, for absent meta-data and for any
        // exception caught below.
        String value = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (applicationInfo != null) {
                if (applicationInfo.metaData != null) {
                    Object obj = applicationInfo.metaData.get(name);
                    if (obj != null) {
                        // String.valueOf turns non-string meta-data, such as an integer, into its
                        // text form.
                        value = String.valueOf(obj);
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return value;
    }

    public static String getSdkVersion() {
        // This is a constant in the code, not read from the package or manifest.
        return "2.0.6-SNAPSHOT";
    }

    /**
     * 获取手机信息
     *
     * @return deviceInfo：机型,SDK版本号,系统版本
     */
    public static String getDeviceInfo() {
        StringBuilder deviceInfo = new StringBuilder();
        // Produces model, API level and release joined by commas, for example X,30,11.
        deviceInfo.append(SystemInfoUtils.getModel());
        deviceInfo.append("," + Build.VERSION.SDK);
        deviceInfo.append("," + Build.VERSION.RELEASE);
        return deviceInfo.toString();
    }

    public static String getAppVersionName(Context context) {
        try {
            PackageInfo pi = SystemInfoUtils.getPackageInfo(context.getPackageManager(), context.getPackageName(), 0);
            return pi.versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
