/*
 * Static device queries: display density, SD card mount state, ROM detection through system
 * properties, the Wi-Fi IP address as text, and the current screen orientation as an ActivityInfo
 * constant that accounts for the device's natural orientation. It can also acquire a Wi-Fi lock
 * that is not reference counted. The methods share no state and can be called in any order.
 */
package com.duowan.live.utils;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiManager.WifiLock;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.WindowManager;

import com.duowan.live.base.JApplication;
import com.duowan.live.common.Developer;
import com.duowan.live.common.JLog;

import java.math.BigInteger;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.ByteOrder;

public class JDeviceUtil {

	public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static boolean isSdCardMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    public static boolean isMiuiRom() {
        // MIUI counts as detected when the property exists and is non-empty.
        String result = ShellCmd.getSystemProperty("ro.miui.ui.version.name");
        return result != null && result.length() > 0;
    }

    public static boolean isEmuiRom() {
        boolean ret = false;
        String romVersion = ShellCmd.getSystemProperty("ro.build.version.emui");
        if (romVersion == null || romVersion.length() == 0) {
            return false;
        }

        // The part after the first underscore is read as the version number, e.g. "X_3.0" gives
        // 3.0, which is at least 2.3, so true. A value with no underscore gives false, and a
        // non-numeric part throws NumberFormatException.
        String[] s = romVersion.split("_");
        if (s.length > 1) {
            float version = Float.parseFloat(s[1]);
            ret = version >= 2.3f;
        }

        return ret;
    }

    
    /**
     * 获取本地Wifi的ip
     * @param context 上下文
     */
    public static String getLocalIpAddress(Context context) {
        WifiManager mWifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo mWifiInfo = mWifiManager.getConnectionInfo();
        int ipAddress = mWifiInfo.getIpAddress();
        if (ByteOrder.nativeOrder().equals(ByteOrder.LITTLE_ENDIAN)) {
            ipAddress = Integer.reverseBytes(ipAddress);
        }
        // toByteArray drops leading zero bytes. With no Wi-Fi connection the address 0 gives a
        // single byte, which getByAddress rejects, so the method returns null.
        byte[] ip = BigInteger.valueOf(ipAddress).toByteArray();
        String ipaddr;
        try {
            ipaddr = InetAddress.getByAddress(ip).getHostAddress();
        } catch (UnknownHostException ex) {
            JLog.error(Developer.Jagle, "Unable to get host address.");
            ipaddr = null;
        }
        return ipaddr;
    }
    
    public static int getScreenOrientation(Context context)
    {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int rotation = windowManager.getDefaultDisplay().getRotation();
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        int orientation;
        // if the device's natural orientation is portrait:
        if ((rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) && height > width || (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) && width > height) {
            switch(rotation) {
            case Surface.ROTATION_0:
                orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                break;
            case Surface.ROTATION_90:
                orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                break;
            case Surface.ROTATION_180:
                orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                break;
            case Surface.ROTATION_270:
                orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                break;
            default:
                JLog.error(Developer.Jagle, "Unknown screen orientation. Defaulting to " +
                        "portrait.");
                orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                break;              
            }
        }
        // if the device's natural orientation is landscape or if the device
        // is square:
        else {
            // On a natural landscape device, rotation 0 is landscape and rotation 90 is portrait,
            // the reverse of the mapping above.
            switch(rotation) {
            case Surface.ROTATION_0:
                orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                break;
            case Surface.ROTATION_90:
                orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                break;
            case Surface.ROTATION_180:
                orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                break;
            case Surface.ROTATION_270:
                orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                break;
            default:
                JLog.error(Developer.Jagle, "Unknown screen orientation. Defaulting to " +
                        "landscape.");
                orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                break;              
            }
        }

        return orientation;
    }
    
    public static WifiLock acquireWifiLock(String tag)
    {
    	// Uses the application instance, so no Context parameter is needed.
    	WifiManager wifiManager = (WifiManager)JApplication.getInstance().getSystemService(Context.WIFI_SERVICE);
    	WifiLock lock = wifiManager.createWifiLock(tag);
    	// Without reference counting, a single release() frees the lock however often it was
    	// acquired. The caller must keep the returned lock and release it.
    	lock.setReferenceCounted(false);
    	lock.acquire();
    	return lock;
    }
}
