/*
 * Links Java to the native library hydeviceid. A static initializer tries to load the library and
 * records whether it succeeded, and the native methods declared here pass identifiers, JSON
 * strings, ids and flags down to it. The public static Java methods expose platform data for
 * callers: device values by type, USB devices as JSON, the WebView user agent, gzip, HTTP sending
 * and levelled logging. Apart from isMainProcess calling klog, the Java helpers only delegate to
 * DeviceInfoProvider, HttpUtils, AppUtils, DeviceFingerprintManager and LogDelegate, or build JSON
 * themselves. Callers should check nativeModuleLoaded before calling any native method.
 */
package com.dallevex.security.hydeviceid;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import com.google.gson.Gson;

import device.fingerprint.DeviceFingerprintManager;

import app.device2.DeviceIdentity;
import app.device2.DeviceInfoProvider;
import app.env.AppUtils;
import app.env.HttpUtils;
import app.trace.LogDelegate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NativeBridge {


    /**
     * klog passes one of these tag objects, one per level, as the first argument to LogDelegate.
     */
    private static final InfoTag hydeviceidInfo = new InfoTag();
    private static final DebugTag hydeviceidDebug = new DebugTag();
    private static final ErrorTag hydeviceidError = new ErrorTag();

    /**
     * Empty classes whose only use here is as the types of the tag instances above.
     */
    public static class DebugTag {
    }

    public static class ErrorTag {
    }

    public static class InfoTag {
    }

    /**
     * True only if the static block loaded hydeviceid without error. Calling any native method
     * while this is false throws UnsatisfiedLinkError.
     */
    public static boolean nativeModuleLoaded;

    static {
        boolean loaded;
        // UnsatisfiedLinkError is an Error, not an Exception, so it needs its own catch. Both
        // catch paths leave loaded false, so no throwable escapes class initialization.
        try {
            System.loadLibrary("hydeviceid");
            loaded = true;
        } catch (UnsatisfiedLinkError e) {
            loaded = false;
        } catch (Exception e) {
            e.printStackTrace();
            loaded = false;
        }
        nativeModuleLoaded = loaded;
    }

    // 本地接口方法声明
    public static native void init();

    public static native boolean linkNative(String guid, String sdid, String lastSdid);

    public static native void S(int mode);

    public static native void U(String appId);

    public static native String getGUIDNative();

    public static native String getSDIDNative();

    public static native String getHDIDNative();

    public static native String getCDIDNative();

    public static native String getMIDNative();



    public static native boolean setNetworkStatus(String jsonStr);

    public static native boolean setMotionEvent(String jsonStr);

    public static native boolean setPhoneInfo(String jsonStr);

    public static native boolean setNimoId(long uid, long utoken);

    public static native boolean setWebviewInfo(String jsonStr);

    public static native boolean setBusiness(String jsonStr);

    public static native String doReportAgain(String str);

    public static native void p(boolean isActive);

    public static native boolean A(String medium, String others);

    public static native boolean isRisk(String str);

    public static native void q(boolean enable);

    public static String encodeString(String str) {
        return DeviceIdentity.getFileMd5(str);
    }

    public static boolean isMainProcess(int pid) {
        // Logs the pid at info level through klog before handing the check to AppUtils.
        klog("isMainProcess_pid: " + pid, "info");
        return AppUtils.isMainProcess(pid);
    }

    public static void logInfo(String printValue) {
        DeviceFingerprintManager.getInstance().dispatchSdid(printValue);
    }

    public static long getServerTime() {
        return DeviceFingerprintManager.getInstance().getLastTime();
    }

    /************************* DeviceInfo start ****************************/
    public static String getDeviceIdByType(int type) {
        // The int type selects which value DeviceInfoProvider returns. getRatio and
        // getTimestampByType use the same kind of selector for double and long values.
        return DeviceInfoProvider.getStringValue(type);
    }


    public static double getRatio(int type) {
        return DeviceInfoProvider.getDoubleValue(type);
    }
    /** --------------------------- DeviceInfo end ------------------------------------------ */

    public static String getDeviceInfo() {
        return DeviceInfoProvider.getWebViewUserAgent();
    }

    public static byte[] encryptData(int secret, String todo, boolean isGzip2,
                                     boolean shouldSend, byte[] data, String path) {
        return HttpUtils.sendRequest(secret, todo, isGzip2, shouldSend, data, path);
    }

    /**
     * On any exception the stack trace is printed and the bytes of the text "gzip error" are
     * returned instead of throwing. Callers get an array in both cases, and a failure shows only
     * through those bytes.
     */
    public static byte[] gzip(final byte[] a) {
        try {
            return HttpUtils.gzip(a);
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return "gzip error".getBytes();
    }

    public static long getTimestampByType(int type) {
        return DeviceInfoProvider.getLongValue(type);
    }

    public static void setDebugEnabled(boolean enabled) {
        DeviceFingerprintManager.setEnabled(enabled);
    }

    /**
     * Builds a JSON array with one object per attached USB device: vendor and product ids, names,
     * class codes, version, and an interfaces array. Returns an empty string when there is no app
     * context or no UsbManager. With a manager but no devices it returns an empty JSON array.
     */
    public static String getUsbDevicesJson() {
        Context context = AppUtils.getAppContext();
        if (context == null) {
            return "";
        }
        UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        if (usbManager != null) {
            List<Map<String, Object>> deviceInfoList = new ArrayList();

            for (UsbDevice usbDevice : usbManager.getDeviceList().values()) {
                Map<String, Object> deviceInfo = new HashMap();
                deviceInfo.put("vendor_id", usbDevice.getVendorId());
                deviceInfo.put("product_id", usbDevice.getProductId());
                deviceInfo.put("device_name", usbDevice.getDeviceName());
                deviceInfo.put("product_name", usbDevice.getProductName());
                deviceInfo.put("manufacturer_name", usbDevice.getManufacturerName());
                deviceInfo.put("protocol", usbDevice.getDeviceProtocol());
                deviceInfo.put("class", usbDevice.getDeviceClass());
                deviceInfo.put("subclass", usbDevice.getDeviceSubclass());
                deviceInfo.put("version", usbDevice.getVersion());

                List<Map<String, Object>> interfaceInfoList = new ArrayList();

                for (int i = 0; i < usbDevice.getInterfaceCount(); ++i) {
                    UsbInterface usbInterface = usbDevice.getInterface(i);
                    // Interfaces without a name are skipped, so a device's interfaces list can be
                    // shorter than getInterfaceCount or empty.
                    if (usbInterface.getName() != null) {
                        Map<String, Object> interfaceInfo = new HashMap();
                        interfaceInfo.put("name", usbInterface.getName());
                        interfaceInfo.put("class", usbInterface.getInterfaceClass());
                        interfaceInfo.put("subclass", usbInterface.getInterfaceSubclass());
                        interfaceInfo.put("protocol", usbInterface.getInterfaceProtocol());
                        interfaceInfoList.add(interfaceInfo);
                    }
                }

                deviceInfo.put("interfaces", interfaceInfoList);
                deviceInfoList.add(deviceInfo);
            }

            Gson gson = new Gson();
            return gson.toJson(deviceInfoList);
        } else {
            return "";
        }
    }

    /**
     * The level must be exactly "info", "debug" or "error", matched case-sensitively. Any other
     * string drops the message silently, and a null level throws NullPointerException from the
     * string switch.
     */
    public static void klog(String message, String level) {
        switch (level) {
        case "info":
            LogDelegate.info(hydeviceidInfo, message);
            return;
        case "debug":
            LogDelegate.debug(hydeviceidDebug, message);
            return;
        case "error":
            LogDelegate.error(hydeviceidError, message);
            return;
        default:
            return;
        }
    }
}
