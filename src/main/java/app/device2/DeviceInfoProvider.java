/*
 * Routes numeric keys to the device info getters of this package and returns the value as a long,
 * double or String. The application context is captured once at class load, and only if the native
 * bridge reports its module loaded. Without that context, every long lookup returns -1 and every
 * string lookup returns null. Unknown keys give -2 or null, which lets callers tell "unavailable"
 * apart from "unsupported". Long and string keys are separate tables, so the same number can mean
 * different things in each. A further helper fetches the WebView user agent by posting to the main
 * thread and blocking until it answers.
 */
package app.device2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;

import app.env.AppUtils;

import com.dallevex.security.hydeviceid.NativeBridge;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

public class DeviceInfoProvider {

    public static Context appContext;

    static {
        // Evaluated once, when the class is first used. A native module that loads later does not
        // change this value.
        appContext = NativeBridge.nativeModuleLoaded ? AppUtils.getAppContext() : null;
    }

    public static Context getAppContext(){
        return appContext;
    }

    /**
     * Returns -1 when no context was captured and -2 for a key that is not in the table.
     */
    public static long getLongValue(int key){
        Context context = appContext;
        if (null == context) {
            return -1L;
        }
        int value;
        switch (key) {
            case 5:
                return StorageInfo.getDataAvailableKb(context);
            case 4:
                return StorageInfo.getDataTotalKb(context);
            case 21:
                return StorageInfo.getExternalAvailableKb(context);
            case 6:
                return StorageInfo.getExternalTotalKb(context);
            // 总内存(单位:KB)
            case 3:
                return StorageInfo.getTotalMemoryKb(context);
            // 屏幕宽(单位:像素)
            case 22:
                return ScreenInfo.getScreenWidthPx(context);
            // 屏幕高(单位:像素)
            case 23:
                return ScreenInfo.getScreenHeightPx(context);
            // Int-valued getters break out of the switch and are widened to long on return.
            // Long-valued getters return directly.
            case 7:
                value = BeautyRenderWrapper.getSupportFlag(context);
                break;
            case 131:
                value = StubInfo.getZeroInt(context);
                break;
            case 130:
                value = StubInfo.getZeroLevel(context);
                break;
            // 来电通话音量
            case 601:
                value = AudioVolume.getVoiceCallVolume();
                break;
            // 当前系统提示音量
            case 602:
                value = AudioVolume.getSystemVolume();
                break;
            // 来电铃声音量
            case 603:
                value = AudioVolume.getRingVolume();
                break;
            // 媒体音量
            case 604:
                value = AudioVolume.getMusicVolume();
                break;
            // 闹铃音量
            case 605:
                value = AudioVolume.getAlarmVolume();
                break;
            // 通知音量
            case 606:
                value = AudioVolume.getNotificationVolume();
                break;
            // Key 20 here is the multi-card count, whereas getStringValue uses 20 for the SDK
            // version.
            case 20:
                value = PhoneInfo.getMultiCardCount(context);
                break;
            // 电池电压
            case 401:
                // Also stores the voltage that getPowerText later uses.
                return BatteryInfo.getVoltage();
            // 电池温度
            case 402:
                return BatteryInfo.getTemperature();
            case 203:
                return AppInfo.getDevModeFlag();
            default:
                return -2L;
        }
        return value;
    }

    public static double getDoubleValue(int key){
        // Every key, including those of the other tables, gives -2.0.
        return -2.0;
    }

