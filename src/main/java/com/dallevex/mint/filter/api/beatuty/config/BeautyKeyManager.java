/*
 * Answers whether a beauty parameter name is one of a fixed set of names filled once in the
 * private constructor. The set is never changed after that in this code, and isSupport only reads
 * it.
 */
package com.dallevex.mint.filter.api.beatuty.config;

import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;

public class BeautyKeyManager {
    /**
     * The JVM creates INSTANCE when this holder class is first initialized, which happens on the
     * first getInstance() call and runs only once even with concurrent callers.
     */
    public static class SingletonHolder {
        private static final BeautyKeyManager INSTANCE = new BeautyKeyManager();

        private SingletonHolder() {
        }
    }

    public static BeautyKeyManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private Set<String> keys;

    /**
     * Null or empty keys return false before the lookup; otherwise the match is exact and
     * case-sensitive, so "big_eye" is supported but "Big_Eye" is not.
     */
    public boolean isSupport(String key) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        return keys.contains(key);
    }

    /**
     * A new name must be added here, since the set has no public way to grow.
     */
    private BeautyKeyManager() {
        keys = new HashSet<>();
        keys.add("thin_face_normal");
        keys.add("exposure_compensation");
        keys.add("white");
        keys.add("dermabrasion");
        keys.add("skin_grind");
        keys.add("big_eye");
        keys.add("thin_face");
        keys.add("shaved_face");
        keys.add("small_face");
        keys.add("face_chin");
        keys.add("thin_nose");
        keys.add("bright_eye");
        keys.add("eye_distance");
        keys.add("eye_angle");
        keys.add("month_frame");
        keys.add("long_nose");
        keys.add("hair_line");
        keys.add("cheekbone");
        keys.add("black_eye");
        keys.add("decree");
        keys.add("shrinking");

        keys.add("long_nose_v2");
        keys.add("thin_body");
        keys.add("lower_jaw_bone");
        keys.add("sharpness_intensity_v2");
        keys.add("skin");
    }


}
