/*
 * Holds beauty-effect defaults parsed from a JSON config: per-key elements with a default percent
 * and a min/max range, default beauty keys for face score, outdoor and portrait, per-camera
 * preview keys, and a facial-algorithm number. loadFromResFile reads a raw resource into one
 * string and passes it to loadFromJson, which fills these fields. The query methods answer from
 * the fields and fall back to 50 or 0.5 for midpoint keys, and 0 or 0.0 for other keys, when a key
 * has no element. Fields keep their values when a later load lacks their section, so repeated
 * loads layer onto earlier state.
 */
package com.duowan.live.beauty.config;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.LongSparseArray;

import com.duowan.auk.util.L;
import com.dallevex.live.beauty.base.bean.LiveBeautyKey;
import com.dallevex.live.utils.DigitUtils;

import app.beauty8.BeautyKeyRegistry;
import app.config7.SwitchProperties;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;
import org.json.JSONTokener;

public class BeautyConfig {
    private static final String TAG = "Beauty/BeautyConfig";

    /**
     * Keyed by beauty key name; loadFromJson adds elements and removes those marked invisible.
     */
    public Map<String, BeautyElement> mElementMap = new HashMap<>();
    public LiveBeautyKey mDefaultBeautyKey = BeautyKeyRegistry.INSTANCE.getDefaultKey();
    public LiveBeautyKey mOutdoorKey = BeautyKeyRegistry.INSTANCE.getDefaultKey();
    /**
     * Maps a nonzero camera type parsed from a "default_filter_type" name to the key the registry
     * returns for its value; unlike the other defaults, that result is stored without a null
     * check.
     */
    public LongSparseArray<LiveBeautyKey> mDefaultPreviewTypes = new LongSparseArray<>();
    public LiveBeautyKey mPortraitKey = BeautyKeyRegistry.INSTANCE.getDefaultKey();
    public LiveBeautyKey mFallbackDefaultKey = BeautyKeyRegistry.INSTANCE.getDefaultKey();
    public int mFacialAlgorithm = 0;

    public BeautyConfig() {
    }

