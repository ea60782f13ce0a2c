/*
 * Translates beauty-parameter keys between the business form, a snake_case raw value such as
 * thin_face_natural, and the SDK's string names. Those names are mostly camelCase
 * (thin_face_natural becomes tfNatural), but several keep the raw value unchanged. getMappedKey
 * and mapKeyName go from raw value to SDK name through a single switch. toBeautyKey goes the other
 * way by string comparison and resolves the result through the BeautyKeyRegistry singleton, so the
 * returned object comes from that registry. isThinFaceKey classifies names that are already
 * mapped, and the class keeps no state, so calls need no order.
 */
package beauty.cloud;

import com.dallevex.live.beauty.base.bean.LiveBeautyKey;

import app.beauty8.BeautyKeyRegistry;

/**
 * 美颜参数 Key 映射工具。
 *
 * 负责在 LiveBeautyKey（业务美颜参数）与 SDK 字符串 key 之间进行互转。
 *
 * 通过 BeautyKeyRegistry 查找 LiveBeautyKey。
 */
public class BeautyKeyMapper {

    /**
     * Returns null for a null key; otherwise it passes the key's raw value through mapKeyName, so
     * a key whose raw value is unknown also yields null.
     */
    public static String getMappedKey(LiveBeautyKey key) {
        if (key == null) {
            return null;
        }
        return mapKeyName(key.getRawValue());
    }

    public static String mapKeyName(String key) {
        // A switch on a null String throws NullPointerException, so null has to be returned before
        // the switch is reached.
        if (key == null) {
            return null;
        }
        // Case labels are raw values and results are SDK names. Several results equal their label
        // (for example, skin_grind returns skin_grind), so a mapped name cannot always be told
        // apart from its raw form.
        switch (key) {
            // The eleven thin_face_* modes all get a tf prefix; toBeautyKey accepts either
            // spelling for exactly these modes.
            case "thin_face_normal":
                return "tfNormal";
            case "thin_face_natural":
                return "tfNatural";
            case "thin_face_round_face":
                return "tfRoundFace";
            case "thin_face_long_face":
                return "tfLongFace";
            case "thin_face_oval_face":
                return "tfOvalFace";
            case "thin_face_ori_face":
                return "tfOriFace";
            case "thin_face_reserve_1":
                return "tfReservedFace1";
            case "thin_face_reserve_2":
                return "tfReservedFace2";
            case "thin_face_reserve_3":
                return "tfReservedFace3";
            case "thin_face_reserve_4":
                return "tfReservedFace4";
            case "thin_face_reserve_5":
                return "tfReservedFace5";
            // Plain thin_face keeps its name, unlike the tf-prefixed modes above, and
            // isThinFaceKey does not count it as a thin-face mode.
            case "thin_face":
                return "thin_face";
            case "big_eye":
                return "bigEye";
            case "shaved_face":
                return "shavedFace";
            case "small_face":
                return "smallFace";
            case "face_chin":
                return "faceChin";
            case "eye_distance":
                // eye_distance is shortened to eyeDisc, and toBeautyKey checks this exact
                // spelling, so the two methods must be edited together.
                return "eyeDisc";
            case "sharpness_intensity_v2":
                // The SDK name here is a different word, not a case change; toBeautyKey maps
                // clarityV2 back to sharpness_intensity_v2.
                return "clarityV2";
            case "month_frame":
                return "monthFrame";
            case "black_eye":
                return "blackEye";
            case "thin_nose":
                return "thinNose";
            case "lower_jaw_bone":
                return "lowerJawBone";
            // The raw value is all lower case, but the SDK name capitalises the B.
            case "cheekbone":
                return "cheekBone";
            case "hair_line":
                return "hairLine";
            case "eye_angle":
                return "eyeAngle";
            case "bright_eye":
                return "brightEye";
            case "decree":
                return "decree";
            case "long_nose_v2":
                return "longNoseV2";
            case "skin_fenbai":
                return "skin_fenbai";
            case "skin_liangfu":
                return "skin_liangfu";
            case "skin_ziran":
                return "skin_ziran";
            case "shrinking":
                return "shrinking";
            case "white":
                return "white";
            case "skin":
                return "skin";
            case "skin_white":
                return "skin_white";
            case "thin_body":
                return "thinBody";
            case "dermabrasion":
                return "dermabrasion";
            case "exposure_compensation":
                return "exposureCompensation";
            case "skin_grind":
                return "skin_grind";
            case "skin_grind_normal":
                return "skin_grind_normal";
            case "skin_grind_texture":
                return "skin_grind_texture";
            // Unknown raw values give null. A new key needs both a case here and a branch in
            // toBeautyKey to make the round trip.
            default:
                return null;
        }
    }

