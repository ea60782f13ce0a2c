/*
 * Works on the update-config tree returned by TelbeRaConfigUtil, which runs from configs to params
 * to their seek values. restoreTypeConfig walks the whole tree and resets every seek in place.
 * getTypeConfigs returns the param list of one config type. The isCur*Type checks share
 * getCurType, which treats its int argument as a list position and reads that material item's type
 * code.
 */
package com.duowan.live.virtual.fragment;

import com.duowan.live.telbera.bean.HuyaVirtualActorMaterialItemBean;
import com.duowan.live.virtual.model.image.VirtualAllColorItem;
import com.duowan.live.virtual.model.image.VirtualUpdateConfigBean;
import com.duowan.live.virtual.model.image.VirtualUpdateItem;
import com.duowan.live.virtual.model.image.VirtualUpdateSeek;

import java.util.ArrayList;
import java.util.List;

import dalretia.TelbeRaConfigUtil;

/**
 * Static lookups and resets over the update configs supplied by TelbeRaConfigUtil.
 */
public class TelbeRaUpdateHelper {

    /**
     * 还原配置参数
     */
    public static void restoreTypeConfig() {
        // The seek objects reachable from this list are modified in place; nothing is copied or
        // returned.
        ArrayList<VirtualUpdateConfigBean> updateConfigBeans =
                TelbeRaConfigUtil.getUpdateConfigs();
        // No configs means there is nothing to reset.
        if (updateConfigBeans == null || updateConfigBeans.size() == 0) {
            return;
        }

        int size = updateConfigBeans.size();
        for (int i = 0; i < size; i++) {
            VirtualUpdateConfigBean singleConfig = updateConfigBeans.get(i);
            // Null entries are skipped at every level: configs, params and seeks alike.
            if (singleConfig == null) {
                continue;
            }
            List<VirtualUpdateItem> updateItems = singleConfig.getParams();
            if (updateItems == null || updateItems.size() == 0) {
                continue;
            }

            int sizeItems = updateItems.size();
            for (int j = 0; j < sizeItems; j++) {
                VirtualUpdateItem updateItem = updateItems.get(j);
                if (updateItem == null) {
                    continue;
                }
                List<VirtualUpdateSeek> virtualUpdateSeeks = updateItem.getValue();
                if (virtualUpdateSeeks == null || virtualUpdateSeeks.size() <= 0) {
                    continue;
                }

                for (int k = 0; k < virtualUpdateSeeks.size(); k++) {
                    VirtualUpdateSeek seek = virtualUpdateSeeks.get(k);
                    if (seek != null) {
                        // Progress goes back to the midpoint 50, the fix value to
                        // Integer.MIN_VALUE, and the change flag is cleared.
                        seek.setSeekProgress(50);
                        seek.setSeekProgressFix(Integer.MIN_VALUE);
                        seek.setHasChange(false);
                    }
                }
            }
        }
    }

    /**
     * 获取指定位置素材的类型
     */
    private static int getCurType(List<HuyaVirtualActorMaterialItemBean> c, int type) {
        // Returns -1 for a null list, an out-of-range position or a missing item. For example,
        // position 5 in a 3-element list gives -1, and callers treat any negative value as no
        // match.
        if (c == null) {
            return -1;
        }
        int size = c.size();
        if (type < 0 || type >= size) {
            return -1;
        }

        if (c.get(type).getItem() == null) {
            return -1;
        }
        return c.get(type).getItem().type;
    }

    /**
     * 是否是眉毛
     */
    public static boolean isCurEyeBrowType(List<HuyaVirtualActorMaterialItemBean> c, int type) {
        int s = getCurType(c, type);
        if (s < 0) {
            return false;
        }
        // True only when the item's type code is 3; a missing item yields false.
        return s == 3;
    }

    /**
     * 是否是脸
     */
    public static boolean isCurFaceType(List<HuyaVirtualActorMaterialItemBean> c, int type) {
        int s = getCurType(c, type);
        if (s < 0) {
            return false;
        }
        // True only for type code 1.
        return s == 1;
    }

    /**
     * 是否是眼睛
     */
    public static boolean isCurEyeType(List<HuyaVirtualActorMaterialItemBean> c, int type) {
        int s = getCurType(c, type);
        if (s < 0) {
            return false;
        }
        // True only for type code 4.
        return s == 4;
    }

    /**
     * 是否是鼻子
     */
    public static boolean isCurNoseType(List<HuyaVirtualActorMaterialItemBean> c, int type) {
        int s = getCurType(c, type);
        if (s < 0) {
            return false;
        }
        // True only for type code 7.
        return s == 7;
    }

    /**
     * 是否是嘴
     */
    public static boolean isCurMouthType(List<HuyaVirtualActorMaterialItemBean> c, int type) {
        int s = getCurType(c, type);
        if (s < 0) {
            return false;
        }
        // True only for type code 8.
        return s == 8;
    }

    /**
     * 获取指定类型头发的颜色列表
     */
    public static List<VirtualAllColorItem> getHairColorByType(int type) {
        // Delegates directly to the config util with no extra checks.
        return TelbeRaConfigUtil.getColorItemsByType(type);
    }

    /**
     * 获取指定类型的配置参数列表
     */
    public static List<VirtualUpdateItem> getTypeConfigs(int type) {
        // Stays null if no config has a matching type.
        List<VirtualUpdateItem> params = null;
        ArrayList<VirtualUpdateConfigBean> updateConfigBeans =
                TelbeRaConfigUtil.getUpdateConfigs();
        if (updateConfigBeans == null || updateConfigBeans.size() == 0) {
            return null;
        }
        int size = updateConfigBeans.size();
        for (int i = 0; i < size; i++) {
            VirtualUpdateConfigBean virtualUpdateConfigBean = updateConfigBeans.get(i);
            // The first config whose type matches wins, and later duplicates of that type are
            // ignored.
            if (virtualUpdateConfigBean.getType() == type) {
                params = virtualUpdateConfigBean.getParams();
                break;
            }
        }
        return params;
    }
}