    /**
     * Lines are appended with no separator, so line breaks are dropped from the result.
     */
    public static String readStream(InputStream is) throws Exception {
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(is));
        StringBuilder result = new StringBuilder();
        String line;
        while ((line = bufferedReader.readLine()) != null) {
            result.append(line);
        }
        bufferedReader.close();
        return result.toString();
    }

    /**
     * Returns null after logging when the resource cannot be opened or read.
     */
    public static String readRawResource(Context context, int resId) {
        try {
            return readStream(context.getResources().openRawResource(resId));
        } catch (Exception e) {
            L.error(TAG, e);
        }
        return null;
    }

    public LiveBeautyKey getDefaultBeautyKey() {
        return mDefaultBeautyKey;
    }

    /**
     * A null map or an absent key falls back to fallbackPercent, so an unconfigured "face_chin"
     * gives 50 and any non-midpoint key gives 0.
     */
    public int getDefaultPercent(String beautyKey) {
        if (mElementMap == null) {
            L.error(TAG, "defaultPercent, mElementMap == null");
            return fallbackPercent(beautyKey);
        }

        BeautyElement element = mElementMap.get(beautyKey);
        if (element == null) {
            L.error(TAG, "defaultPercent, element == null, beautyKey=" + beautyKey);
            return fallbackPercent(beautyKey);
        }
        return element.defaultPercent;
    }

    public int getFacialAlgorithm() {
        return mFacialAlgorithm;
    }

    /**
     * A Java string switch throws NullPointerException on a null key, so callers must pass a
     * non-null key.
     */
    public boolean isDefaultMidpointKey(String key) {
        switch (key) {
            case "face_chin":
            case "thin_body":
            case "eye_distance":
            case "hair_line":
            case "shrinking":
            case "eye_angle":
            case "month_frame":
            case "long_nose_v2":
                return true;
            default:
                return false;
        }
    }

    public boolean containsElement(String beautyKey) {
        return mElementMap != null && mElementMap.get(beautyKey) != null;
    }

    public void loadFromJson(String beautyConfig) {
        // Logs the caller's stack trace so each reload can be traced to its trigger.
        L.info(TAG, "loadFromJson from:" + Log.getStackTraceString(new Throwable()));
        L.info(TAG, "loadFromJson json:" + beautyConfig);
        try {
            JSONObject jsonConfig = new JSONObject(new JSONTokener(beautyConfig));
            // An absent "facial_algorithm" resets the value to 0 rather than keeping the previous
            // one.
            mFacialAlgorithm = jsonConfig.optInt("facial_algorithm", 0);
            L.info(TAG, "loadFromJson facialAlgorithm:" + mFacialAlgorithm);

            JSONObject defaultBeautyTypes = jsonConfig.optJSONObject("default_beauty_type");
            if (defaultBeautyTypes != null) {
                LiveBeautyKey defaultKey = BeautyKeyRegistry.INSTANCE.getKey(defaultBeautyTypes.optString("face_score"));
                // A name the registry does not know leaves the previous default key in place.
                if (defaultKey != null) {
                    mDefaultBeautyKey = defaultKey;
                }
                LiveBeautyKey outdoorKey = BeautyKeyRegistry.INSTANCE.getKey(defaultBeautyTypes.optString("outdoor"));
                if (outdoorKey != null) {
                    mOutdoorKey = outdoorKey;
                    // With the outdoors switch off, a configured outdoor key is replaced by the
                    // registry default; with no configured outdoor key, the field is left as it
                    // was.
                    if (!SwitchProperties.outdoorsBeautyProperty.get()) {
                        mOutdoorKey = BeautyKeyRegistry.INSTANCE.getDefaultKey();
                    }
                }
            }

            JSONObject defaultPreviewTypes = jsonConfig.optJSONObject("default_filter_type");
            if (defaultPreviewTypes != null) {
                // Empty names are skipped. "port_default" sets the portrait key, and every other
                // name is parsed as a camera type: "abc" parses to 0 and is dropped, while "2"
                // stores a key under camera type 2.
                for (Iterator iterator = defaultPreviewTypes.keys(); iterator.hasNext(); ) {
                    String key = (String) iterator.next();
                    if (TextUtils.isEmpty(key)) {
                        continue;
                    }
                    if (key.equals("port_default")) {
                        LiveBeautyKey defaultKey = BeautyKeyRegistry.INSTANCE.getKey(defaultPreviewTypes.optString(key));
                        if (defaultKey != null) {
                            mPortraitKey = defaultKey;
                        }
                        continue;
                    }

                    long cameraType = DigitUtils.safelyParseLong(key, 0L);
                    if (cameraType != 0) {
                        mDefaultPreviewTypes.put(cameraType, BeautyKeyRegistry.INSTANCE.getKey(defaultPreviewTypes.optString(key)));
                    }
                }
            }


            JSONObject jsonValues = jsonConfig.optJSONObject("values");
            if (jsonValues != null) {
                for (Iterator it = jsonValues.keys(); it.hasNext(); ) {
                    String beautyKey = (String) it.next();
                    JSONObject jsonElement = jsonValues.optJSONObject(beautyKey);
                    if (jsonElement != null) {

                        // "visible" defaults to true; false removes any element an earlier load
                        // added for that key.
                        if (jsonElement.optBoolean("visible", true)) {
                            mElementMap.put(beautyKey, BeautyElement.createFromJsonObj(jsonElement));
                        } else {
                            mElementMap.remove(beautyKey);
                        }
                    }
                }
            }

        } catch (Exception e) {
            L.error(TAG, e);
        }
    }

    public void loadFromResFile(Context context, int resId) {
        String json = readRawResource(context, resId);
        Log.i(TAG, "loadFromResFile,resId json=" + json);
        loadFromJson(json);
    }

    /**
     * Example: with min 0.2, max 1.0 and percent 50, the result is 0.2 + 0.8 * 50 / 100 = 0.6.
     */
    public float percentToValue(String beautyKey, int percent) {
        if (mElementMap == null) {
            L.error(TAG, "percentToValue, mElementMap == null");
            return fallbackValue(beautyKey);
        }

        BeautyElement element = mElementMap.get(beautyKey);
        if (element == null) {
            L.error(TAG, "defaultPercent, element == null, beautyKey=" + beautyKey);
            return fallbackValue(beautyKey);
        }
        return interpolate(percent, element.minValue, element.maxValue);
    }

    public final float interpolate(int percent, float minValue, float maxValue) {
        // Percent is not clamped, so 150 over a range of 0 to 1 yields 1.5.
        return minValue + (maxValue - minValue) * percent / 100.0f;
    }

    public int fallbackPercent(String beautyKey) {
        return isDefaultMidpointKey(beautyKey) ? 50 : 0;
    }

    /**
     * Uses the same midpoint split as fallbackPercent, expressed on a 0 to 1 scale.
     */
    public float fallbackValue(String beautyKey) {
        return isDefaultMidpointKey(beautyKey) ? 0.5f : 0.0f;

    }

    // The names BeautyConfigManager calls the members above by.

    public void parseConfig(String beautyConfig) {
        loadFromJson(beautyConfig);
    }

    public void loadRawConfig(Context context, int resId) {
        loadFromResFile(context, resId);
    }

    public int getIntValue(String beautyKey) {
        return getDefaultPercent(beautyKey);
    }

    /**
     * Returns the facial-algorithm number from the config, not a percent.
     */
    public int getDefaultLevel() {
        return getFacialAlgorithm();
    }

    /** Keys that rest at the middle of their range (shifted by 50 in portrait reports). */
    public boolean isEnabled(String beautyKey) {
        return isDefaultMidpointKey(beautyKey);
    }

    /** A key is on when the config gives it a value. */
    public boolean isOn(String beautyKey) {
        return containsElement(beautyKey);
    }

    public float getFloatValue(String beautyKey, int percent) {
        return percentToValue(beautyKey, percent);
    }

    /**
     * Uses only the built-in fallback and never reads the loaded elements.
     */
    public int getLevel(String beautyKey) {
        return fallbackPercent(beautyKey);
    }

    /**
     * Uses only the built-in fallback and never reads the loaded elements.
     */
    public float getRatio(String beautyKey) {
        return fallbackValue(beautyKey);
    }
}
