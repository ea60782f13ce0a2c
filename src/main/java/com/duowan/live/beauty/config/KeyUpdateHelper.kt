/*
 * Moves stored settings from older config keys to newer ones lazily, the first time each setting
 * is read. Every getter reads the newest key first and returns any non-empty value it finds there.
 * If the newest key is empty but its marker (the key plus "KeyChangeHelper", a boolean) is set,
 * migration has already run, so the default is returned. Otherwise the older key is read, its
 * value or the default is copied to the new key, and the marker is set. The filter and string
 * getters walk a three-step chain (v0 to v1 to hd), with a separate marker for each step. All
 * reads and writes go through LoginApi.config().
 */
package com.duowan.live.beauty.config

import android.text.TextUtils

import app.device.AppConfig
import app.beauty8.BeautyKeyNames

import com.duowan.auk.util.Config
import com.duowan.auk.util.L
import com.dallevex.component.login.api.LoginApi

/**
 * key变更时的统一处理类
 * */
internal object KeyUpdateHelper {
    /** The object as Java callers reach it. */
    @JvmField
    val instance: KeyUpdateHelper = this

    /**
     * A marker that was never written reads as false, meaning this key has not been migrated yet.
     */
    fun isKeyChanged(key: String): Boolean {
        return getConfig().getBoolean(key + "KeyChangeHelper", false)
    }

    fun setKeyChanged(key: String, changed: Boolean) {
        getConfig().setBooleanAsync(key + "KeyChangeHelper", changed)
    }

    /**
     * Empty strings count as missing. For example, if the new key is empty and unmarked while the
     * old key holds "a", then "a" is written to the new key, the marker is set and "a" is
     * returned.
     */
    fun getStringByKeys(normalValue: String?, newKey: () -> String, oldKey: () -> String): String? {
        var value: String?
        val key = newKey()
        value = getConfig().getString(key, null)
        if (!TextUtils.isEmpty(value)) {
            return value
        }

        // Once the marker is set, the old key is never consulted again, even if the new key is
        // later cleared.
        val b = isKeyChanged(key)
        if (b) {
            return normalValue
        }

        val oldKey = oldKey()
        value = getConfig().getString(oldKey, normalValue)
        getConfig().setStringAsync(key, value)
        setKeyChanged(key, true)
        L.info("KeyChangeHelper", "changeLastMakeupKey v1Key $oldKey($value) -> $key")
        return value
    }

    /**
     * -1 is the "absent" sentinel, so a stored -1 is treated like a missing value. defaultPrefix
     * and oldKey must be non-null, because the !! calls throw otherwise.
     */
    fun getFilterInt(defaultPrefix: String?, oldKey: String?, normalValue: Int, cidUserId: Long): Int {
        var value: Int
        val hdKey = BeautyCacheKeys.getFilterHdKey(defaultPrefix!!, oldKey!!)
        value = getConfig().getInt(hdKey, -1)
        if (value != -1) {
            return value
        }
        if (isKeyChanged(hdKey)) return normalValue
        // A cidUserId of 0 falls back to the current user id from AppConfig.
        val userId = cidUserId.takeIf { it != 0L } ?: AppConfig.getInstance().getUserId()
        val v0Key = BeautyCacheKeys.getFilterKey(defaultPrefix, oldKey)

        val v1Key = BeautyCacheKeys.getFilterScopedKey(defaultPrefix, oldKey, userId)
        val v1 = isKeyChanged(v1Key)
        if (!v1) {
            value = getConfig().getInt(v0Key, -1)
            if (value != -1) {
                L.info("KeyChangeHelper", "changeLastFilterKey v0Key $v0Key($value) -> $v1Key")
                getConfig().setInt(v1Key, value)
            }
            setKeyChanged(v1Key, true)
        }

        // For example, hd reads -1 and is unmarked, v0 holds 3 and v1 is unmarked: v1 is set to 3,
        // read back as 3 and copied to hd, both markers are set, and 3 is returned.
        value = getConfig().getInt(v1Key, normalValue)
        L.info("KeyChangeHelper", "changeLastFilterKey v1Key $v1Key($value) -> $hdKey")
        getConfig().setIntAsync(hdKey, value)
        setKeyChanged(hdKey, true)

        return value
    }

