package com.duowan.live.virtual.helper;

import com.duowan.live.virtual.TalnoZa;
import com.duowan.live.virtual.VirtualModelManager;
import com.duowan.live.virtual.fragment.TelbeRaHairColorHelper;
import com.duowan.live.virtual.model.ModelItem;

import org.json.JSONException;
import org.json.JSONObject;

import app.report4.ReportUtils2;

/**
 * Reports of the 2D image's own settings: the hair colour and the photo background in use when
 * the image panel closes, and a saved photo background.
 */
public class SellaLorManager {

    /**
     * Only while a 2D image is live, with the colour index in use.
     */
    public static void reportUseHairColor() {
        if (!VirtualModelManager.getInstance().is2DVirtualModelLiving()) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("index", TelbeRaHairColorHelper.getHairColorIndex());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ReportUtils2.reportEventWithFields("usr/use/avatar_haircolor", "用户/使用/虚拟形象发色", null, json.toString());
    }

    /**
     * Only while a 2D image is live on a photo background.
     */
    public static void reportUseCustomBkg() {
        ModelItem bkg = TalnoZa.getLastSelectedVirtualModelBkg();
        if (!VirtualModelManager.getInstance().is2DVirtualModelLiving() || bkg == null || !bkg.isCustomBkg()) {
            return;
        }
        ReportUtils2.reportEventWithFields("usr/use/avatar_custom_background", "用户/使用/虚拟形象自定义背景", null, null);
    }

    public static void reportSaveCustomBkg() {
        ReportUtils2.reportEventWithFields("usr/click/avatar_custom_background/save", "用户/点击/虚拟形象自定义背景/保存", null, null);
    }
}
