/*
 * Static helpers that read package metadata through the PackageManager, build MD5 hex digests for
 * an auth string and for signing certificates, and detect device vendors and OS variants. Package
 * lookups go through SystemInfoUtils.getPackageInfo and turn failures into an empty string. The
 * auth and signature methods share one private md5 helper. Vendor checks compare
 * Build.MANUFACTURER or SystemInfoUtils.getBrand case-insensitively, while HarmonyOS and MIUI
 * detection call platform classes by reflection.
 */
package com.sydarel.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.duowan.live.utils.SystemInfoUtils;

import java.security.MessageDigest;

public class HuyaAppUtils {
    private static final String HARMONY_OS = "harmony";

    public static String getAppVersion(Context context) {
        String versionName = "";
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = SystemInfoUtils.getPackageInfo(pm, context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public static String getAuthEncryptedData(String appKey, String appSecretkey, String nonce) {
        // The three parts are joined with underscores before hashing, so key "a", secret "b" and
        // nonce "c" hash the bytes of "a_b_c" in the platform default charset.
        return md5((String.format("%s_%s_%s", appKey, appSecretkey, nonce)).getBytes());
    }

    public static String getPackageName(Context context) {
        String packageName = "";
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = SystemInfoUtils.getPackageInfo(pm, context.getPackageName(), 0);
            packageName = packageInfo.packageName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return packageName;
    }

    public static String getSignatureString(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = SystemInfoUtils.getPackageInfo(pm, context.getPackageName(), PackageManager.GET_SIGNATURES);
            // Only the first signature is hashed; a missing or empty signatures array throws and
            // lands in the catch, giving "".
            return md5(packageInfo.signatures[0].toByteArray());
        } catch (Throwable e) {
            return "";
        }
    }

    /**
     * Works like the one-argument form, but looks up the package named by the caller instead of
     * the running app.
     */
    public static String getSignatureString(Context context, String packageName) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = SystemInfoUtils.getPackageInfo(pm, packageName, PackageManager.GET_SIGNATURES);
            return md5(packageInfo.signatures[0].toByteArray());
        } catch (Throwable e) {
            return "";
        }
    }

    /**
     * Returns lowercase hex, two characters per digest byte, so 32 characters for MD5's 16 bytes;
     * if hashing throws, the result is the empty string.
     */
    private static String md5(byte[] encryptByte) {
        byte[] bytes = encryptByte;
        StringBuffer md5code = new StringBuffer();
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.reset();
            digest.update(bytes);
            byte[] byteDigest = digest.digest();
            for (int i = 0; i < byteDigest.length; i++) {
                // Masking with 0xFF stops sign extension of negative bytes; a byte 0x0A gives "a",
                // which is padded to "0a" so every byte keeps two digits.
                if (Integer.toHexString(0xFF & byteDigest[i]).length() == 1) {
                    md5code.append("0").append(Integer.toHexString(0xFF & byteDigest[i]));
                } else {
                    md5code.append(Integer.toHexString(0xFF & byteDigest[i]));
                }
            }

        } catch (Throwable e) {
        }

        return md5code.toString();
    }

    public static boolean isBlackShark() {
        return Build.MANUFACTURER.equalsIgnoreCase("BLACKSHARK")
                || SystemInfoUtils.getBrand().equalsIgnoreCase("BLACKSHARK");
    }

    public static boolean isXiaomi() {
        return Build.MANUFACTURER.equalsIgnoreCase("XIAOMI")
                || SystemInfoUtils.getBrand().equalsIgnoreCase("XIAOMI")
                || SystemInfoUtils.getBrand().equalsIgnoreCase("REDMI");
    }

    public static boolean isHarmonyOS() {
        try {
            final Class<?> buildExClass = Class.forName("com.huawei.system.BuildEx");
            final Object osBrand = buildExClass.getMethod("getOsBrand").invoke(buildExClass);
            // The match is case-sensitive; a device without the BuildEx class throws and returns
            // false.
            return HARMONY_OS.equals(osBrand);
        } catch (final Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean isMiui() {
        // MIUI is detected by its version-name property being present and non-empty.
        return !TextUtils.isEmpty(sysProperty("ro.miui.ui.version.name", ""));
    }

    public static String sysProperty(final String property, final String defObj) {
        String value = null;
        try {
            final Class<?> sysProp = Class.forName("android.os.SystemProperties");
            // SystemProperties is not public API, so its get(key, default) method is called by
            // reflection.
            value = (String) (sysProp.getMethod("get", String.class, String.class)).invoke(sysProp, property, defObj);
        } catch (final Exception e) {
            HuyaUdbLogUtils.eString("sysProperty", "System property invoke error: " + e);
        }
        // A null result, including one after a reflection failure, becomes "", not defObj, so
        // callers never receive null.
        return null == value ? "" : value;
    }
}
