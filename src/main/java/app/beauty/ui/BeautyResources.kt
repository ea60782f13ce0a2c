/*
 * Maps beauty effect keys to an icon drawable and a display label, using two when tables that list
 * the same keys. getDrawableRes returns the resource id directly. getLabel resolves its string id
 * through the application context held by ArkValue. A key missing from the tables gives 0 for the
 * icon and the raw key text for the label, so callers get a usable value for any key.
 */
package app.beauty.ui

import com.duowan.auk.ArkValue
import com.duowan.live.R

/**
 * Holds no state of its own, so both lookups can be called from list binding code without any
 * setup beyond ArkValue.gContext being available.
 */
object BeautyResources {
    /**
     * Returns 0 for an unknown key, and Android never uses 0 as a valid resource id, so callers
     * can treat 0 as meaning no icon. A key added here should also be added to getLabel, or the
     * item will show its raw key as its label.
     */
    fun getDrawableRes(key: String): Int = when (key) {
        "skin_grind_texture" -> R.drawable.hyzs_beauty_skin_grind_texture
        "face_chin" -> R.drawable.hyzs_beauty_face_chin
        "exposure_compensation" -> R.drawable.hyzs_beauty_fill_light
        "decree" -> R.drawable.hyzs_beauty_decree
        "lower_jaw_bone" -> R.drawable.hyzs_beauty_lower_jow_bone
        "skin_grind" -> R.drawable.hyzs_beauty_skin_grind
        "skin_white" -> R.drawable.hyzs_beauty_skin_white
        "skin_ziran" -> R.drawable.hyzs_beauty_skin_ziran
        "shaved_face" -> R.drawable.hyzs_beauty_shaved_face
        "skin_fenbai" -> R.drawable.hyzs_beauty_skin_fenbai
        "thin_body" -> R.drawable.hyzs_beauty_thin_body
        "thin_face" -> R.drawable.hyzs_beauty_thin_face
        "thin_nose" -> R.drawable.hyzs_beauty_thin_nose
        "eye_distance" -> R.drawable.hyzs_beauty_eye_distance
        "big_eye" -> R.drawable.hyzs_beauty_big_eyes
        "skin" -> R.drawable.hyzs_beauty_skin
        "thin_face_natural" -> R.drawable.hyzs_beauty_type_thin_face_natural
        "white" -> R.drawable.hyzs_beauty_whitening
        "thin_face_ori_face" -> R.drawable.hyzs_beauty_type_thin_face_ori_face
        "dermabrasion" -> R.drawable.hyzs_beauty_grinding_skin
        "hair_line" -> R.drawable.hyzs_beauty_hair_line
        "shrinking" -> R.drawable.hyzs_beauty_shrinking
        "thin_face_oval_face" -> R.drawable.hyzs_beauty_type_thin_face_oval_face
        "cheekbone" -> R.drawable.hyzs_beauty_cheekbones
        "eye_angle" -> R.drawable.hyzs_beauty_eye_angle
        "bright_eye" -> R.drawable.hyzs_beauty_bright_eyes
        "thin_face_long_face" -> R.drawable.hyzs_beauty_type_thin_face_long_face
        "skin_liangfu" -> R.drawable.hyzs_beauty_skin_liangfu
        "skin_grind_normal" -> R.drawable.hyzs_beauty_skin_grind_normal
        "month_frame" -> R.drawable.hyzs_beauty_mouth_frame
        "small_face" -> R.drawable.hyzs_beauty_small_face
        "black_eye" -> R.drawable.hyzs_beauty_black_eye
        "sharpness_intensity_v2" -> R.drawable.hyzs_beauty_sharpness_intensity
        "thin_face_round_face" -> R.drawable.hyzs_beauty_type_thin_face_round_face
        "long_nose_v2" -> R.drawable.hyzs_beauty_nose_scale_v2
        else -> 0
    }

    /**
     * Uses the same key set as getDrawableRes. For example, "thin_face" resolves through
     * R.string.hyzs_beauty_type_thin_face to its localized text, while a key with no entry, such
     * as "unknown_key", is returned unchanged as the label.
     */
    fun getLabel(key: String): String {
        // The when gives 0 for an unmatched key, so the fallback below needs only one comparison
        // instead of a nullable id.
        val labelId = when (key) {
            "skin_grind_texture" -> R.string.hyzs_beauty_type_skin_grind_texture
            "face_chin" -> R.string.hyzs_beauty_type_face_chin
            "exposure_compensation" -> R.string.hyzs_beauty_type_fill_light
            "decree" -> R.string.hyzs_beauty_type_decree
            "lower_jaw_bone" -> R.string.hyzs_beauty_type_lower_jaw_bone
            "skin_grind" -> R.string.hyzs_beauty_type_skin_grind
            "skin_white" -> R.string.hyzs_beauty_type_skin_white
            "skin_ziran" -> R.string.hyzs_beauty_type_skin_ziran
            "shaved_face" -> R.string.hyzs_beauty_type_shaved_face
            "skin_fenbai" -> R.string.hyzs_beauty_type_skin_fenbai
            "thin_body" -> R.string.hyzs_beauty_type_thin_body
            "thin_face" -> R.string.hyzs_beauty_type_thin_face
            "thin_nose" -> R.string.hyzs_beauty_type_thin_nose
            "eye_distance" -> R.string.hyzs_beauty_type_eye_distance
            "big_eye" -> R.string.hyzs_beauty_type_big_eyes
            "skin" -> R.string.hyzs_beauty_type_skin
            "thin_face_natural" -> R.string.hyzs_beauty_type_thin_face_natural
            "white" -> R.string.hyzs_beauty_type_whitening
            "thin_face_ori_face" -> R.string.hyzs_beauty_type_thin_face_ori_face
            "dermabrasion" -> R.string.hyzs_beauty_type_grinding_skin
            "hair_line" -> R.string.hyzs_beauty_type_hair_line
            "shrinking" -> R.string.hyzs_beauty_type_shrinking
            "thin_face_oval_face" -> R.string.hyzs_beauty_type_thin_face_oval_face
            "cheekbone" -> R.string.hyzs_beauty_type_cheekbone
            "eye_angle" -> R.string.hyzs_beauty_type_eye_angle
            "bright_eye" -> R.string.hyzs_beauty_type_bright_eyes
            "thin_face_long_face" -> R.string.hyzs_beauty_type_thin_face_long_face
            "skin_liangfu" -> R.string.hyzs_beauty_type_skin_liangfu
            "skin_grind_normal" -> R.string.hyzs_beauty_type_skin_grind_normal
            "month_frame" -> R.string.hyzs_beauty_type_mouth_frame
            "small_face" -> R.string.hyzs_beauty_type_small_face
            "black_eye" -> R.string.hyzs_beauty_type_black_eye
            "sharpness_intensity_v2" -> R.string.hyzs_beauty_type_sharpness_intensity
            "thin_face_round_face" -> R.string.hyzs_beauty_type_thin_face_round_face
            "long_nose_v2" -> R.string.hyzs_beauty_type_nose_scale_v2
            else -> 0
        }
        // The 0 check avoids calling getString with an id that does not exist, which would throw
        // Resources.NotFoundException. The text is read from gContext at call time, so it follows
        // that context's current locale.
        return if (labelId != 0) ArkValue.gContext.getString(labelId) else key
    }
}
