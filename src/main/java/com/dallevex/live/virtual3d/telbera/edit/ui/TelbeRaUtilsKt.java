/*
 * Static helpers for the editing screen: a bounds-checked lookup of a material item's type with
 * one test per type number, and access to the color and update configurations held by
 * TelbeRaConfigUtil. resetUpdateSeeks walks every configured seek in those configurations and puts
 * it back to its default state in place.
 */
package com.dallevex.live.virtual3d.telbera.edit.ui;

import com.duowan.live.telbera.bean.HuyaVirtualActorMaterialItemBean;
import com.duowan.live.virtual.model.image.VirtualAllColorItem;
import com.duowan.live.virtual.model.image.VirtualUpdateConfigBean;
import com.duowan.live.virtual.model.image.VirtualUpdateItem;
import com.duowan.live.virtual.model.image.VirtualUpdateSeek;

import java.util.ArrayList;
import java.util.List;

import dalretia.TelbeRaConfigUtil;

public class TelbeRaUtilsKt {
    /**
     * Returns -1 for a null list, an out-of-range position or an entry without an item; otherwise
     * the item's stored type. For example, position 3 in a list of 3 gives -1.
     */
    public static int getMaterialType(List<HuyaVirtualActorMaterialItemBean> materialItemBeans, int position) {
        if (materialItemBeans == null) return -1;
        final int size = materialItemBeans.size();
        if (position < 0 || position >= size) return -1;
        if (materialItemBeans.get(position).getItem() == null) return -1;
        return materialItemBeans.get(position).getItem().type;
    }

    /**
     * The type < 0 check only short-circuits; all five isMaterialType methods follow this pattern
     * and return false on any lookup failure.
     */
    public static boolean isMaterialType1(List<HuyaVirtualActorMaterialItemBean> materialItemBeans, int position) {
        final int type = getMaterialType(materialItemBeans, position);
        if (type < 0) return false;
        return type == 1;
    }

    public static boolean isMaterialType3(List<HuyaVirtualActorMaterialItemBean> materialItemBeans, int position) {
        final int type = getMaterialType(materialItemBeans, position);
        if (type < 0) return false;
        return type == 3;
    }

    public static boolean isMaterialType4(List<HuyaVirtualActorMaterialItemBean> materialItemBeans, int position) {
        final int type = getMaterialType(materialItemBeans, position);
        if (type < 0) return false;
        return type == 4;
    }

    public static boolean isMaterialType7(List<HuyaVirtualActorMaterialItemBean> materialItemBeans, int position) {
        final int type = getMaterialType(materialItemBeans, position);
        if (type < 0) return false;
        return type == 7;
    }

    public static boolean isMaterialType8(List<HuyaVirtualActorMaterialItemBean> materialItemBeans, int position) {
        final int type = getMaterialType(materialItemBeans, position);
        if (type < 0) return false;
        return type == 8;
    }

    public static List<VirtualAllColorItem> getAllColorItems(int typeIndex) {
        // Delegates directly; whatever TelbeRaConfigUtil returns, including null, is passed
        // through.
        return TelbeRaConfigUtil.getColorItemsByType(typeIndex);
    }

    /**
     * Returns the params of the first config whose type equals index, or null when the list is
     * null or empty or has no match.
     */
    public static List<VirtualUpdateItem> getUpdateParams(int index) {
        ArrayList<VirtualUpdateConfigBean> config = TelbeRaConfigUtil.getUpdateConfigs();
        if (config == null || config.size() == 0) return null;
        final int size = config.size();
        for (int i = 0; i < size; i++) {
            VirtualUpdateConfigBean configBean = config.get(i);
            if (configBean.getType() == index) {
                return configBean.getParams();
            }
        }
        return null;
    }


    /**
     * Skips null configs, params, items and seeks and empty lists at every level, so partly filled
     * configuration is tolerated.
     */
    public static void resetUpdateSeeks() {
        ArrayList<VirtualUpdateConfigBean> configBeans = TelbeRaConfigUtil.getUpdateConfigs();
        if (configBeans == null || configBeans.size() == 0) return;
        final int configSize = configBeans.size();
        for (int i = 0; i < configSize; i++) {
            VirtualUpdateConfigBean bean = configBeans.get(i);
            if (bean == null) continue;
            List<VirtualUpdateItem> params = bean.getParams();
            if (params == null || params.size() == 0) continue;
            int paramSize = params.size();
            for (int j = 0; j < paramSize; j++) {
                VirtualUpdateItem updateItem = params.get(j);
                if (updateItem == null) continue;
                List<VirtualUpdateSeek> updateSeekList = updateItem.getValue();
                if (updateSeekList == null || updateSeekList.size() <= 0) continue;
                // The size is read on each pass here, unlike in the outer loops; nothing in the
                // loop changes the list.
                for (int k = 0; k < updateSeekList.size(); k++) {
                    VirtualUpdateSeek seek = updateSeekList.get(k);
                    if (seek == null) continue;
                    // 50 is the same midpoint TelbeRaLinearLayout shows when progress is 0 or
                    // below. Clearing hasChange marks the seek as unedited.
                    seek.setSeekProgress(50);
                    seek.setSeekProgressFix(-2.1474836E9F);
                    seek.setHasChange(false);
                }
            }
        }
    }
}
