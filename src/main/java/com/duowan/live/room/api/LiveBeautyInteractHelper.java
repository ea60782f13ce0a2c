/*
 * Decides whether an effect type may be opened while a leaf task is active, and shows a toast tip
 * when it refuses.
 */
package com.duowan.live.room.api;

import com.duowan.auk.ArkValue;
import com.duowan.live.settingboard.R;
import com.duowan.live.one.util.ToastHelper;
import com.dallevex.live.leaf.api.ILeafService;
import com.dallevex.live.service.ServiceManager;

import java.util.Locale;

public class LiveBeautyInteractHelper {

    /**
     * Returns false when ILeafService is absent. When isOpenVelvaLixLeafTask is true, it blocks
     * beauty, material, gesture and virtual. Otherwise, when isOpenLeafTask is true, it blocks
     * only material, gesture and virtual. Every other case returns true. Because the Velva check
     * runs first, the stricter list wins when both tasks are open. For example, "beauty" with only
     * the leaf task open returns true, and a null or unknown type returns true.
     */
    public static boolean canOpen(String type , boolean showTips) {
        ILeafService leafService = ServiceManager.getInstance().getService(ILeafService.class);
        if (leafService == null) {
            return false;
        }

        if (leafService.isOpenVelvaLixLeafTask()) {
            if ("beauty".equals(type) || "material".equals(type) || "gesture".equals(type) || "virtual".equals(type)) {
                if (showTips) {
                    // Fills the tip template with the leaf tag name, formatted under Locale.CHINA.
                    ToastHelper.getToastApi().setType(0).showToast(String.format(Locale.CHINA, ArkValue.gContext.getString(R.string.hyzs_effect_open_tip), leafService.getLeafTagName()));
                }
                return false;
            }
            return true;
        }

        if (leafService.isOpenLeafTask()) {
            if ("material".equals(type) || "gesture".equals(type) || "virtual".equals(type)) {
                if (showTips) {
                    ToastHelper.getToastApi().setType(0).showToast(String.format(Locale.CHINA, ArkValue.gContext.getString(R.string.hyzs_effect_open_tip), leafService.getLeafTagName()));
                }
                return false;
            }
            return true;
        }
        return true;
    }
}
