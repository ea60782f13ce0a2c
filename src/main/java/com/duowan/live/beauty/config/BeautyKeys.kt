/*
 * Resolves and saves the selected level of three beauty groups: whitening, smoothing and thin
 * face, each named by a father value ("skin", "skin_grind", "thin_face"). Reads go through the
 * LoginApi config store, and a saved level id is looked up in BeautyKeyRegistry. When nothing
 * usable is saved, a default chosen by HD mode is written back. Thin face keeps two stores: an
 * older prefixed key for reserve levels and a V2 key for the rest. saveThinFaceValue clears the
 * older key so that getThinFaceBeautyKey, which checks it first, falls through to V2.
 */
package com.duowan.live.beauty.config

import android.text.TextUtils
import app.beauty7.BeautyConfig
import app.beauty8.BeautyKeyRegistry
import app.config7.SwitchProperties
import app.device.AppConfig
import com.duowan.auk.util.Config
import com.duowan.auk.util.L
import com.duowan.live.beauty.face.BeautyFaceManager
import com.dallevex.component.login.api.LoginApi
import com.dallevex.live.beauty.base.bean.LiveBeautyKey

object BeautyKeys {

    fun getConfig(): Config {
        return LoginApi.config()
    }

    /**
     * 美白
     */
    @JvmStatic
    fun getSkinBeautyKey(): LiveBeautyKey? {
        val key = getOrCreateBeautyKey(
            "key_beauty_skin",
            "white",
            "skin",
            "skin_white"
        )
        // Filter setup runs after the key is resolved, so it happens even when the key comes back
        // null.
        BeautyConfig.initSkinFilters()
        return key
    }

    /**
     * 磨皮
     */
    @JvmStatic
    fun getSkinGrindBeautyKey(): LiveBeautyKey? {
        return getOrCreateBeautyKey(
            "key_beauty_skin_grind",
            "dermabrasion",
            "skin_grind",
            "skin_grind_normal"
        )
    }

    /**
     * 瘦脸
     * 优先读取旧键保存的档位，没有时读取 V2 键
     */
    @JvmStatic
    fun getThinFaceBeautyKey(): LiveBeautyKey? {
        val thinFaceOldVersion: LiveBeautyKey? = run {
            // This key is built with the app key prefix, unlike the unprefixed V2 key, and
            // saveThinFaceValue writes reserve ids to it.
            val string = BeautyConfigKeys.buildUserKey("key_beauty_thin_face", "", AppConfig.getInstance().getKeyPrefix())
            val getValue = getConfig().getString(string, "")
            if (!TextUtils.isEmpty(getValue)) {
                // This can still be null when the saved id is unknown to the registry, which sends
                // control on to the V2 lookup.
                BeautyKeyRegistry.getKey(getValue)
            } else {
                null
            }
        }
        if (thinFaceOldVersion != null) {
            // 缺少特效路径时开启人脸检测
            if (thinFaceOldVersion.effectPath.isNullOrEmpty()) {
                // Detection is turned on before the fallback below is returned, so a missing path
                // still enables it.
                BeautyFaceManager.getInstance().enableFaceDetect()
            }
            // 防御不测
            if (thinFaceOldVersion.effectPath.isNullOrEmpty()) {
                L.error(BeautyConfigStore.logTag, "beautyTypeThinFace dynamic ${thinFaceOldVersion.value()} effectPath is null")
                return BeautyKeyRegistry.getKey("thin_face_natural")
            }
            return thinFaceOldVersion
        }
        val thinFaceNewVersion: LiveBeautyKey? = run {
            val value: String? = KeyUpdateHelper
                .getBeautyString(
                    "key_beauty_thin_face_v2",
                    "key_beauty_thin_face",
                    "",
                    "thin_face_natural")
            BeautyKeyRegistry.getKey(value)
        }
        // A missing or unknown V2 value falls back to the natural level, which is itself null if
        // it is not registered.
        return thinFaceNewVersion ?: BeautyKeyRegistry.getKey("thin_face_natural")
    }

    /**
     * 开启人脸检测时取瘦脸档位
     * 关闭时取 thin_face_normal
     */
    @JvmStatic
    fun getThinFaceKeyByFaceDetect(isFaceDetect: Boolean): LiveBeautyKey? {
        val thinKey: LiveBeautyKey?
        if (isFaceDetect) {
            thinKey = getThinFaceBeautyKey()
        } else {
            // With detection off the saved level is ignored and the fixed normal level is used.
            thinKey = BeautyKeyRegistry.getKey("thin_face_normal")
            if (thinKey != null && thinKey.effectPath.isNullOrEmpty()) {
                // 缺少特效路径时重新初始化瘦脸滤镜后再取
                BeautyConfig.initThinFaceFilters(SwitchProperties.faceDetectProperty.get())
                // The key is fetched again after the filters are reinitialised. A null
                // thin_face_normal skips the reinit and is returned as null.
                return BeautyKeyRegistry.getKey("thin_face_normal")
            }
        }
        return thinKey
    }

