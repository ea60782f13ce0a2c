/*
 * Keeps one process-wide table of LiveBeautyKey objects, indexed by name, and serves filtered
 * lists and effect-path lookups from it. The init block fills the table once. It adds plain keys,
 * three keys built with true as the second argument (thin_face, skin, skin_grind), and variant
 * keys whose third argument names thin_face or skin_grind. getVisibleKeys and getFilteredKeys
 * apply different exclusion rules to the same table, while getKeyValue and setKeyValue read and
 * write each key's effect path in place. Every list is built by walking a HashMap, so the order of
 * returned keys is not the insertion order.
 */
package app.beauty8

import com.dallevex.live.beauty.base.bean.LiveBeautyKey

/**
 * 美颜Key注册表
 * 管理所有美颜参数的Key定义和获取
 */
object BeautyKeyRegistry {
    /**
     * Each entry is stored under the same string it was constructed with, so a lookup by name
     * finds the key whose getValue is that name, both for init entries and for keys added by
     * setKeyValue.
     */
    private val keys = HashMap<String, LiveBeautyKey>()
    /**
     * This key is returned by getDefaultKey but is never put in keys, so getKey("face_none")
     * returns null unless setKeyValue has registered that name.
     */
    private val faceNoneKey = LiveBeautyKey("face_none")

    init {
        keys.put(
            "big_eye",
            LiveBeautyKey(
                "big_eye"
            )
        )
        keys.put(
            "shaved_face",
            LiveBeautyKey(
                "shaved_face"
            )
        )
        keys.put(
            "small_face",
            LiveBeautyKey(
                "small_face"
            )
        )
        keys.put(
            "face_chin",
            LiveBeautyKey(
                "face_chin"
            )
        )
        keys.put(
            "thin_nose",
            LiveBeautyKey(
                "thin_nose"
            )
        )
        keys.put(
            "bright_eye",
            LiveBeautyKey(
                "bright_eye"
            )
        )
        keys.put(
            "eye_distance",
            LiveBeautyKey(
                "eye_distance"
            )
        )
        keys.put(
            "eye_angle",
            LiveBeautyKey(
                "eye_angle"
            )
        )
        keys.put(
            "month_frame",
            LiveBeautyKey(
                "month_frame"
            )
        )
        keys.put(
            "hair_line",
            LiveBeautyKey(
                "hair_line"
            )
        )
        keys.put(
            "cheekbone",
            LiveBeautyKey(
                "cheekbone"
            )
        )
        keys.put(
            "black_eye",
            LiveBeautyKey(
                "black_eye"
            )
        )
        keys.put(
            "decree",
            LiveBeautyKey(
                "decree"
            )
        )
        keys.put(
            "shrinking",
            LiveBeautyKey(
                "shrinking"
            )
        )
        keys.put(
            "long_nose_v2",
            LiveBeautyKey(
                "long_nose_v2"
            )
        )
        keys.put(
            "thin_body",
            LiveBeautyKey(
                "thin_body"
            )
        )
        keys.put(
            "lower_jaw_bone",
            LiveBeautyKey(
                "lower_jaw_bone"
            )
        )
        keys.put(
            "sharpness_intensity_v2",
            LiveBeautyKey(
                "sharpness_intensity_v2"
            )
        )
        keys.put(
            "exposure_compensation",
            LiveBeautyKey(
                "exposure_compensation"
            )
        )
        keys.put(
            "thin_face_normal",
            LiveBeautyKey(
                "thin_face_normal"
            )
        )

        keys.put(
            "thin_face",
            LiveBeautyKey(
                "thin_face",
                true
            )
        )
        keys.put(
            "thin_face_natural",
            LiveBeautyKey(
                "thin_face_natural",
                null,
                "thin_face"
            )
        )
        keys.put(
            "thin_face_round_face",
            LiveBeautyKey(
                "thin_face_round_face",
                null,
                "thin_face"
            )
        )
        keys.put(
            "thin_face_long_face",
            LiveBeautyKey(
                "thin_face_long_face",
                null,
                "thin_face"
            )
        )
        keys.put(
            "thin_face_oval_face",
            LiveBeautyKey(
                "thin_face_oval_face",
                null,
                "thin_face"
            )
        )
        keys.put(
            "thin_face_ori_face",
            LiveBeautyKey(
                "thin_face_ori_face",
                null,
                "thin_face"
            )
        )
        keys.put(
            "thin_face_reserve_1",
            LiveBeautyKey(
                "thin_face_reserve_1",
                null,
                "thin_face"
            )
        )
        keys.put(
            "thin_face_reserve_2",
            LiveBeautyKey(
                "thin_face_reserve_2",
                null,
                "thin_face"
            )
        )
        keys.put(
            "thin_face_reserve_3",
            LiveBeautyKey(
                "thin_face_reserve_3",
                null,
                "thin_face"
            )
        )
        keys.put(
            "thin_face_reserve_4",
            LiveBeautyKey(
                "thin_face_reserve_4",
                null,
                "thin_face"
            )
        )
        keys.put(
            "thin_face_reserve_5",
            LiveBeautyKey(
                "thin_face_reserve_5",
                null,
                "thin_face"
            )
        )
        keys.put(
            "skin",
            LiveBeautyKey(
                "skin",
                true
            )
        )
        keys.put(
            "skin_white",
            LiveBeautyKey(
                "skin_white",
                null,
                "skin"
            )
        )
        keys.put(
            "skin_liangfu",
            LiveBeautyKey(
                "skin_liangfu",
                null,
                "skin"
            )
        )
        keys.put(
            "skin_ziran",
            LiveBeautyKey(
                "skin_ziran",
                null,
                "skin"
            )
        )
        keys.put(
            "skin_fenbai",
            LiveBeautyKey(
                "skin_fenbai",
                null,
                "skin"
            )
        )
        keys.put(
            "skin_grind",
            LiveBeautyKey(
                "skin_grind",
                true
            )
        )
        // The skin_grind variants take a fourth string argument that differs per variant; every
        // other entry passes at most three arguments.
        keys.put(
            "skin_grind_normal",
            LiveBeautyKey(
                "skin_grind_normal",
                null,
                "skin_grind",
                "HBKSkinGrindRenderType3"
            )
        )
        keys.put(
            "skin_grind_texture",
            LiveBeautyKey(
                "skin_grind_texture",
                null,
                "skin_grind",
                "HBKSkinGrindRenderType7"
            )
        )
    }

