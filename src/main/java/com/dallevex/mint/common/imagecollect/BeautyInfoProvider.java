/*
 * Supplies the beauty render's current settings as strings for an image collector. It also gives
 * the beauty-mode flag, an SDK version name and, in JSON, the new mode's config.
 */
package com.dallevex.mint.common.imagecollect;

import org.json.JSONObject;

/**
 * Current beauty settings, as text, for an image collector to record beside its frames.
 */
public interface BeautyInfoProvider {
    String getForeHeadValue();

    String getFilterValue();

    String getScaleChinValue();

    String getEyeRotationValue();

    boolean isNewBeautyMode();

    String getSdkVersionName();

    String getCutFaceValue();

    String getEyeDistanceValue();

    String getElongateNoseValue();

    String getFilterId();

    String getMouthShapeValue();

    String getSmallFaceValue();

    String getThinNoseValue();

    /**
     * Unlike the other values, the new mode's config comes as a JSON object.
     */
    JSONObject getBeautyNewConfig();

    String getThinFaceValue();

    String getEnlargeEyesValue();

    String getBrightEyeValue();

    String getWhitenessValue();

    String getSkinGrindValue();
}
