/*
 * Builds string keys for dress materials, material tabs, the default texture and suits by joining
 * each bean's type and id fields after a fixed prefix. Two beans with the same field values always
 * map to the same key.
 */
package com.duowan.live.virtual.dress.bus;

import android.text.TextUtils;

import com.dallevex.live.HUYA.dress.data.PelsaRiaSwitchableMaterialInfoLocalBean;
import com.dallevex.live.HUYA.dress.data.PelsaRiaSwitchableSuitInfoLocalBean;
import com.dallevex.live.HUYA.dress.data.DressInfoHolder;

public class VirtualMaterialTypeUtils {

    /**
     * A null info falls back to the default texture key, and an empty version becomes 0. For
     * example, material id 7 with no version yields a key ending in
     * _version_0_changeColor_2_materialId_7.
     */
    public static String getMaterialKey(PelsaRiaSwitchableMaterialInfoLocalBean info) {
        if (info == null) {
            return getMaterialDefTextureKey();
        }
        String version = info.sVersion;
        if (TextUtils.isEmpty(version)) {
            version = "0";
        }

        String key = "material_prefix__actorType_" + info.getSActorType() + "_bodyType_" + info.getIBodyType()
                + "_partType_" + info.getIPartType() + "_version_" + version
                + "_changeColor_2_materialId_" + info.getIMaterialId();

        return key;
    }

    /**
     * A null holder gives the empty string rather than a prefixed key.
     */
    public static String getMaterialTabKey(DressInfoHolder infoHolder) {
        if (infoHolder == null) {
            return "";
        }
        String key = "material_prefix_tab__bodyType_" + infoHolder.getBodyType() + "_partType_"
                + infoHolder.getPartType();

        return key;
    }

    public static String getMaterialDefTextureKey(){
        String key = "material_prefix_default_texture";

        return key;
    }

    /**
     * The key combines body type, suit type and suit id, so suits differing in any of the three
     * get distinct keys.
     */
    public static String getSuitKey(PelsaRiaSwitchableSuitInfoLocalBean bean) {
        String key = "suit_prefix__bodyType_" + bean.getIBodyType() + "_suitType_" + bean.getISuitType()
                + "_suitId_" + bean.getISuitId();
        return key;
    }

}
