/*
 * Stores per-user beauty and effect settings in the Config returned by LoginApi.config(), through
 * static getter and setter pairs. Most keys are built as a fixed prefix, then the user id, then -1
 * in debuggable builds or -2 otherwise, then the effect id where one is taken, so users, build
 * types and effects each get their own value. The disk flag key has no user id. The extension bean
 * is stored as Gson JSON, and each getter has a default for when the key is missing.
 */
package app.ixnovan.prefs;

import android.text.TextUtils;

import com.duowan.auk.ArkValue;
import com.duowan.auk.util.Config;
import com.google.gson.Gson;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.live.beauty.ixnovan.bean.IxnoVanExtensionBean;
import com.dallevex.live.common.api.BaseApi;

public class IxnoVanPrefs {

    public static Config getConfig() {
        return LoginApi.config();
    }

    /**
     * get ai widget扩展字段信息
     *
     */
    public static IxnoVanExtensionBean getIxnoVanExtension(String effectId) {
        // Example: prefix plus uid 123, then -1 and effect "e7", gives
        // "key_ai_widget_extension123-1e7"; the setter must build exactly the same string.
        String key = "key_ai_widget_extension" + BaseApi.getUserId().lUid;
        int isDebug = ArkValue.debuggable() ? -1 : -2;
        key = key + isDebug + effectId;
        String json = getConfig().getString(key, "");
        // A missing key, or one cleared by setIxnoVanExtension(null), yields a fresh bean rather
        // than null.
        if (TextUtils.isEmpty(json)) {
            return new IxnoVanExtensionBean();
        } else {
            // Malformed stored JSON makes Gson throw JsonSyntaxException out of this getter.
            return new Gson().fromJson(json, IxnoVanExtensionBean.class);
        }
    }

    /**
     * 获取用户输入的自定义text文字
     *
     */
    public static String getCustomText() {
        int isDebug = ArkValue.debuggable() ? -1 : -2;
        String key = "key_custom_text" + BaseApi.getUserId().lUid + isDebug;
        String text = getConfig().getString(key, "");
        return text;
    }

    /**
     * 获取美颜滤镜
     *
     */
    public static int getBeautyFilter(String effectId) {
        int isDebug = ArkValue.debuggable() ? -1 : -2;
        String key = "key_effect_beauty_fliter" + BaseApi.getUserId().lUid + isDebug + effectId;
        // Defaults to 70 when unset.
        return getConfig().getInt(key, 70);
    }

    /**
     * 获取美妆
     *
     */
    public static int getBeautyMakeup(String effectId) {
        int isDebug = ArkValue.debuggable() ? -1 : -2;
        String key = "key_effect_beauty_makeup" + BaseApi.getUserId().lUid + isDebug + effectId;
        // Defaults to 50 when unset.
        return getConfig().getInt(key, 50);
    }

    /**
     * 获取是否落盘
     */
    public static boolean getIxnoVanDisk() {
        // Shared across users: only the build-type suffix is appended.
        String key = "key_ai_widget_diskv2";
        int isDebug = ArkValue.debuggable() ? -1 : -2;
        key = key + isDebug;
        return getConfig().getBoolean(key, false);
    }

    public static int getTextEffectExtension() {
        int isDebug = ArkValue.debuggable() ? -1 : -2;
        String key = "key_text_effect_extension" + BaseApi.getUserId().lUid + isDebug;
        // Defaults to -1 when unset.
        return getConfig().getInt(key, -1);
    }


    /**
     * set ai widget扩展字段信息
     *
     */
    public static void setIxnoVanExtension(String effectId, IxnoVanExtensionBean ixnoVanExtensionBean) {
        String key = "key_ai_widget_extension" + BaseApi.getUserId().lUid;
        int isDebug = ArkValue.debuggable() ? -1 : -2;
        key = key + isDebug + effectId;
        // null is stored as an empty string, which getIxnoVanExtension turns back into a fresh
        // bean.
        if (ixnoVanExtensionBean == null) {
            getConfig().setString(key, "");
        } else {
            String json = new Gson().toJson(ixnoVanExtensionBean);
            getConfig().setString(key, json);
        }
    }

    /**
     * 设置用户的自定义的文字信息
     *
     */
    public static void setCustomText(String sign) {
        int isDebug = ArkValue.debuggable() ? -1 : -2;
        String key = "key_custom_text" + BaseApi.getUserId().lUid + isDebug;
        getConfig().setString(key, sign);
    }

    /**
     * 设置美颜滤镜
     *
     */
    public static void setBeautyFilter(String effectId, int value) {
        int isDebug = ArkValue.debuggable() ? -1 : -2;
        // The prefix must match getBeautyFilter's string exactly, spelling included, or the value
        // is never read back.
        String key = "key_effect_beauty_fliter" + BaseApi.getUserId().lUid + isDebug + effectId;
        getConfig().setInt(key, value);
    }

    /**
     * 设置美妆
     *
     */
    public static void setBeautyMakeup(String effectId, int value) {
        int isDebug = ArkValue.debuggable() ? -1 : -2;
        String key = "key_effect_beauty_makeup" + BaseApi.getUserId().lUid + isDebug + effectId;
        getConfig().setInt(key, value);
    }

    /**
     * 设置是否落盘
     */
    public static void setIxnoVanDisk(boolean disk) {
        String key = "key_ai_widget_diskv2";
        int isDebug = ArkValue.debuggable() ? -1 : -2;
        key = key + isDebug;
        getConfig().setBoolean(key, disk);
    }

    public static void setTextEffectExtension(int element) {
        int isDebug = ArkValue.debuggable() ? -1 : -2;
        String key = "key_text_effect_extension" + BaseApi.getUserId().lUid + isDebug;
        getConfig().setInt(key, element);
    }

}