    /**
     * Returns null when there is no context and for unknown keys. Individual getters may also
     * return null, for example getVersionName when its package lookup fails.
     */
    public static String getStringValue(int key) {
        Context context = appContext;
        if (null == context) {
            return null;
        }
        String value;
        switch (key) {
            // 获取APPID
            case 1:
                value = AppInfo.getAppId();
                break;
            case 306:
                value = PhoneInfo.getOaid(context);
                break;
            case 304:
                value = PhoneInfo.getDeviceUniqueId();
                break;
            case 9:
                value = BeautyRenderWrapper.getVersion();
                break;
            // APP version
            case 2:
                value = AppInfo.getVersionName();
                break;
            // 安装应用
            case 201:
                value = AppInfo.getInstalledPackages(context);
                break;
            // 屏幕宽*高 单位:像素
            case 12:
                value = ScreenInfo.getScreenSizeText(context);
                break;
            // 真实分辨率 JSON
            case 121:
                value = ScreenInfo.getScreenSizeJson(context);
                break;
            // 安装更新时间
            case 204:
                value = AppInfo.getInstallAndUpdateTimes(context);
                break;
            case 202:
                value = AppInfo.getPackageSummary(context);
                break;
            // SDK 版本
            case 20:
                value = AppInfo.getSdkVersion();
                break;
            case 11:
                value = BeautyRenderWrapper.getDescription(context);
                break;
            // 空字符串
            case 13:
                value = StubInfo.getEmptyValue(context);
                break;
            case 14:
                value = PhoneInfo.getBlankString(context);
                break;
            case 15:
                value = PhoneInfo.getLine1Number(context);
                break;
            // 大屏幕
            case 24:
                value = ScreenInfo.isLargeScreen(context);
                break;
            // 屏幕尺寸(inch)
            case 25:
                value = ScreenInfo.getScreenDiagonalInches(context);
                break;
            case 16:
                value = PhoneInfo.getSimOperatorName(context);
                break;
            case 17:
                value = PhoneInfo.getNetworkOperatorName(context);
                break;
            case 18:
                value = PhoneInfo.getVoiceMailNumber(context);
                break;
            case 19:
                value = PhoneInfo.getPhoneAccounts(context);
                break;
            case 300:
                value = PhoneInfo.getMultiCardNames(context);
                break;
            case 305:
                value = PhoneInfo.getAndroidId(context);
                break;
            case 500:
                // Returns DeviceIdentity.getGuid's result, not the cached field that key 501
                // reads.
                value = DeviceIdentity.getGuid();
                break;
            case 501:
                value = DeviceIdentity.getWupGuid();
                break;
            // 电池电压
            case 403:
                value = BatteryInfo.getVoltageText();
                break;
            // 充电状态
            case 404:
                value = BatteryInfo.getPluggedState();
                break;
            // 当前电流
            case 405:
                value = BatteryInfo.getCurrentText();
                break;
            // 功率
            case 406:
                // Gives "-1" unless voltage (key 403 or 401) and current (key 405) were read
                // first, because power uses their stored readings.
                value = BatteryInfo.getPowerText();
                break;
            default:
                return null;
        }
        return value;
    }

    /**
     * webview userAgent
     */
    public static String getWebViewUserAgent() {
        // Must not be called on the main thread. The runnable is queued there, and waiting on the
        // latch from that same thread would block it forever.
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        final String[] userAgent = new String[1];
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The WebView is built inside the posted task so it is created on the main thread.
                // It is destroyed right after the agent string is read.
                WebView webView = new WebView(getAppContext());
                WebSettings webSettings = webView.getSettings();
                userAgent[0] = webSettings.getUserAgentString();
                webView.destroy();
                countDownLatch.countDown();
            }
        });

        try {
            // If interrupted, the method carries on without the agent, and the map holds a null
            // value.
            countDownLatch.await();
        } catch (InterruptedException e) {
            Log.d("getWebViewInfo", e.getMessage());
        }

        Map<String, String> envMap = new HashMap<String, String>();
        envMap.put("UA", userAgent[0]);
        // With a null agent, toJsonString writes the text null between quotes, giving
        // {"UA":"null"}.
        return toJsonString(envMap);
    }

    public static String toJsonString(Map<String, String> map) {
        StringBuilder jsonBuilder = new StringBuilder();
        jsonBuilder.append("{");
        Iterator<Map.Entry<String, String>> iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            // Keys and values are inserted as they are between quotes, and each pair gets a
            // trailing comma.
            jsonBuilder.append("\"").append(entry.getKey()).append("\":\"").append(entry.getValue()).append("\",");
        }
        // A length above 1 means at least one pair was written, so the last comma is trimmed. An
        // empty map yields "{}".
        if (jsonBuilder.length() > 1) {
            jsonBuilder.setLength(jsonBuilder.length() - 1);// Remove the comma
        }
        jsonBuilder.append("}");
        return jsonBuilder.toString();
    }
}