    public static LiveBeautyKey toBeautyKey(String key) {
        // The empty string exits early. Null is not caught here, but it fails every equals test
        // below, because each test is called on a literal, and so reaches the final null.
        if ("".equals(key)) {
            return null;
        }

        // 瘦脸：同时匹配映射后的 key 和原始值。
        if ("tfNormal".equals(key) || "thin_face_normal".equals(key)) {
            // Each thin-face mode accepts both its tf name and its raw value, and both look up the
            // registry entry under the raw value.
            return BeautyKeyRegistry.INSTANCE.getKey("thin_face_normal");
        } else if ("tfNatural".equals(key) || "thin_face_natural".equals(key)) {
            return BeautyKeyRegistry.INSTANCE.getKey("thin_face_natural");
        } else if ("tfRoundFace".equals(key) || "thin_face_round_face".equals(key)) {
            return BeautyKeyRegistry.INSTANCE.getKey("thin_face_round_face");
        } else if ("tfLongFace".equals(key) || "thin_face_long_face".equals(key)) {
            return BeautyKeyRegistry.INSTANCE.getKey("thin_face_long_face");
        } else if ("tfOvalFace".equals(key) || "thin_face_oval_face".equals(key)) {
            return BeautyKeyRegistry.INSTANCE.getKey("thin_face_oval_face");
        } else if ("tfOriFace".equals(key) || "thin_face_ori_face".equals(key)) {
            return BeautyKeyRegistry.INSTANCE.getKey("thin_face_ori_face");
        } else if ("tfReservedFace1".equals(key) || "thin_face_reserve_1".equals(key)) {
            return BeautyKeyRegistry.INSTANCE.getKey("thin_face_reserve_1");
        } else if ("tfReservedFace2".equals(key) || "thin_face_reserve_2".equals(key)) {
            return BeautyKeyRegistry.INSTANCE.getKey("thin_face_reserve_2");
        } else if ("tfReservedFace3".equals(key) || "thin_face_reserve_3".equals(key)) {
            return BeautyKeyRegistry.INSTANCE.getKey("thin_face_reserve_3");
        } else if ("tfReservedFace4".equals(key) || "thin_face_reserve_4".equals(key)) {
            return BeautyKeyRegistry.INSTANCE.getKey("thin_face_reserve_4");
        } else if ("tfReservedFace5".equals(key) || "thin_face_reserve_5".equals(key)) {
            return BeautyKeyRegistry.INSTANCE.getKey("thin_face_reserve_5");
        }

        // White / Skin smoothing
        if ("white".equals(key)) {
            // For white and skin the raw value and the mapped name are the same string, so a
            // single test covers both forms.
            return BeautyKeyRegistry.INSTANCE.getKey("white");
        } else if ("skin".equals(key)) {
            return BeautyKeyRegistry.INSTANCE.getKey("skin");
        }

        // 原始值直接映射
        if ("skin_white".equals(key)) {
            return BeautyKeyRegistry.INSTANCE.getKey("skin_white");
        } else if ("skin_fenbai".equals(key)) {
            return BeautyKeyRegistry.INSTANCE.getKey("skin_fenbai");
        } else if ("skin_liangfu".equals(key)) {
            return BeautyKeyRegistry.INSTANCE.getKey("skin_liangfu");
        } else if ("skin_ziran".equals(key)) {
            return BeautyKeyRegistry.INSTANCE.getKey("skin_ziran");
        }

        // 映射后的 key
        if ("bigEye".equals(key)) {
            // From here on, only the mapped spelling is tested. bigEye resolves, but raw big_eye
            // matches nothing and reaches the final null. Keys whose two forms are identical still
            // match either way.
            return BeautyKeyRegistry.INSTANCE.getKey("big_eye");
        } else if ("thin_face".equals(key)) {
            return BeautyKeyRegistry.INSTANCE.getKey("thin_face");
        } else if ("shavedFace".equals(key)) {
            return BeautyKeyRegistry.INSTANCE.getKey("shaved_face");
        } else if ("smallFace".equals(key)) {
            return BeautyKeyRegistry.INSTANCE.getKey("small_face");
        } else if ("faceChin".equals(key)) {
            return BeautyKeyRegistry.INSTANCE.getKey("face_chin");
        } else if ("thinNose".equals(key)) {
            return BeautyKeyRegistry.INSTANCE.getKey("thin_nose");
        } else if ("brightEye".equals(key)) {
            return BeautyKeyRegistry.INSTANCE.getKey("bright_eye");
        } else if ("eyeDisc".equals(key)) {
            // Worked example: mapKeyName("eye_distance") gives eyeDisc, and eyeDisc comes back
            // here as getKey("eye_distance"), closing the round trip.
            return BeautyKeyRegistry.INSTANCE.getKey("eye_distance");
        } else if ("eyeAngle".equals(key)) {
            return BeautyKeyRegistry.INSTANCE.getKey("eye_angle");
        } else if ("monthFrame".equals(key)) {
            return BeautyKeyRegistry.INSTANCE.getKey("month_frame");
        } else if ("hairLine".equals(key)) {
            return BeautyKeyRegistry.INSTANCE.getKey("hair_line");
        } else if ("cheekBone".equals(key)) {
            // The registry name is cheekbone in lower case, while the mapped name is cheekBone.
            return BeautyKeyRegistry.INSTANCE.getKey("cheekbone");
        } else if ("blackEye".equals(key)) {
            return BeautyKeyRegistry.INSTANCE.getKey("black_eye");
        } else if ("decree".equals(key)) {
            return BeautyKeyRegistry.INSTANCE.getKey("decree");
        } else if ("shrinking".equals(key)) {
            return BeautyKeyRegistry.INSTANCE.getKey("shrinking");
        } else if ("longNoseV2".equals(key)) {
            return BeautyKeyRegistry.INSTANCE.getKey("long_nose_v2");
        } else if ("thinBody".equals(key)) {
            return BeautyKeyRegistry.INSTANCE.getKey("thin_body");
        } else if ("lowerJawBone".equals(key)) {
            return BeautyKeyRegistry.INSTANCE.getKey("lower_jaw_bone");
        } else if ("clarityV2".equals(key)) {
            return BeautyKeyRegistry.INSTANCE.getKey("sharpness_intensity_v2");
        } else if ("exposureCompensation".equals(key)) {
            return BeautyKeyRegistry.INSTANCE.getKey("exposure_compensation");
        } else if ("dermabrasion".equals(key)) {
            return BeautyKeyRegistry.INSTANCE.getKey("dermabrasion");
        }

        // Skin grind 变体
        if ("skin_grind".equals(key)) {
            return BeautyKeyRegistry.INSTANCE.getKey("skin_grind");
        } else if ("skin_grind_normal".equals(key)) {
            return BeautyKeyRegistry.INSTANCE.getKey("skin_grind_normal");
        } else if ("skin_grind_texture".equals(key)) {
            return BeautyKeyRegistry.INSTANCE.getKey("skin_grind_texture");
        }

        // For every label in mapKeyName's switch, toBeautyKey(mapKeyName(raw)) asks the registry
        // for raw itself. Any other input returns null.
        return null;
    }

    /**
     * 判断 key 是否为瘦脸模式类（不含 tfNormal）。
     *
     * @param key 映射后的 key 名
     * @return true 表示该 key 属于瘦脸模式类，反之为 false
     */
    public static boolean isThinFaceKey(String key) {
        // Matches ten mapped names, tfNatural through tfReservedFace5. tfNormal, plain thin_face
        // and the raw thin_face_* spellings return false, so thin_face_natural is false while
        // tfNatural is true. Null is false because equals is called on the literals.
        return "tfNatural".equals(key) ||
                "tfRoundFace".equals(key) ||
                "tfLongFace".equals(key) ||
                "tfOvalFace".equals(key) ||
                "tfOriFace".equals(key) ||
                "tfReservedFace1".equals(key) ||
                "tfReservedFace2".equals(key) ||
                "tfReservedFace3".equals(key) ||
                "tfReservedFace4".equals(key) ||
                "tfReservedFace5".equals(key);
    }
}
