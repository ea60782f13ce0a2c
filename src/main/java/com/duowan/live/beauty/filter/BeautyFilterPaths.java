package com.duowan.live.beauty.filter;

import android.text.TextUtils;

import com.duowan.auk.ArkValue;
import com.dallevex.live.beauty.base.bean.LiveBeautyFilterConfigBean;
import com.dallevex.live.beauty.ixnovan.api.IIxnoVanControl;
import com.dallevex.live.service.ServiceManager;

import java.io.File;

/**
 * Where filter files are kept, and whether a filter may be sent while an AI widget is in use.
 */
public class BeautyFilterPaths {

    public static final String FILTER_FOLDER = "beauty_filter";

    /**
     * The local file of a filter: its own path when it has one, else the filter folder with the
     * filter id as the zip name.
     */
    public static String getRmFilterFilePath(LiveBeautyFilterConfigBean config) {
        if (!TextUtils.isEmpty(config.getFilePath())) {
            return config.getFilePath();
        }
        File folder = new File(ArkValue.gContext.getFilesDir(), FILTER_FOLDER);
        return new File(folder, config.getId() + ".zip").getAbsolutePath();
    }

    /**
     * A filter can be used unless an AI widget is in use.
     */
    public static boolean canUseFilterWithIxnoVan() {
        IIxnoVanControl control = ServiceManager.getInstance().getService(IIxnoVanControl.class);
        return control == null || !control.isUsingAIWidget();
    }
}
