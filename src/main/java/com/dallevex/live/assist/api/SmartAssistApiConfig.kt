/*
 * Persists smart assist settings in a Config store that is separate for each login uid. The
 * settings are the layout type, a cartoon field control path, a JSON-encoded SmartFigureConfig,
 * and one AssistLayoutConfig for each layout type. Layout reads and writes always use the current
 * assistLayoutType, so changing the type changes which saved layout is seen. smartAssistConfig is
 * returned only while a layout exists for that type.
 */
package com.dallevex.live.assist.api

import android.text.TextUtils

import com.duowan.auk.ArkValue
import com.duowan.auk.util.Config
import com.google.gson.Gson
import com.dallevex.component.login.api.LoginApi

object SmartAssistApiConfig {
    /**
     * Format key, so the layout type "theme" gives "assist_layout_theme" and each type keeps its
     * own saved layout.
     */
    private const val ASSIST_LAYOUT = "assist_layout_%s"
    private const val ASSIST_LAYOUT_TYPE = "assist_layout_type"
    private const val SMART_CARTOON_CONFIG = "smart_cartoon_config"
    private const val SMART_VIRTUAL_CONFIG_NAME = "smart_virtual_config_name"

    const val AI_CARTOON_FIELD_CONTROL_PATH = "ai_cartoon_field_control_path"
    const val ASSIST_LAYOUT_TYPE_NORMAL = "normal"
    const val ASSIST_LAYOUT_TYPE_THEME = "theme"

    @JvmStatic
    fun getConfig(): com.duowan.auk.util.Config {
        // The store name joins the constant, the last login uid and the value of
        // ArkValue.debuggable(), so each user gets separate settings. The store is looked up again
        // on every call.
        return com.duowan.auk.util.Config.getInstance(
            ArkValue.gContext,
            SMART_VIRTUAL_CONFIG_NAME + LoginApi.getLastLoginUid() + ArkValue.debuggable()
        )
    }

    @JvmStatic
    var assistLayoutType: String
        get() = getConfig().getString(ASSIST_LAYOUT_TYPE, ASSIST_LAYOUT_TYPE_NORMAL)
        set(type) {
            getConfig().setStringAsync(ASSIST_LAYOUT_TYPE, type)
        }

    @JvmStatic
    var cartoonFieldControl: String
        get() = getConfig().getString(AI_CARTOON_FIELD_CONTROL_PATH, "")
        set(filePath) {
            getConfig().setString(AI_CARTOON_FIELD_CONTROL_PATH, filePath)
        }

    @JvmStatic
    val isHaveAssist: Boolean
        get() = smartAssistConfig != null

    @JvmStatic
    var smartAssistConfig: SmartFigureConfig?
        get() {
            var config: SmartFigureConfig? = null
            val json: String = getConfig().getString(SMART_CARTOON_CONFIG, "")
            if (!TextUtils.isEmpty(json)) {
                try {
                    // A malformed JSON string is swallowed by the catch below, and null is
                    // returned.
                    config = Gson().fromJson(json, SmartFigureConfig::class.java)
                    // only valid when a layout has been saved
                    if (assistLayout == null) {
                        config = null
                    }
                } catch (e: Exception) {
                    // parse exception
                }
            }
            return config
        }
        set(config) {
            // A null config is stored as an empty string, which the getter reads back as no
            // config.
            val json = if (config != null) Gson().toJson(config) else ""
            getConfig().setString(SMART_CARTOON_CONFIG, json)
        }

    @JvmStatic
    fun getSmartAssistConfigIgnoreLayout(): SmartFigureConfig? {
        // Parses the same stored JSON as the getter but skips the saved-layout check, so it still
        // returns the config when no layout exists for the current type.
        var config: SmartFigureConfig? = null
        val json: String = getConfig().getString(SMART_CARTOON_CONFIG, "")
        if (!TextUtils.isEmpty(json)) {
            try {
                config = Gson().fromJson(json, SmartFigureConfig::class.java)
            } catch (e: Exception) {
                // parse exception
            }
        }
        return config
    }

    @JvmStatic
    val isThemeLayout: Boolean
        get() = ASSIST_LAYOUT_TYPE_THEME == assistLayoutType

    @JvmStatic
    fun setIsThemeLayout(isThemeLayout: Boolean) {
        assistLayoutType = if (isThemeLayout) ASSIST_LAYOUT_TYPE_THEME else ASSIST_LAYOUT_TYPE_NORMAL
    }

    fun getAssistLayout(layoutType: String): AssistLayoutConfig? {
        val json: String = getConfig().getString(String.format(ASSIST_LAYOUT, layoutType), "")
        return if (!TextUtils.isEmpty(json)) {
            // Unlike smartAssistConfig, this parse has no catch, so a malformed stored layout
            // throws to the caller.
            Gson().fromJson(json, AssistLayoutConfig::class.java)
        } else null
    }

    val assistLayout: AssistLayoutConfig?
        get() = getAssistLayout(assistLayoutType)

    fun setAssistLayout(layout: AssistLayoutConfig?): Boolean {
        val json = if (layout != null) Gson().toJson(layout) else ""
        // A null layout writes an empty string, which getAssistLayout later reads as null. The
        // Boolean result is whatever setStringAsync returns.
        return getConfig().setStringAsync(String.format(ASSIST_LAYOUT, assistLayoutType), json)
    }
}
