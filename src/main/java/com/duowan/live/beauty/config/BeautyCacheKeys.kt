/*
 * Builds the per-user string keys under which beauty, filter and makeup settings are cached. Each
 * key joins a base name, the logged-in user's lUid and flags read at call time. Each flag is a
 * Long 1 or 2 rendered through unary minus, so it appears as "-1" or "-2". The debuggable flag is
 * in every builder, the test-environment flag only in some, and HD mode adds a trailing "-HD" in
 * most. The same arguments therefore give different keys when build type, environment, HD mode or
 * login change. The last five functions name the old and new keys used when moving stored values.
 */
package com.duowan.live.beauty.config

import app.config7.SwitchProperties
import app.device.AppConfig
import com.duowan.auk.ArkValue
import com.dallevex.live.common.api.BaseApi

/**
 * 美颜配置缓存键名构建工具
 */
object BeautyCacheKeys {
    /** The object as Java callers reach it. */
    @JvmField
    val instance: BeautyCacheKeys = this

    /**
     * Example: key "k", uid 123, sex 1 on a debuggable build in HD mode gives "k123-1-1-HD". Sex 0
     * has no minus because -0L is 0, so outside HD mode it gives "k1230-1".
     */
    fun getUserScopedKey(key: String, sex: Long): String {
        val scenario = if (ArkValue.debuggable()) 1L else 2L
        return "$key${BaseApi.getUserId().lUid}${-sex}${-scenario}${if (BeautyConfigManager.getInstance().isHDMode()) "-HD" else ""}"
    }

    fun getFilterScopedKey(key: String, beautyFilterId: String, sex: Long): String {
        val env = if (AppConfig.getInstance().isTestEnv()) 1L else 2L
        val scenario = if (ArkValue.debuggable()) 1L else 2L
        // Here env comes before the filter id and sex follows the HD suffix. A release, production
        // build with filter "f1", sex 1 and no HD gives "k123-2f1-2-1".
        return "$key${BaseApi.getUserId().lUid}${-env}$beautyFilterId${-scenario}${if (BeautyConfigManager.getInstance().isHDMode()) "-HD" else ""}${-sex}"
    }

    fun getMakeupTypeKey(): String {
        val env = if (AppConfig.getInstance().isTestEnv()) 1L else 2L
        val scenario = if (ArkValue.debuggable()) 1L else 2L
        // This key and getMakeupProgressKey carry the test-environment flag and never the HD
        // suffix. getLastMakeupKey and getLastMakeupPercentKey return them as the pre-HD names.
        return "beauty_makeup_type${BaseApi.getUserId().lUid}${-env}${-scenario}"
    }

    fun getMakeupProgressKey(makeupTypeId: String): String {
        val env = if (AppConfig.getInstance().isTestEnv()) 1L else 2L
        val scenario = if (ArkValue.debuggable()) 1L else 2L
        return "beauty_makeup_type_progress${BaseApi.getUserId().lUid}${-env}${-scenario}$makeupTypeId"
    }

    fun getHdScopedKey(key: String): String {
        val scenario = if (ArkValue.debuggable()) 1L else 2L
        return "$key${BaseApi.getUserId().lUid}${-scenario}${if (BeautyConfigManager.getInstance().isHDMode()) "-HD" else ""}"
    }

    fun getFilterHdKey(key: String, beautyFilterId: String): String {
        val scenario = if (ArkValue.debuggable()) 1L else 2L
        return "$key${BaseApi.getUserId().lUid}$beautyFilterId${-scenario}${if (BeautyConfigManager.getInstance().isHDMode()) "-HD" else ""}"
    }

    fun getIdKey(key: String): String {
        val scenario = if (ArkValue.debuggable()) 1L else 2L
        // The literal "id" sits between the base name and the uid, which keeps these keys apart
        // from getHdScopedKey's keys for the same base name.
        return "${key}id${BaseApi.getUserId().lUid}${-scenario}${if (BeautyConfigManager.getInstance().isHDMode()) "-HD" else ""}"
    }

    fun getMakeupTypeHdKey(): String {
        val scenario = if (ArkValue.debuggable()) 1L else 2L
        return "beauty_makeup_type${BaseApi.getUserId().lUid}${-scenario}${if (BeautyConfigManager.getInstance().isHDMode()) "-HD" else ""}"
    }

    fun getMakeupProgressHdKey(makeupTypeId: String): String {
        val scenario = if (ArkValue.debuggable()) 1L else 2L
        // makeupTypeId goes before the HD suffix here, while getMakeupProgressKey appends it last.
        return "beauty_makeup_type_progress${BaseApi.getUserId().lUid}${-scenario}$makeupTypeId${if (BeautyConfigManager.getInstance().isHDMode()) "-HD" else ""}"
    }

    fun getUserFaceScopedKey(key: String, sex: Long): String {
        // 开关值为 0 时取 -2，其余（含空值）取 -1
        val scenario = if (SwitchProperties.retryCount.get() == 0) 2L else 1L
        val scenario2 = if (ArkValue.debuggable()) 1L else 2L
        // The switch-derived flag is inserted right after the uid, ahead of sex and the debuggable
        // flag.
        return "$key${BaseApi.getUserId().lUid}${-scenario}${-sex}${-scenario2}${if (BeautyConfigManager.getInstance().isHDMode()) "-HD" else ""}"
    }

    fun getFilterFaceScopedKey(key: String, beautyFilterId: String): String {
        val env = if (AppConfig.getInstance().isTestEnv()) 1L else 2L
        val scenario = if (SwitchProperties.retryCount.get() == 0) 2L else 1L
        val scenario2 = if (ArkValue.debuggable()) 1L else 2L
        return "$key${BaseApi.getUserId().lUid}${-env}${-scenario}$beautyFilterId${-scenario2}${if (BeautyConfigManager.getInstance().isHDMode()) "-HD" else ""}"
    }

    // The names the key migration uses: the oldest filter key, and the new (HD-scoped) and last
    // makeup keys.
    fun getFilterKey(key: String, beautyFilterId: String): String =
        BeautyConfigKeys.buildKeyWithoutPrefix(key, beautyFilterId)

    fun getNewMakeupKey(): String = getMakeupTypeHdKey()

    fun getLastMakeupKey(): String = getMakeupTypeKey()

    fun getNewMakeupPercentKey(makeupTypeId: String): String = getMakeupProgressHdKey(makeupTypeId)

    fun getLastMakeupPercentKey(makeupTypeId: String): String = getMakeupProgressKey(makeupTypeId)
}
