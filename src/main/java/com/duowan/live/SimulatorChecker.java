/*
 * Decides whether the app runs in an emulator. isSimulator combines fixed checks on build
 * properties with a stored flag, is_simulator_match. That flag is recomputed whenever remote
 * config delivers simulatorJson: matchSimulatorJson treats the JSON as a list of rules, compares
 * each rule's fields with this device's values, and stores true on the first rule that matches and
 * false otherwise. logSimulatorInfo writes both results and all the compared values on one line.
 */
package com.duowan.live;

import android.os.Build;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.duowan.auk.ArkValue;
import com.duowan.auk.asignal.StringProperty;
import com.duowan.auk.util.Config;
import com.duowan.auk.util.L;
import com.duowan.live.utils.SystemInfoUtils;
import com.dallevex.mtp.utils.StringUtils2;

import java.util.Map;

public class SimulatorChecker {
    public static final StringProperty simulatorJsonProperty = new StringProperty(null, "simulatorJson") {
        // Runs on each config delivery before handing over to super; a missing key gives null,
        // which stores false.
        @Override
        public String onConfigGetImpl(Map<String, String> configs, long version, boolean serverReturnEnabledField) {
            String json = configs.get("simulatorJson");
            L.info("SimulatorChecker", "simulatorJson onConfigGetImpl" + json);
            applySimulatorJson(json);
            return super.onConfigGetImpl(configs, version, serverReturnEnabledField);
        }
    };
    /**
     * Keys a rule object may hold. Index 0 is compared as an integer with SDK_INT and the others
     * as strings through getBuildPropValue, so their positions must not change.
     */
    public static final String[] buildKeys = new String[]{
            "SDK_INT",
            "Build.MODEL",
            "Build.FINGERPRINT",
            "Build.SERIAL",
            "Build.MANUFACTURER",
            "Build.BRAND",
            "Build.DEVICE",
            "Build.PRODUCT",
    };


    public static void applySimulatorJson(String json) {
        matchSimulatorJson(json);
    }

