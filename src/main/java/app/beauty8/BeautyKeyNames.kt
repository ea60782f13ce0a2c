/*
 * Maps an integer beauty key type to the string name used as a key elsewhere, for example in
 * BeautyKeyRegistry, through a fixed when table with no state. Types that are not listed fall
 * through to an empty string, including 3, 21, negatives and anything above 37.
 */
package app.beauty8

/**
 * 美颜参数key名称映射
 */
object BeautyKeyNames {
    /**
     * Some names returned here, such as "reset", "white" and "dermabrasion", have no entry in
     * BeautyKeyRegistry's map, so passing them to getKey there yields null.
     */
    fun getKeyName(keyType: Int): String {
        return when (keyType) {
            0 -> "reset"
            1 -> "face_none"
            2 -> "thin_face_back"
            4 -> "thin_face_natural"
            5 -> "thin_face_round_face"
            6 -> "thin_face_long_face"
            7 -> "thin_face_oval_face"
            8 -> "exposure_compensation"
            9 -> "white"
            10 -> "dermabrasion"
            11 -> "big_eye"
            12 -> "thin_face"
            13 -> "shaved_face"
            14 -> "small_face"
            15 -> "face_chin"
            16 -> "thin_nose"
            17 -> "bright_eye"
            18 -> "eye_distance"
            19 -> "eye_angle"
            20 -> "month_frame"
            22 -> "hair_line"
            23 -> "cheekbone"
            24 -> "black_eye"
            25 -> "decree"
            26 -> "shrinking"
            27 -> "long_nose_v2"
            28 -> "thin_body"
            29 -> "lower_jaw_bone"
            30 -> "sharpness_intensity_v2"
            31 -> "filter_none"
            32 -> "thin_face_reserve_1"
            33 -> "thin_face_reserve_2"
            34 -> "thin_face_reserve_3"
            35 -> "thin_face_reserve_4"
            36 -> "thin_face_reserve_5"
            37 -> "thin_face_ori_face"
            else -> ""
        }
    }
}
