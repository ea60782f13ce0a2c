package com.dallevex.svkit.edit;

/**
 * Hears the errors the video kit reports (code and message); installed with
 * SvKitConfig.setStatisticsCallBack.
 */
public interface SvStatisticsCallBack {
    void onError(int code, String msg);
}