    /**
     * A null or empty name short-circuits to null; an unregistered name also gives null from the
     * HashMap lookup.
     */
    fun getKey(key: String?): LiveBeautyKey? {
        return if ((key == null || key.isEmpty())) {
            null
        } else keys.get(key)
    }

    fun getVisibleKeys(isSupportExposureComp: Boolean): ArrayList<LiveBeautyKey> {
        val arrayList = ArrayList<LiveBeautyKey>()
        for (entry in keys.entries) {
            val value = entry.value
            // Only keys whose getFatherValue is null or empty are listed, so any key that carries
            // a non-empty parent name is left out.
            if (value.getFatherValue() == null || value.getFatherValue()!!.isEmpty()) {
                // thin_face_normal is always dropped; exposure_compensation is kept only when
                // isSupportExposureComp is true, e.g. false drops it and true keeps it.
                if (value.getValue() != "thin_face_normal" && (("exposure_compensation" != value.getValue()) || isSupportExposureComp)) {
                    arrayList.add(value)
                }
            }
        }
        return arrayList
    }

    /**
     * Returns a fresh list on each call, so callers may change the list without touching the
     * table, but the LiveBeautyKey objects in it are the same shared instances whose effect path
     * setKeyValue updates.
     */
    fun getAllKeys(): ArrayList<LiveBeautyKey> {
        val arrayList = ArrayList<LiveBeautyKey>()
        for (entry in keys.entries) {
            arrayList.add(entry.value)
        }
        return arrayList
    }

    /**
     * Uses the same null and empty guard as getKey, and the result is whatever the key's
     * getEffectPath returns; setKeyValue replaces that value.
     */
    fun getKeyValue(key: String?): String? {
        val liveBeautyKey =
            if (key == null || key.isEmpty()) null else keys.get(key)
        if (liveBeautyKey == null) {
            return null
        }
        return liveBeautyKey.getEffectPath()
    }

    /**
     * Always returns the same instance; isSameKey still compares keys by getValue rather than by
     * identity.
     */
    fun getDefaultKey(): LiveBeautyKey {
        return faceNoneKey
    }

    fun isSameKey(key: LiveBeautyKey?, key2: LiveBeautyKey?): Boolean {
        // Compares names only; two null keys compare equal, because both sides of the comparison
        // are then null.
        return key?.getValue() == key2?.getValue()
    }

    fun isSameKeyName(key: String, key2: LiveBeautyKey?): Boolean {
        // A null key2 gives false, since key itself cannot be null.
        return key == key2?.getValue()
    }

    /**
     * Unlike getVisibleKeys, this keeps variant keys and thin_face_normal; it always drops
     * exposure_compensation and drops thin_body when shouldShowBigHead is false.
     */
    fun getFilteredKeys(shouldShowBigHead: Boolean): ArrayList<LiveBeautyKey> {
        val arrayList = ArrayList<LiveBeautyKey>()
        for (entry in keys.entries) {
            if (("exposure_compensation" == entry.value.getValue())) {
                continue
            }
            if (("thin_body" != entry.value.getValue())) {
                arrayList.add(entry.value)
            } else if (shouldShowBigHead) {
                arrayList.add(entry.value)
            }
        }
        return arrayList
    }

    /**
     * For a registered key, value replaces its effect path, and a null value is passed straight to
     * setEffectPath. For an unregistered non-empty key, the first call only adds a new
     * LiveBeautyKey(key) and does not store value; a second call with the same key then sets it.
     * Null or empty keys are ignored.
     */
    fun setKeyValue(key: String?, value: String?) {
        if (key != null) {
            if (!key.isEmpty()) {
                if (keys.containsKey(key)) {
                    val liveBeautyKey: LiveBeautyKey? = keys.get(key)
                    liveBeautyKey?.setEffectPath(value)
                } else {
                    keys.put(key, LiveBeautyKey(key))
                }
            }
        }
    }
}