    public static boolean isSimulator() {
        // One heuristic is enough. Since && binds tighter than ||, the serial-equals-unknown test
        // applies only below API 26 (O), while a serial of "android" counts on every version.
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.toLowerCase().contains("vbox")
                || Build.FINGERPRINT.toLowerCase().contains("test-keys")
                || SystemInfoUtils.getModel().contains("google_sdk")
                || SystemInfoUtils.getModel().contains("Emulator")
                || Build.VERSION.SDK_INT < Build.VERSION_CODES.O && SystemInfoUtils.getSerial().equalsIgnoreCase(Build.UNKNOWN)
                || SystemInfoUtils.getSerial().equalsIgnoreCase("android")
                || SystemInfoUtils.getModel().contains("Android SDK built for x86")
                || Build.MANUFACTURER.contains("Genymotion")
                || (SystemInfoUtils.getBrand().startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || "google_sdk".equals(Build.PRODUCT)
                || Build.DEVICE.startsWith("emulator")
                || SystemInfoUtils.getModel().toLowerCase().contains("mumu") ||
                SimulatorChecker.isSimulatorMatch();
    }

    /**
     * Maps a buildKeys name at index 1 to 7 to the device's value; any other name, "SDK_INT"
     * included, yields "".
     */
    public static String getBuildPropValue(String name){
        if(StringUtils2.isEqual(name,buildKeys[1])){
            return SystemInfoUtils.getModel();
        } else if(StringUtils2.isEqual(name,buildKeys[2])){
            return Build.FINGERPRINT;
        } else if(StringUtils2.isEqual(name,buildKeys[3])){
            return SystemInfoUtils.getSerial();
        } else if(StringUtils2.isEqual(name,buildKeys[4])){
            return Build.MANUFACTURER;
        } else if(StringUtils2.isEqual(name,buildKeys[5])){
            return SystemInfoUtils.getBrand();
        } else if(StringUtils2.isEqual(name,buildKeys[6])){
            return Build.DEVICE;
        } else if(StringUtils2.isEqual(name,buildKeys[7])){
            return Build.PRODUCT;
        } else {
            return "";
        }
    }

    public static boolean isSimulatorMatch() {
        return Config.getInstance(ArkValue.gContext).getBoolean("is_simulator_match", false);
    }

    public static void matchSimulatorJson(String json) {
        // Null or empty JSON clears the flag at once.
        if (StringUtils2.isEmpty(json)) {
            L.info("SimulatorChecker", "updateSimulatorJsonMatch false");
            Config.getInstance(ArkValue.gContext).setBooleanAsync("is_simulator_match", false);
            return;
        }

        try {
            JSONArray jsonArray = JSON.parseArray(json);
            // Rules are tried in array order; the first full match wins and later rules are never
            // read.
            for (int i = 0; i < jsonArray.size(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                boolean isOneKeyMatch = false;
                boolean isAllMatch = true;
                for (int index = 0; index < buildKeys.length; index++) {
                    String buildKey = buildKeys[index];
                    // SDK_INT is skipped unless it is positive, and fastjson's getIntValue gives 0
                    // for a missing key; a positive value must equal the device's value exactly.
                    if(index == 0){
                        if (jsonObject.getIntValue(buildKey) > 0) {
                            if (jsonObject.getIntValue(buildKey) == Build.VERSION.SDK_INT) {
                                isOneKeyMatch = true;
                            } else {
                                isAllMatch = false;
                                break;
                            }
                        }
                    } else {
                        // Absent or empty strings are skipped. A present one goes to
                        // StringUtils2.matches as the first argument, with the device value
                        // second, and a single miss rejects the whole rule.
                        if (!StringUtils2.isEmpty(jsonObject.getString(buildKey))) {
                            if (StringUtils2.matches(jsonObject.getString(buildKey),getBuildPropValue(buildKey),true)) {
                                isOneKeyMatch = true;
                            }else {
                                isAllMatch = false;
                                break;
                            }
                        }
                    }
                }
                // A rule needs at least one present key and no misses. For example,
                // {"SDK_INT":28,"Build.MODEL":"X"} matches on API 28 when the model check passes,
                // fails on API 29 at the first key, and {} never matches.
                if (isOneKeyMatch && isAllMatch) {
                    L.info("SimulatorChecker", "updateSimulatorJsonMatch true");
                    Config.getInstance(ArkValue.gContext).setBooleanAsync("is_simulator_match", true);
                    return;
                }
            }
        } catch (Exception e) {
            // A parse or access error is logged and falls through to store false.
            L.error("SimulatorChecker", e);
        }
        L.info("SimulatorChecker", "updateSimulatorJsonMatch false");
        Config.getInstance(ArkValue.gContext).setBooleanAsync("is_simulator_match", false);
    }

    public static void logSimulatorInfo() {
        // isSimulator already includes the stored flag, and isSimulatorMatch is logged on its own
        // as well, so the log shows the two apart.
        String simulatorInfo = "isSimulator:" + isSimulator() + ",isSimulatorMatch:" + isSimulatorMatch() +
                ",SDK_INT:" + Build.VERSION.SDK_INT + ",Build.MODEL:" + SystemInfoUtils.getModel() +
                ",Build.FINGERPRINT:" + Build.FINGERPRINT + ",Build.SERIAL:" + SystemInfoUtils.getSerial() +
                ",Build.MANUFACTURER:" + Build.MANUFACTURER + ",Build.BRAND:" + SystemInfoUtils.getBrand() +
                ",Build.DEVICE:" + Build.DEVICE + ",Build.PRODUCT:" + Build.PRODUCT;

        // Written both to Logcat and to the app's L logger.
        Log.i("SimulatorChecker", simulatorInfo);
        L.info("SimulatorChecker", simulatorInfo);
    }
}
