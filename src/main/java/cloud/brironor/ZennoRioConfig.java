/*
 * Keeps static settings for a cloud game session and builds the argument strings sent with it.
 * getOverrideValue prefers the in-memory override set through setOverrideValue and falls back to
 * the stored ConfigStore value. The platform type is chosen from debuggability at each call. Both
 * builders read the public, non-final string fields, so reassigning those fields changes their
 * output.
 */
package cloud.brironor;

import android.text.TextUtils;

import app.virtual.delegate.VirtualContextDelegate;
import app.virtual.delegate.VirtualLogDelegate;

import org.json.JSONException;
import org.json.JSONObject;

import config.ConfigStore;

public class ZennoRioConfig {

    public static String getOverrideValue() {
        // TextUtils.isEmpty treats null and "" alike, so setting either one brings back the stored
        // value.
        if (!TextUtils.isEmpty(overrideValue)) {
            return overrideValue;
        }
        String configValue = ConfigStore.zennoRioValue.get();
        return configValue;
    }

    public static boolean isSupported() {
        return true;
    }

    public static int getPlatformType() {
        if (VirtualContextDelegate.isDebuggable())
            return 0x43;
        else
            return 0x42;
    }

    public static String serviceErrorMessage = "云游戏服务异常，请稍后重试";
    public static String clientType1Json = "{\"client_type\":\"1\"}";
    public static String clientType0Json = "{\"client_type\":\"0\"}";


    public static boolean isTestEnv() {
        return false;
    }

    public static String overrideValue = "";

    public static void setOverrideValue(String value) {
        overrideValue = value;
    }

    public static String screenTypeKey = "screenType";
    public static String screenTypeOn = "1";
    public static String screenTypeOff = "0";
    public static String flagOn = "1";
    public static String flagOff = "0";

    public static String buildScreenTypeJson(boolean isOn, boolean showOrientationGuide) {
        try {
            JSONObject jSONObject = new JSONObject(clientType1Json);
            // The orientation guide replaces the whole object with one whose client_type is "0".
            // For example, (true, true) gives client_type "0" with screenType "1", and (false,
            // false) gives client_type "1" with screenType "0".
            if (showOrientationGuide) {
                jSONObject = new JSONObject(clientType0Json);
            }
            jSONObject.put(screenTypeKey, isOn ? screenTypeOn : screenTypeOff);
            return jSONObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached only after a JSONException, and this fallback carries no screenType.
        return clientType1Json;
    }


    public static String buildAddArgs(int width,int height,int fps,long kbps,String codec,boolean isOn,boolean showOrientationGuide) {
        // Built with plain String.format rather than a JSON library. Every key and value is
        // wrapped in quotes around backslash-escaped quotes, the whole text sits inside an outer
        // pair of quotes, and both flags are written as 1 or 0.
        String addArgs = String.format("\"{\n" +
                "  \"\\\"video\\\"\" : {\n" +
                "    \"\\\"codec\\\"\" : \"\\\"%s\\\"\",\n" +
                "    \"\\\"fps\\\"\" : \"\\\"%s\\\"\",\n" +
                "    \"\\\"width\\\"\" : \"\\\"%s\\\"\",\n" +
                "    \"\\\"height\\\"\" : \"\\\"%s\\\"\",\n" +
                "    \"\\\"kbps\\\"\" : \"\\\"%s\\\"\"\n" +
                "  },\n" +
                "  \"\\\"screenType\\\"\" : \"\\\"%s\\\"\",\n" +
                "  \"\\\"client_type\\\"\" : \"\\\"%s\\\"\"\n" +
                "}\"",codec,fps,width,height,kbps, isOn?1:0,showOrientationGuide?1:0);

        VirtualLogDelegate.info("TelbeRaConstant","getAddArgs result="+ addArgs);
        return addArgs;
    }

}