    @JvmStatic
    fun getBeautyKeyByFatherValue(fatherValue: String): LiveBeautyKey? {
        // Any other father value, including the empty string, gives null without touching storage.
        return if ("skin" == fatherValue) {
            getSkinBeautyKey()
        } else if ("skin_grind" == fatherValue) {
            getSkinGrindBeautyKey()
        } else if ("thin_face" == fatherValue) {
            getThinFaceBeautyKey()
        } else {
            null
        }
    }

    /**
     * The second key of a father value (skin, skin_grind, thin_face) is its selected level key.
     */
    @JvmStatic
    fun hasSecondKey(id: String?): Boolean = isBeautyFatherValue(id)

    /**
     * The id is treated as a father value, so a level id such as "skin_white" also returns null.
     */
    @JvmStatic
    fun getSecondKey(id: String?): LiveBeautyKey? = if (id == null) null else getBeautyKeyByFatherValue(id)

    /**
     * This is true only when the key's own fatherValue equals the given one. A null key or a null
     * father value gives false.
     */
    @JvmStatic
    fun isSecondKeyOf(key: LiveBeautyKey?, fatherValue: String?): Boolean =
        fatherValue != null && matchesFatherValue(key, fatherValue)

    /**
     * Stores secondKey as the selected level of the father value.
     */
    @JvmStatic
    fun bindSecondKey(secondKey: String?, fatherValue: String?) {
        // A null father value makes this do nothing. The level itself may be null and is stored as
        // given.
        if (fatherValue != null) {
            saveValueByFatherValue(secondKey, fatherValue)
        }
    }

    @JvmStatic
    fun getFatherValueById(id: String): String? {
        // The three id sets share no entries, so the order of the tests does not change the
        // result.
        if (isThinFaceId(id)) {
            return "thin_face"
        }
        if (isSkinId(id)) {
            return "skin"
        }
        return if (isSkinGrindId(id)) {
            "skin_grind"
        } else null
    }

    @JvmStatic
    fun matchesFatherValue(key: LiveBeautyKey?, fatherValue: String): Boolean {
        // For a null key, key?.fatherValue is null, which never equals the non-null fatherValue,
        // so the result is false.
        return fatherValue == key?.fatherValue
    }

    @JvmStatic
    fun isBeautyFatherValue(fatherValue: String?): Boolean {
        return fatherValue == "thin_face" || fatherValue == "skin" || fatherValue == "skin_grind"
    }

    @JvmStatic
    fun isSkinKey(key: LiveBeautyKey?): Boolean {
        return (key?.fatherValue == "skin")
    }

    @JvmStatic
    fun isSkinId(id: String?): Boolean {
        id ?: return false
        return when (id) {
            "skin_white",
            "skin_ziran",
            "skin_fenbai",
            "skin_liangfu" -> true
            else -> false
        }
    }

    @JvmStatic
    fun isSkinGrindKey(key: LiveBeautyKey?): Boolean {
        return (key?.fatherValue == "skin_grind")
    }

    @JvmStatic
    fun isSkinGrindId(id: String?): Boolean {
        id ?: return false
        return if (id == "skin_grind_normal"
            || id == "skin_grind_texture") {
            true
        } else {
            false
        }
    }

    @JvmStatic
    fun isThinFaceKey(key: LiveBeautyKey?): Boolean {
        // Unlike isSkinKey and isSkinGrindKey, this tests the key's rawValue against the thin face
        // ids, reserve ids included, not its fatherValue.
        return isThinFaceId(key?.rawValue)
    }

    @JvmStatic
    fun isThinFaceId(id: String?): Boolean {
        id ?: return false
        return when (id) {
            "thin_face_natural",
            "thin_face_ori_face",
            "thin_face_oval_face",
            "thin_face_long_face",
            "thin_face_round_face" -> true
            else -> {
                // 判断此 id 是否为瘦脸保留档位 id
                isThinFaceReserveId(id)
            }
        }
    }