    /**
     * Follows the same three-step chain as getFilterInt, but for strings, with an empty string
     * treated as missing and only non-empty v0 values copied.
     */
    fun getStringData(key: String, normalValue: String?, cidUserId: Long): String? {
        var value: String?
        val hdKey = BeautyCacheKeys.getHdScopedKey(key)
        value = getConfig().getString(hdKey, null)
        if (!TextUtils.isEmpty(value)) {
            return value
        }
        if (isKeyChanged(hdKey)) {
            return normalValue
        }
        val userId = cidUserId.takeIf { it != 0L } ?: AppConfig.getInstance().getUserId()
        val v0Key = BeautyCacheKeys.getUserFaceScopedKey(key, userId)
        val v1Key = BeautyCacheKeys.getUserScopedKey(key, userId)
        val v1 = isKeyChanged(v1Key)
        if (!v1) {
            value = getConfig().getString(v0Key, null)
            if (!TextUtils.isEmpty(value)) {
                L.info("KeyChangeHelper", "changeLastFilterKey v0Key $v0Key($value) -> $v1Key")
                getConfig().setString(v1Key, value)
            }
            setKeyChanged(v1Key, true)
        }
        value = getConfig().getString(v1Key, normalValue)
        getConfig().setStringAsync(hdKey, value)
        setKeyChanged(hdKey, true)
        L.info("KeyChangeHelper", "changeLastFilterKey v1Key $v1Key($value) -> $hdKey")

        return value
    }

    /**
     * A single-step int migration; the caller supplies the mappings from key to the new and old
     * key names, and -1 again means absent.
     */
    fun getIntData(key: String, defaultValue: Int, newKey: (String) -> String, oldKey: (String) -> String): Int {
        var value: Int
        val hdWhitenKey = newKey(key)
        value = getConfig().getInt(hdWhitenKey, -1)
        if (value != -1) {
            return value
        }
        val hasChanged = isKeyChanged(hdWhitenKey)
        if (hasChanged) return defaultValue
        val oldWhitenKey = oldKey(key)
        value = getConfig().getInt(oldWhitenKey, defaultValue)
        getConfig().setIntAsync(hdWhitenKey, value)
        setKeyChanged(hdWhitenKey, true)
        L.info("KeyChangeHelper", "changeIntData v1Key $oldWhitenKey($value) -> $hdWhitenKey")

        return value
    }

    fun getMakeupValue(defaultValue: String?): String? {
        return getStringByKeys(defaultValue, BeautyCacheKeys::getNewMakeupKey, BeautyCacheKeys::getLastMakeupKey)
    }

    fun getMakeupPercent(key: String, defaultValue: Int): Int {
        return getIntData(key, defaultValue, BeautyCacheKeys::getNewMakeupPercentKey, BeautyCacheKeys::getLastMakeupPercentKey)
    }

    /**
     * Moves a beauty setting from an int stored under old key names to a string under v2Key. The
     * v0 key includes AppConfig's key flag, and the v1 key is per user.
     */
    fun getBeautyString(type: String?, oldType: String?, suffixKey: String?, defaultValue: String): String? {
        val v2Key = BeautyConfigKeys.buildUserKeyNoPrefix(type, suffixKey)
        val string = getConfig().getString(v2Key, null)
        if (!TextUtils.isEmpty(string)) {
            return string
        }
        val hasChanged = isKeyChanged(v2Key)
        if (hasChanged) {
            return defaultValue
        }
        val v0Key = BeautyConfigKeys.buildKeyWithFlag(oldType, "", AppConfig.getInstance().getKeyFlag())
        val v1Key = BeautyConfigKeys.buildUserKeyNoPrefix(oldType, "")
        val b = isKeyChanged(v1Key)
        if (!b) {
            val value1 = getConfig().getInt(v0Key, -1)
            if (value1 != -1) {
                getConfig().setInt(v1Key, value1)
            }
            setKeyChanged(v1Key, true)
        }

        val value2 = getConfig().getInt(v1Key, -1)
        // The stored int, or -1 if there is none, is mapped to a name; when the name is empty,
        // defaultValue is saved and returned instead.
        val changeBeautyKeyIntToStr = BeautyKeyNames.getKeyName(value2)
        val value = if (!TextUtils.isEmpty(changeBeautyKeyIntToStr)) {
            changeBeautyKeyIntToStr
        } else {
            defaultValue
        }
        getConfig().setStringAsync(v2Key, value)
        setKeyChanged(v2Key, true)
        L.info("KeyChangeHelper", "changeBeautyKeyIntToStr $v1Key($value) -> $v2Key")
        return value
    }

    /**
     * Every read and write in this helper goes through this single store.
     */
    fun getConfig(): Config {
        return LoginApi.config()
    }
}
