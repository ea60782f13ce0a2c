/*
 * Holds beauty defaults and per-effect value ranges loaded from a JSON raw resource.
 * loadFromResFile reads the resource into one string, then parseConfig fills facialAlgorithm, the
 * default face, outdoor and filter keys, and the beautyRanges map keyed by effect id.
 * toBeautyKeyValues later turns that map into filter-side BeautyKey to value pairs, resolving each
 * id through BeautyKeyRegistry and BeautyKeyMapper. Parsing mutates the existing instance, so a
 * second parse merges over the first.
 */
package beauty;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.duowan.auk.util.L;
import com.dallevex.gallery.base.bean.CameraBeautyKey;
import com.dallevex.mint.filter.api.beatuty.config.BeautyKey;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 描述: 美颜的属性 配置
 */
public class BeautyConfig {
    /**
     * Taken from "facial_algorithm"; stays 0 when that key is absent.
     */
    public int facialAlgorithm;
    public CameraBeautyKey defaultFaceKey;
    public CameraBeautyKey defaultOutdoorKey;//室内室外模式
    public CameraBeautyKey defaultFilterKey;//默认的滤镜
    public CameraBeautyKey defaultBeautyKey;

    public Map<String, BeautyRange> beautyRanges;

    /**
     * Every default key starts as the registry's none key, so a config that matches no keys still
     * leaves these fields non-null.
     */
    public BeautyConfig() {
        facialAlgorithm = 0;
        defaultFaceKey = BeautyKeyRegistry.INSTANCE.getNoneKey();
        defaultOutdoorKey = BeautyKeyRegistry.INSTANCE.getNoneKey();
        defaultFilterKey = BeautyKeyRegistry.INSTANCE.getNoneKey();
        defaultBeautyKey = BeautyKeyRegistry.INSTANCE.getNoneKey();
        beautyRanges = new HashMap<>();

    }

    /**
     * Joins the lines with no separator between them. If reading throws, the exception reaches the
     * caller before close runs.
     */
    public static String readStream(InputStream is) throws Exception {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder builder = new StringBuilder();
        String line;
        while ((line = reader.readLine()) != null) {
            builder.append(line);
        }
        reader.close();
        return builder.toString();
    }

    /**
     * On any failure it logs and returns null; loadFromResFile hands that null to parseConfig,
     * which fails inside its own catch before assigning anything.
     */
    public static String readRawResource(Context context, int resId) {
        try {
            InputStream inputStream = context.getResources().openRawResource(resId);
            return readStream(inputStream);
        } catch (Exception e) {
            L.error("BeautyConfig", e);
            return null;
        }
    }

    /**
     * Skips entries whose range failed to parse (stored as null) and ids that map to no key. A
     * range with defaultValue 60 is stored as 0.6.
     */
    public Map<BeautyKey, Float> toBeautyKeyValues() {
        Map<BeautyKey, Float> resultMap = new HashMap<>();
        final Set<String> keySet = beautyRanges.keySet();
        for (String key : keySet) {
            BeautyRange range = beautyRanges.get(key);
            CameraBeautyKey cameraBeautyKey = BeautyKeyRegistry.INSTANCE.findKey(key);
            BeautyKey beautyKey = BeautyKeyMapper.toBeautyKey(cameraBeautyKey);
            if (range != null && beautyKey != null) {
                resultMap.put(beautyKey, range.getValue());
            }
        }
        return resultMap;
    }

    public void parseConfig(String jsonString) {

        try {
            JSONObject jsonObject = new JSONObject(new JSONTokener(jsonString));
            facialAlgorithm = jsonObject.optInt("facial_algorithm", 0);
            JSONObject defaultBeautyType = jsonObject.optJSONObject("default_beauty_type");
            if (defaultBeautyType != null) {
                // When findKey returns null, the previous default is kept.
                CameraBeautyKey faceDegree = BeautyKeyRegistry.INSTANCE.findKey(defaultBeautyType.optString("face_score"));
                if (faceDegree != null) {
                    defaultFaceKey = faceDegree;
                }
                CameraBeautyKey outdoorMode = BeautyKeyRegistry.INSTANCE.findKey(defaultBeautyType.optString("outdoor"));
                if (outdoorMode != null)
                    defaultOutdoorKey = outdoorMode;
            }
            JSONObject defaultFilterType = jsonObject.optJSONObject("default_filter_type");
            if (defaultFilterType != null) {
                // Only the "port_default" entry is read; other keys in this object are ignored.
                Iterator<String> filterTypeIterator = defaultFilterType.keys();
                while (filterTypeIterator.hasNext()) {
                    String key = filterTypeIterator.next();
                    if (!TextUtils.isEmpty(key) && key.equals("port_default")) {
                        CameraBeautyKey filterType = BeautyKeyRegistry.INSTANCE.findKey(defaultFilterType.optString(key));
                        if (filterType != null) {
                            defaultFilterKey = filterType;
                        }
                    }
                }
            }
            JSONArray faceArray = jsonObject.optJSONArray("face");
            if (faceArray != null) {
                for (int i = 0; i < faceArray.length(); i++) {
                    JSONObject itemObject = faceArray.optJSONObject(i);
                    if (itemObject == null) {
                        continue;
                    }
                    // Items default to visible. A hidden item removes any range already stored
                    // under its id, and a later item with the same id replaces an earlier one. A
                    // missing id becomes the empty-string key.
                    boolean visible = itemObject.optBoolean("visible", true);
                    String key = itemObject.optString("id");
                    if (visible) {
                        beautyRanges.put(key, BeautyRange.parse(itemObject));
                    } else {
                        beautyRanges.remove(key);
                    }
                }
            }
        } catch (Exception e) {
            // Parsing stops at the first failure, keeping whatever fields were already assigned.
            L.error("BeautyConfig", e);
        }
    }

    public void loadFromResFile(Context context, int resId) {
        String json = readRawResource(context, resId);
        Log.i("BeautyConfig", "loadFromResFile, json=" + json);
        parseConfig(json);
    }

}