    @JvmStatic
    fun isBeautyFaceId(faceId: String): Boolean {
        return isThinFaceId(faceId) || isSkinId(faceId) || isSkinGrindId(faceId)
    }

    /**
     * 判断此 id 是否为瘦脸保留档位 id
     */
    @JvmStatic
    fun isThinFaceReserveId(id: String?): Boolean {
        if (null == id) {
            return false
        }
        return when (id) {
            "thin_face_reserve_1",
            "thin_face_reserve_2",
            "thin_face_reserve_3",
            "thin_face_reserve_4",
            "thin_face_reserve_5" -> true
            else -> false
        }
    }

    /**
     * 保存美白数值
     */
    @JvmStatic
    fun saveSkinValue(value: String?) {
        // The value is written asynchronously under the unprefixed user key that
        // getOrCreateBeautyKey reads for this group.
        getConfig().setStringAsync(
            BeautyConfigKeys.buildUserKeyNoPrefix(
                "key_beauty_skin",
                ""
            ), value)
    }

    /**
     * 保存磨皮数值
     */
    @JvmStatic
    fun saveSkinGrindValue(value: String?) {
        getConfig().setStringAsync(
            BeautyConfigKeys.buildUserKeyNoPrefix(
                "key_beauty_skin_grind",
                ""
            ), value)
    }

    /**
     * 保存瘦脸数值
     *
     * @param beautyType 瘦脸档位
     */
    @JvmStatic
    fun saveThinFaceKey(beautyType: LiveBeautyKey) {
        saveThinFaceValue(beautyType.value())
    }

    /**
     * 保存瘦脸数值
     *
     * 保留档位写入旧键；其他档位清空旧键并写入 V2 键
     */
    @JvmStatic
    fun saveThinFaceValue(value: String?) {
        // This is the same prefixed key that getThinFaceBeautyKey checks first.
        val memKey = BeautyConfigKeys.buildUserKey(
            "key_beauty_thin_face", "",
            AppConfig.getInstance().getKeyPrefix()
        )
        // Example: "thin_face_reserve_2" goes to the older key, and later reads return it.
        // "thin_face_oval_face" blanks that key and goes to V2, so the older key no longer hides
        // it.
        if (isThinFaceReserveId(value)) {
            // 传入的是保留档位，写入旧键
            getConfig().setString(memKey, value)
        } else {
            // 非保留档位：旧键置空，写入 V2 键
            getConfig().setString(memKey, "")
            getConfig().setStringAsync(
                BeautyConfigKeys.buildUserKeyNoPrefix(
                    "key_beauty_thin_face_v2", ""
                ), value
            )
        }
    }

    /**
     * 按父类型保存数值
     */
    @JvmStatic
    fun saveValueByFatherValue(value: String?, fatherValue: String) {
        // Father values other than these three are ignored without error.
        if ("skin" == fatherValue) {
            saveSkinValue(value)
        } else if ("skin_grind" == fatherValue) {
            saveSkinGrindValue(value)
        } else if ("thin_face" == fatherValue) {
            saveThinFaceValue(value)
        }
    }

    /**
     * key is the base name of the stored level id, and beautyPercent names the stored percent to
     * carry over. defaultValue and hdKey are the levels used when nothing usable is saved.
     */
    fun getOrCreateBeautyKey(
        key: String,
        beautyPercent: String,
        defaultValue: String,
        hdKey: String
    ): LiveBeautyKey? {
        val keySkin = BeautyConfigKeys.buildUserKeyNoPrefix(key, "")
        val value = getConfig().getString(keySkin, "")
        var beautyKey: LiveBeautyKey? = null
        if (!TextUtils.isEmpty(value)) {
            beautyKey = BeautyKeyRegistry.getKey(
                value
            )
        }
        // This branch runs both when nothing is saved and when the saved id is not in the
        // registry. In either case the saved id is overwritten.
        if (beautyKey == null) {
            // 未保存时按画质模式选择默认档位，沿用原幅度并写回
            val skinPercent: Int =
                BeautyConfigStore.getBeautyPercent(
                    beautyPercent
                )
            val v = if (BeautyConfigManager.getInstance().isHDMode) hdKey else defaultValue
            // Example: for whitening in HD mode, the percent stored under "white" is copied to
            // "skin_white", and "skin_white" becomes the saved level.
            BeautyConfigStore.setBeautyPercentValue(v, skinPercent)
            getConfig().setStringAsync(keySkin, v)
            // The result is still null if the default id itself is not registered.
            beautyKey = BeautyKeyRegistry.getKey(v)
        }
        return beautyKey
    }
}
