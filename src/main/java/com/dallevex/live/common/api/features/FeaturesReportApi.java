package com.dallevex.live.common.api.features;

/**
 * Records which features and scenes are in use, and the last known device state, so that a crash
 * report can tell what the app was doing.
 */
public interface FeaturesReportApi {
    String buildFeatureString();

    String buildFeatureStringWithSub();

    void clear();

    void report(String feature, boolean isUsing);

    void report(String feature, boolean isUsing, boolean isAsyn);

    void reportAppBackground(boolean isBackground);

    String getAppBackground();

    void reportScene(String scene, boolean isStart);

    String getScene();

    void reportSub(String parentFeature, String feature, boolean used);

    void reportSub(String parentFeature, String feature, boolean is, boolean need);

    boolean getCreateLiveToolView();

    void setCreateLiveToolView(boolean isCreate);

    boolean getIsStartForeground();

    void setIsStartForeground(boolean isStart);

    String getLastGameId();

    void setLastGameId(String value);

    float getLastPss();

    void setLastPss(float value);

    float getLastAppCpu();

    void setLastAppCpu(float value);

    float getLastPhoneCpu();

    void setLastPhoneCpu(float value);

    float getLastPhonePss();

    float getLastPhonePssAvail();

    String getLastRunningExt();

    void setLastRunningExt(String value);

    String getLastGovernor();

    void setLastGovernor(String value);
}
