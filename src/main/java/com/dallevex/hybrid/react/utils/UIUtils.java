/*
 * Reports whether the device is a foldable by building a "brand_model" key, for example "A_B" for
 * brand "A" and model "B", and looking it up in the fold-screen device list from HYReact's
 * handler. With no handler or no list the lookup runs against an empty list and returns false.
 */
package com.dallevex.hybrid.react.utils;

import com.duowan.live.utils.SystemInfoUtils;
import com.dallevex.hybrid.react.HYReact;

import java.util.ArrayList;
import java.util.List;

import app.safe.SafeLists;

public class UIUtils {

    public static boolean isFoldScreen() {
        String deviceId = SystemInfoUtils.getBrand() + "_" + SystemInfoUtils.getModel();

        List<String> devices = new ArrayList<>();
        if (HYReact.getsFoldScreenHandler() != null
                && HYReact.getsFoldScreenHandler().getFoldScreenDeviceList() != null) {
            devices = HYReact.getsFoldScreenHandler().getFoldScreenDeviceList();
        }

        return SafeLists.safeContains(devices, deviceId);
    }

}
