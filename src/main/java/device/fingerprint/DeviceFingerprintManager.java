/*
 * Exposes device identifiers produced by a native module and forwards app context to it, with
 * every native call gated on NativeBridge.nativeModuleLoaded so nothing reaches native code before
 * the module is loaded. The ID getters return an empty string in that case instead of failing.
 * Four of the setters and linkDevice hand their native call to a new named thread and return at
 * once, while setMotionEvent calls through on the caller's thread. A single static instance holds
 * the SDID handlers, which are notified by dispatchSdid and, when enabled is set, once on
 * registration.
 */
package device.fingerprint;

import com.didiglobal.booster.instrument.ShadowThread;
import com.dallevex.security.SdidHandler;
import com.dallevex.security.hydeviceid.NativeBridge;

import java.util.ArrayList;

import app.device2.DeviceIdHelper;

public class DeviceFingerprintManager {
    /**
     * Shared by all callers; when true, addHandler immediately hands the new handler the current
     * SDID.
     */
    public static boolean enabled;
    public static long lastTime;
    /**
     * Kept in registration order; a handler added twice is notified twice by dispatchSdid.
     */
    public ArrayList<SdidHandler> handlers = new ArrayList<>();
    public static DeviceFingerprintManager instance = new DeviceFingerprintManager();

    /**
     * Runs init on every call, so the native init is repeated each time the instance is looked up
     * while the module is loaded.
     */
    public static DeviceFingerprintManager getInstance() {
        instance.init();
        return instance;
    }

    public static void setEnabled(boolean enabled) {
        DeviceFingerprintManager.enabled = enabled;
    }

    /**
     * The handler is kept even when the native module is not loaded, in which case the immediate
     * callback receives an empty string.
     */
    public void addHandler(SdidHandler handler) {
        handlers.add(handler);
        if (enabled) {
            handler.onSdid(getSdid());
        }
    }

    public String getCdid() {
        return NativeBridge.nativeModuleLoaded
                ? NativeBridge.getCDIDNative() : "";
    }

    public String getGuid() {
        return NativeBridge.nativeModuleLoaded
                ? NativeBridge.getGUIDNative() : "";
    }

    public String getHdid() {
        return NativeBridge.nativeModuleLoaded
                ? NativeBridge.getHDIDNative() : "";
    }

    public String getMid() {
        return NativeBridge.nativeModuleLoaded
                ? NativeBridge.getMIDNative() : "";
    }

    /**
     * Unlike the other identifiers, this one is not gated on the native module.
     */
    public String getDeviceId() {
        return DeviceIdHelper.getDeviceId();
    }

    public String getSdid() {
        return NativeBridge.nativeModuleLoaded
                ? NativeBridge.getSDIDNative() : "";
    }

    public long getLastTime() {
        return lastTime;
    }

    public void init() {
        if (NativeBridge.nativeModuleLoaded) {
            NativeBridge.init();
        }
    }

    /**
     * Returns before the native link call has run; the final parameters are captured by the
     * runnable.
     */
    public void linkDevice(final String params, final String sign, final String linkKey) {
        if (NativeBridge.nativeModuleLoaded) {
            ShadowThread.setThreadName(new ShadowThread(new Runnable() {
                @Override
                public void run() {
                    NativeBridge.linkNative(params, sign, linkKey);
                }
            }, "\u200bcom.huya.security.DeviceFingerprintSDK"), "\u200bcom.huya.security.DeviceFingerprintSDK").start();
        }
    }

    /**
     * Iterates the handlers of the shared instance reached through getInstance, which also reruns
     * init, on the caller's thread.
     */
    public void dispatchSdid(String sdid) {
        for (SdidHandler handler : DeviceFingerprintManager.getInstance().handlers) {
            handler.onSdid(sdid);
        }
    }

    public void setBusiness(final String business) {
        if (NativeBridge.nativeModuleLoaded) {
            ShadowThread.setThreadName(new ShadowThread(new Runnable() {
                @Override
                public void run() {
                    NativeBridge.setBusiness(business);
                }
            }, "\u200bcom.huya.security.DeviceFingerprintSDK"), "\u200bcom.huya.security.DeviceFingerprintSDK").start();
        }
    }

    public void setMotionEvent(final String e) {
        if (NativeBridge.nativeModuleLoaded) {
            NativeBridge.setMotionEvent(e);
        }
    }

    public void setNimoId(final long nimoId, final long nimoAppId) {
        if (NativeBridge.nativeModuleLoaded) {
            ShadowThread.setThreadName(new ShadowThread(new Runnable() {
                @Override
                public void run() {
                    NativeBridge.setNimoId(nimoId, nimoAppId);
                }
            }, "\u200bcom.huya.security.DeviceFingerprintSDK"), "\u200bcom.huya.security.DeviceFingerprintSDK").start();
        }
    }

    public void setPhoneInfo(final String info) {
        if (NativeBridge.nativeModuleLoaded) {
            ShadowThread.setThreadName(new ShadowThread(new Runnable() {
                @Override
                public void run() {
                    NativeBridge.setPhoneInfo(info);
                }
            }, "\u200bcom.huya.security.DeviceFingerprintSDK"), "\u200bcom.huya.security.DeviceFingerprintSDK").start();
        }
    }

    public void setWebviewInfo(final String setWebviewInfo) {
        if (NativeBridge.nativeModuleLoaded) {
            ShadowThread.setThreadName(new ShadowThread(new Runnable() {
                @Override
                public void run() {
                    NativeBridge.setWebviewInfo(setWebviewInfo);
                }
            }, "\u200bcom.huya.security.DeviceFingerprintSDK"), "\u200bcom.huya.security.DeviceFingerprintSDK").start();
        }
    }
}
