/*
 * Registers beauty filter resource paths in BeautyKeyRegistry under fixed keys. Skin filters are
 * set once per process through the static initialized flag. Thin-face filters are chosen from one
 * of two path sets each time initThinFaceFilters runs, and each such call rewrites the keys it
 * covers.
 */
package app.beauty7;

import android.text.TextUtils;

import com.duowan.auk.util.L;

import app.beauty8.BeautyKeyRegistry;

public class BeautyConfig {
    public static boolean initialized;

    //美肤
    public static void initSkinFilters() {
        // The flag is set before any value is written, so only the first call registers the skin
        // entries and every later call returns at once.
        if (initialized)
            return;
        initialized = true;
        BeautyKeyRegistry.INSTANCE.setKeyValue("skin_fenbai", "beauty/skinadjust/fenbai"); //粉白
        BeautyKeyRegistry.INSTANCE.setKeyValue("skin_liangfu", "beauty/skinadjust/liangfubai");    //靓妇白
        BeautyKeyRegistry.INSTANCE.setKeyValue("skin_ziran", "beauty/skinadjust/ziranbai");   //自然白
    }

    public static void initThinFaceFilters(boolean useInHouseConfig) {
        // TextUtils.isEmpty treats null and an empty string alike, so an existing thin_face_normal
        // value is never overwritten here.
        if (TextUtils.isEmpty(BeautyKeyRegistry.INSTANCE.getKeyValue("thin_face_normal"))) {
            BeautyKeyRegistry.INSTANCE.setKeyValue("thin_face_normal", "filter/beautyFace_live");
        }

        if (useInHouseConfig) {
            L.info("thin_face_config", "use acme face config");
            BeautyKeyRegistry.INSTANCE.setKeyValue("thin_face_natural", "beauty/huya/thin_face_natural_face");
            BeautyKeyRegistry.INSTANCE.setKeyValue("thin_face_round_face", "beauty/huya/thin_face_round_face");
            BeautyKeyRegistry.INSTANCE.setKeyValue("thin_face_long_face", "beauty/huya/thin_face_long_face");
            BeautyKeyRegistry.INSTANCE.setKeyValue("thin_face_oval_face", "beauty/huya/thin_face_oval_face");
            BeautyKeyRegistry.INSTANCE.setKeyValue("thin_face_ori_face",  "beauty/huya/thin_face_ori_face");

        } else {
            // Unlike the other branch, this one does not write thin_face_ori_face, so any value
            // already under that key is left as it was.
            L.info("thin_face_config", "use st face config");
            BeautyKeyRegistry.INSTANCE.setKeyValue("thin_face_natural", "filter/beautyFace_withBigEyes");
            BeautyKeyRegistry.INSTANCE.setKeyValue("thin_face_round_face", "beauty/thin_face_round_face");
            BeautyKeyRegistry.INSTANCE.setKeyValue("thin_face_long_face", "beauty/thin_face_long_face");
            BeautyKeyRegistry.INSTANCE.setKeyValue("thin_face_oval_face", "beauty/thin_face_oval_face");
        }
    }

}
