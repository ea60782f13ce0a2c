/*
 * Supplies built-in configuration for customising a virtual figure, held as JSON strings. A
 * face-shape config is parsed by Gson into VirtualUpdateConfigBean groups, with their items and
 * sliders, and cached in a static list on first request. Color palettes are looked up by type on
 * every call and wrapped as VirtualAllColorItem entries. All state is static, and each failure
 * ends in a null result after logging, not an exception.
 */
package com.duowan.live.virtual.util;

import com.duowan.auk.util.L;
import com.duowan.live.virtual.model.image.VirtualAllColorItem;
import com.duowan.live.virtual.model.image.VirtualUpdateConfigBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TelbeRaConfigUtil {

    private static final String TAG = "TelbeRaConfigUtil";
    /**
     * A JSON array of five groups, typed 1, 3, 4, 7 and 8. Each group has params items, and each
     * item has a value list of sliders with leftValue and rightValue bounds, labels for each end
     * and a slider type numbered 2 through 19. Several ranges run downward, such as 15 to -8 and
     * -0.5 to -2.5. The string is read only while the cache is empty, so changing it after a
     * successful parse has no effect.
     */
    public static String CONFIG_STRING = "[{\"params\":[{\"iconName\":\"下巴\",\"iconUrl\":\"custom_chin\",\"type\":1,\"value\":[{\"leftValue\":0.4,\"maxName\":\"圆\",\"minName\":\"尖\",\"rightValue\":2.33,\"type\":2},{\"leftValue\":2.8,\"maxName\":\"长\",\"minName\":\"短\",\"rightValue\":5.6,\"type\":3},{\"leftValue\":7.6,\"maxName\":\"前\",\"minName\":\"后\",\"rightValue\":11.5,\"type\":4}]},{\"iconName\":\"下颌\",\"iconUrl\":\"custom_mandibular\",\"type\":1,\"value\":[{\"leftValue\":2,\"maxName\":\"大\",\"minName\":\"小\",\"rightValue\":14,\"type\":5},{\"leftValue\":15,\"maxName\":\"上\",\"minName\":\"下\",\"rightValue\":-8,\"type\":6}]}],\"type\":1},{\"params\":[{\"iconName\":\"长度\",\"iconUrl\":\"custom_brow_distance\",\"type\":1,\"value\":[{\"leftValue\":0.8,\"maxName\":\"长\",\"minName\":\"短\",\"rightValue\":1.2,\"type\":7}]},{\"iconName\":\"粗细\",\"iconUrl\":\"custom_brow_thickness\",\"type\":1,\"value\":[{\"leftValue\":0.5,\"maxName\":\"粗\",\"minName\":\"细\",\"rightValue\":2,\"type\":8}]},{\"iconName\":\"眉距\",\"iconUrl\":\"custom_brow_length\",\"type\":1,\"value\":[{\"leftValue\":3.66,\"maxName\":\"宽\",\"minName\":\"窄\",\"rightValue\":5.8,\"type\":9}]},{\"iconName\":\"位置\",\"iconUrl\":\"custom_brow_point\",\"type\":1,\"value\":[{\"leftValue\":-8.3,\"maxName\":\"上\",\"minName\":\"下\",\"rightValue\":-10,\"type\":10}]}],\"type\":3},{\"params\":[{\"iconName\":\"大小\",\"iconUrl\":\"custom_eye_size\",\"type\":1,\"value\":[{\"leftValue\":0.7,\"maxName\":\"大\",\"minName\":\"小\",\"rightValue\":1.27,\"type\":11}]},{\"iconName\":\"眼距\",\"iconUrl\":\"custom_eye_distance\",\"type\":1,\"value\":[{\"leftValue\":3.291,\"maxName\":\"大\",\"minName\":\"小\",\"rightValue\":4.55,\"type\":12}]},{\"iconName\":\"位置\",\"iconUrl\":\"custom_eye_point\",\"type\":1,\"value\":[{\"leftValue\":-4.696,\"maxName\":\"上\",\"minName\":\"下\",\"rightValue\":-5.882,\"type\":13}]},{\"iconName\":\"凹凸\",\"iconUrl\":\"custom_eye_bump\",\"type\":1,\"value\":[{\"leftValue\":4.953,\"maxName\":\"凸\",\"minName\":\"凹\",\"rightValue\":6.485,\"type\":14}]},{\"iconName\":\"旋转\",\"iconUrl\":\"custom_eye_rotation\",\"type\":1,\"value\":[{\"leftValue\":-15,\"maxName\":\"外\",\"minName\":\"内\",\"rightValue\":12,\"type\":15}]}],\"type\":4},{\"params\":[{\"iconName\":\"大小\",\"iconUrl\":\"custom_nose_alae\",\"type\":1,\"value\":[{\"leftValue\":0,\"maxName\":\"大\",\"minName\":\"小\",\"rightValue\":2.5,\"type\":16}]},{\"iconName\":\"位置\",\"iconUrl\":\"custom_nose_point\",\"type\":1,\"value\":[{\"leftValue\":-0.5,\"maxName\":\"上\",\"minName\":\"下\",\"rightValue\":-2.5,\"type\":17}]}],\"type\":7},{\"params\":[{\"iconName\":\"大小\",\"iconUrl\":\"custom_mouth_size\",\"type\":1,\"value\":[{\"leftValue\":0.7,\"maxName\":\"大\",\"minName\":\"小\",\"rightValue\":1.5,\"type\":18}]},{\"iconName\":\"位置\",\"iconUrl\":\"custom_mouth_point\",\"type\":1,\"value\":[{\"leftValue\":1.45,\"maxName\":\"上\",\"minName\":\"下\",\"rightValue\":0,\"type\":19}]}],\"type\":8}]";
    /**
     * Filled once by getmVirtualUpdateConfigBeans and returned directly, so changes made by
     * callers to the list or its beans are seen by every later caller.
     */
    private static ArrayList<VirtualUpdateConfigBean> mVirtualUpdateConfigBeans = new ArrayList<>();
    /**
     * Two palettes, keyed by type 2 and type 8, each a list of color strings that
     * getHairColorByType passes through as written, without turning them into numbers.
     */
    public static String hairColor = "[\n" +
            "        {\n" +
            "            \"type\":2,\n" +
            "            \"value\":[\n" +
            "                \"0x885F5FFF\",\n" +
            "                \"0x643D3BFF\",\n" +
            "                \"0x835D4DFF\",\n" +
            "                \"0x8D7868FF\",\n" +
            "                \"0xB38D72FF\",\n" +
            "                \"0xD48B2CFF\",\n" +
            "                \"0xB38D71FF\",\n" +
            "                \"0xDDB19CFF\",\n" +
            "                \"0xBA755CFF\",\n" +
            "                \"0xAA533FFF\",\n" +
            "                \"0xA54101FF\",\n" +
            "                \"0x7D3B3EFF\",\n" +
            "                \"0x593030FF\",\n" +
            "                \"0x894645FF\",\n" +
            "                \"0x874E6BFF\",\n" +
            "                \"0xA96B76FF\",\n" +
            "                \"0x6A5780FF\",\n" +
            "                \"0x887D92FF\",\n" +
            "                \"0xAC9DBBFF\",\n" +
            "                \"0x9B9EFEFF\",\n" +
            "                \"0xAECEFEFF\",\n" +
            "                \"0x98DFFEFF\",\n" +
            "                \"0xD4D4D4FF\",\n" +
            "                \"0xA4AAB0FF\",\n" +
            "                \"0x7A87A1FF\",\n" +
            "                \"0x3A5670FF\",\n" +
            "                \"0x39556FFF\",\n" +
            "                \"0x5B7E80FF\",\n" +
            "                \"0x57746BFF\",\n" +
            "                \"0x75785BFF\",\n" +
            "                \"0x757850FF\",\n" +
            "                \"0x6F655CFF\",\n" +
            "                \"0x9E9088FF\",\n" +
            "                \"0x8C7569FF\",\n" +
            "                \"0x816C60FF\",\n" +
            "                \"0x645044FF\",\n" +
            "                \"0x544943FF\",\n" +
            "                \"0x4A3D37FF\",\n" +
            "                \"0x57423CFF\",\n" +
            "                \"0x443024FF\",\n" +
            "                \"0x2C2626FF\",\n" +
            "                \"0x2C2C2CFF\"\n" +
            "            ]\n" +
            "        },\n" +
            "        {\n" +
            "            \"type\":8,\n" +
            "            \"value\":[\n" +
            "                \"0xf19b98ff\",\n" +
            "                \"0xff0c0cff\",\n" +
            "                \"0xff66c1ff\",\n" +
            "                \"0xaa3030ff\",\n" +
            "                \"0xe26c86ff\",\n" +
            "                \"0xff806fff\"\n" +
            "            ]\n" +
            "        }\n" +
            "    ]";
    /**
     * Four emotion entries, each with a display text, a key string and a numeric type.
     */
    public static String actorEmotionConfig = "[\n" +
            "        {\n" +
            "            \"emotionDesc\":\"开心\",\n" +
            "            \"emotionKey\":\"actorEmotion_happy\",\n" +
            "            \"type\":4\n" +
            "        },\n" +
            "        {\n" +
            "            \"emotionDesc\":\"哭泣\",\n" +
            "            \"emotionKey\":\"actorEmotion_cry\",\n" +
            "            \"type\":5\n" +
            "        },\n" +
            "        {\n" +
            "            \"emotionDesc\":\"比心\",\n" +
            "            \"emotionKey\":\"actorEmotion_heart\",\n" +
            "            \"type\":2\n" +
            "        },\n" +
            "        {\n" +
            "            \"emotionDesc\":\"生气\",\n" +
            "            \"emotionKey\":\"actorEmotion_angry\",\n" +
            "            \"type\":3\n" +
            "        }\n" +
            "    ]";
    public static String actorMaterials = "";

    public static ArrayList<VirtualUpdateConfigBean> getmVirtualUpdateConfigBeans() {
        // The cache is parsed only while empty; if parse fails it stays empty, so the next call
        // tries again.
        if (mVirtualUpdateConfigBeans == null || mVirtualUpdateConfigBeans.size() == 0) {
            ArrayList<VirtualUpdateConfigBean> value = parse();
            if (value != null) {
                // Cleared before filling so the cached list holds exactly one parsed copy.
                mVirtualUpdateConfigBeans.clear();
                mVirtualUpdateConfigBeans.addAll(value);
            }
        }
        return mVirtualUpdateConfigBeans;
    }

    private static ArrayList<VirtualUpdateConfigBean> parse() {
        try {
            ArrayList<VirtualUpdateConfigBean> result = null;
            Type p = new TypeToken<ArrayList<VirtualUpdateConfigBean>>() {
            }.getType();
            Gson gson = new Gson();
            // org.json parses the text first, so malformed JSON throws here and is caught below;
            // its output is then handed to Gson.
            JSONArray jsonArray = new JSONArray(CONFIG_STRING);
            // Gson matches JSON keys to field names, so leftValue and rightValue land in the
            // slider fields of the same names. seekProgress, seekProgressFix and hasChange are not
            // in the JSON and keep their defaults of 0 and false.
            result = gson.fromJson(jsonArray.toString(), p);
            return result;
        } catch (Throwable e) {
            e.printStackTrace();
            L.info(TAG, e.getMessage());
        }
        return null;
    }

    /**
     * Returns a new list on each call, so selection flags set on one result never affect another;
     * for example, type 8 gives six items, all unselected.
     */
    public static ArrayList<VirtualAllColorItem> getHairColorByType(int type) {
        try {
            ArrayList<String> result = null;
            Type p = new TypeToken<ArrayList<String>>() {
            }.getType();
            Gson gson = new Gson();
            // The palette string is parsed again on every call; nothing is cached here.
            JSONArray jsonArray = new JSONArray(hairColor);
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                // opt returns an Object, which is cast by unboxing to Integer; a non-integer type
                // value throws ClassCastException, which the catch below turns into null.
                int type1 = (int) jsonObject.opt("type");
                if (type == type1) {
                    // The first palette whose type matches wins; if it has no value array,
                    // optJSONArray returns null, the call on it throws, and the method returns
                    // null.
                    result = gson.fromJson(jsonObject.optJSONArray("value").toString(), p);
                    ArrayList<VirtualAllColorItem> results = new ArrayList<>();
                    for (int j = 0; j < result.size(); j++) {
                        results.add(new VirtualAllColorItem().setColorRGBA(result.get(j)));
                    }
                    return results;
                }
            }
            // A type with no palette, such as 3, gives null rather than an empty list.
            return null;
        } catch (Throwable e) {
            e.printStackTrace();
            L.info(TAG, e.getMessage());
        }
        return null;
    }
}
