/*
 * Keeps a lookup table from beauty setting ids to CameraBeautyKey objects, filled once when the
 * object is first used and only read afterwards. Each id is stored under the same string it passes
 * to the CameraBeautyKey constructor. Callers resolve ids through findKey, and getNoneKey hands
 * out one shared "face_none" instance that is kept outside the table.
 */
package beauty

import com.dallevex.gallery.base.bean.CameraBeautyKey

import java.util.HashMap

object BeautyKeyRegistry {
    /**
     * Written only in the init block below; after that, findKey only reads from it.
     */
    private val beautyKeys = HashMap<String, CameraBeautyKey>()
    /**
     * Not placed in beautyKeys, so findKey("face_none") returns null, and getNoneKey is the only
     * way to reach this instance.
     */
    private val faceNoneKey: CameraBeautyKey

    init {
        beautyKeys["white"] = CameraBeautyKey("white")                      // 美白
        beautyKeys["dermabrasion"] = CameraBeautyKey("dermabrasion")        // 磨皮
        beautyKeys["big_eye"] = CameraBeautyKey("big_eye")                  // 大眼
        // The only base entry built with a second argument (true); all the others use the
        // single-argument constructor.
        beautyKeys["thin_face"] = CameraBeautyKey("thin_face", true)        // 瘦脸
        beautyKeys["shaved_face"] = CameraBeautyKey("shaved_face")          // 削脸
        beautyKeys["small_face"] = CameraBeautyKey("small_face")            // 小脸
        beautyKeys["face_chin"] = CameraBeautyKey("face_chin")              // 脸下巴
        beautyKeys["thin_nose"] = CameraBeautyKey("thin_nose")              // 瘦鼻
        beautyKeys["bright_eye"] = CameraBeautyKey("bright_eye")            // 亮眼
        beautyKeys["eye_distance"] = CameraBeautyKey("eye_distance")        // 眼距
        beautyKeys["eye_angle"] = CameraBeautyKey("eye_angle")              // 眼角
        beautyKeys["month_frame"] = CameraBeautyKey("month_frame")          // 嘴巴框
        beautyKeys["long_nose"] = CameraBeautyKey("long_nose")              // 长鼻
        beautyKeys["hair_line"] = CameraBeautyKey("hair_line")              // 发际线
        beautyKeys["cheekbone"] = CameraBeautyKey("cheekbone")              // 颧骨
        beautyKeys["black_eye"] = CameraBeautyKey("black_eye")              // 祛黑眼圈
        beautyKeys["decree"] = CameraBeautyKey("decree")
        beautyKeys["shrinking"] = CameraBeautyKey("shrinking")              // 减腮帮
        beautyKeys["long_nose_v2"] = CameraBeautyKey("long_nose_v2")        // 鼻子长度 v2
        beautyKeys["thin_body"] = CameraBeautyKey("thin_body")              // 瘦身
        beautyKeys["lower_jaw_bone"] = CameraBeautyKey("lower_jaw_bone")    // 下颚骨
        beautyKeys["sharpness_intensity_v2"] = CameraBeautyKey("sharpness_intensity_v2") // 锐化强度 v2
        beautyKeys["exposure_compensation"] = CameraBeautyKey("exposure_compensation")

        // 瘦脸
        beautyKeys["thin_face_normal"] = CameraBeautyKey("thin_face_normal")

        // Each "thin_face_*" variant from here to reserve_5 passes null and "thin_face" as its
        // extra arguments; "thin_face_normal" above uses the one-argument form instead.
        beautyKeys["thin_face_natural"] = CameraBeautyKey("thin_face_natural", null, "thin_face")
        beautyKeys["thin_face_round_face"] = CameraBeautyKey("thin_face_round_face", null, "thin_face")
        beautyKeys["thin_face_long_face"] = CameraBeautyKey("thin_face_long_face", null, "thin_face")
        beautyKeys["thin_face_oval_face"] = CameraBeautyKey("thin_face_oval_face", null, "thin_face")
        beautyKeys["thin_face_ori_face"] = CameraBeautyKey("thin_face_ori_face", null, "thin_face")
        beautyKeys["thin_face_reserve_1"] = CameraBeautyKey("thin_face_reserve_1", null, "thin_face")
        beautyKeys["thin_face_reserve_2"] = CameraBeautyKey("thin_face_reserve_2", null, "thin_face")
        beautyKeys["thin_face_reserve_3"] = CameraBeautyKey("thin_face_reserve_3", null, "thin_face")
        beautyKeys["thin_face_reserve_4"] = CameraBeautyKey("thin_face_reserve_4", null, "thin_face")
        beautyKeys["thin_face_reserve_5"] = CameraBeautyKey("thin_face_reserve_5", null, "thin_face")

        faceNoneKey = CameraBeautyKey("face_none")
    }

    /**
     * Returns null for a null id, an empty id, or an id not registered above; for example,
     * findKey("thin_face_natural") returns the instance built in init, and findKey("") returns
     * null without touching the map.
     */
    fun findKey(key: String?): CameraBeautyKey? {
        return if (key == null || key.isEmpty()) null else beautyKeys[key]
    }

    fun getNoneKey(): CameraBeautyKey {
        return faceNoneKey
    }
}
