/*
 * Provides avatar-customisation settings from JSON strings built into the class.
 * getColorItemsByType parses colorJson on every call and returns the color list for one type.
 * getUpdateConfigs parses updateConfigJson into beans and keeps them in a static cache.
 * clearUpdateConfigs empties that cache, so the next getUpdateConfigs call parses the JSON again.
 */
package dalretia;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.duowan.live.virtual.model.image.VirtualAllColorItem;
import com.duowan.live.virtual.model.image.VirtualUpdateConfigBean;
import app.virtual.delegate.VirtualLogDelegate;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 虚拟形象配置工具类
 */
public class TelbeRaConfigUtil {
    /**
     * Array of groups, each with a numeric "type" and a "params" list. Each param has an icon name
     * and icon key, plus "value" entries that give leftValue and rightValue bounds, minName and
     * maxName labels and a numeric type. These are parsed as VirtualUpdateConfigBean.
     */
    public static String updateConfigJson = "[{\"params\":[{\"iconName\":\"下巴\",\"iconUrl\":\"custom_chin\",\"type\":1,\"value\":[{\"leftValue\":0.4,\"maxName\":\"圆\",\"minName\":\"尖\",\"rightValue\":2.33,\"type\":2},{\"leftValue\":2.8,\"maxName\":\"长\",\"minName\":\"短\",\"rightValue\":5.6,\"type\":3},{\"leftValue\":7.6,\"maxName\":\"前\",\"minName\":\"后\",\"rightValue\":11.5,\"type\":4}]},{\"iconName\":\"下颌\",\"iconUrl\":\"custom_mandibular\",\"type\":1,\"value\":[{\"leftValue\":2,\"maxName\":\"大\",\"minName\":\"小\",\"rightValue\":14,\"type\":5},{\"leftValue\":15,\"maxName\":\"上\",\"minName\":\"下\",\"rightValue\":-8,\"type\":6}]}],\"type\":1},{\"params\":[{\"iconName\":\"长度\",\"iconUrl\":\"custom_brow_distance\",\"type\":1,\"value\":[{\"leftValue\":0.8,\"maxName\":\"长\",\"minName\":\"短\",\"rightValue\":1.2,\"type\":7}]},{\"iconName\":\"粗细\",\"iconUrl\":\"custom_brow_thickness\",\"type\":1,\"value\":[{\"leftValue\":0.5,\"maxName\":\"粗\",\"minName\":\"细\",\"rightValue\":2,\"type\":8}]},{\"iconName\":\"眉距\",\"iconUrl\":\"custom_brow_length\",\"type\":1,\"value\":[{\"leftValue\":3.66,\"maxName\":\"宽\",\"minName\":\"窄\",\"rightValue\":5.8,\"type\":9}]},{\"iconName\":\"位置\",\"iconUrl\":\"custom_brow_point\",\"type\":1,\"value\":[{\"leftValue\":-8.3,\"maxName\":\"上\",\"minName\":\"下\",\"rightValue\":-10,\"type\":10}]}],\"type\":3},{\"params\":[{\"iconName\":\"大小\",\"iconUrl\":\"custom_eye_size\",\"type\":1,\"value\":[{\"leftValue\":0.7,\"maxName\":\"大\",\"minName\":\"小\",\"rightValue\":1.27,\"type\":11}]},{\"iconName\":\"眼距\",\"iconUrl\":\"custom_eye_distance\",\"type\":1,\"value\":[{\"leftValue\":3.291,\"maxName\":\"大\",\"minName\":\"小\",\"rightValue\":4.55,\"type\":12}]},{\"iconName\":\"位置\",\"iconUrl\":\"custom_eye_point\",\"type\":1,\"value\":[{\"leftValue\":-4.696,\"maxName\":\"上\",\"minName\":\"下\",\"rightValue\":-5.882,\"type\":13}]},{\"iconName\":\"凹凸\",\"iconUrl\":\"custom_eye_bump\",\"type\":1,\"value\":[{\"leftValue\":4.953,\"maxName\":\"凸\",\"minName\":\"凹\",\"rightValue\":6.485,\"type\":14}]},{\"iconName\":\"旋转\",\"iconUrl\":\"custom_eye_rotation\",\"type\":1,\"value\":[{\"leftValue\":-15,\"maxName\":\"外\",\"minName\":\"内\",\"rightValue\":12,\"type\":15}]}],\"type\":4},{\"params\":[{\"iconName\":\"大小\",\"iconUrl\":\"custom_nose_alae\",\"type\":1,\"value\":[{\"leftValue\":0,\"maxName\":\"大\",\"minName\":\"小\",\"rightValue\":2.5,\"type\":16}]},{\"iconName\":\"位置\",\"iconUrl\":\"custom_nose_point\",\"type\":1,\"value\":[{\"leftValue\":-0.5,\"maxName\":\"上\",\"minName\":\"下\",\"rightValue\":-2.5,\"type\":17}]}],\"type\":7},{\"params\":[{\"iconName\":\"大小\",\"iconUrl\":\"custom_mouth_size\",\"type\":1,\"value\":[{\"leftValue\":0.7,\"maxName\":\"大\",\"minName\":\"小\",\"rightValue\":1.5,\"type\":18}]},{\"iconName\":\"位置\",\"iconUrl\":\"custom_mouth_point\",\"type\":1,\"value\":[{\"leftValue\":1.45,\"maxName\":\"上\",\"minName\":\"下\",\"rightValue\":0,\"type\":19}]}],\"type\":8}]";
    /**
     * Four entries, each pairing a display description with an emotion key and a numeric type.
     */
    public static String emotionJson = "[\n  {\n    \"emotionDesc\": \"开心\",\n    \"emotionKey\": \"actorEmotion_happy\",\n    \"type\": 3\n  },\n  {\n    \"emotionDesc\": \"哭泣\",\n    \"emotionKey\": \"actorEmotion_cry\",\n    \"type\": 4\n  },\n  {\n    \"emotionDesc\": \"比心\",\n    \"emotionKey\": \"actorEmotion_heart\",\n    \"type\": 2\n  },\n  {\n    \"emotionDesc\": \"生气\",\n    \"emotionKey\": \"actorEmotion_angry\",\n    \"type\": 1\n  }\n]";
    /**
     * Array of entries, each with a numeric "type" and a "value" list of 0x-prefixed color
     * strings. Type 2 and type 8 are present.
     */
    public static String colorJson = "[\n        {\n            \"type\":2,\n            \"value\":[\n                \"0x885F5FFF\",\n                \"0x643D3BFF\",\n                \"0x835D4DFF\",\n                \"0x8D7868FF\",\n                \"0xB38D72FF\",\n                \"0xD48B2CFF\",\n                \"0xB38D71FF\",\n                \"0xDDB19CFF\",\n                \"0xBA755CFF\",\n                \"0xAA533FFF\",\n                \"0xA54101FF\",\n                \"0x7D3B3EFF\",\n                \"0x593030FF\",\n                \"0x894645FF\",\n                \"0x874E6BFF\",\n                \"0xA96B76FF\",\n                \"0x6A5780FF\",\n                \"0x887D92FF\",\n                \"0xAC9DBBFF\",\n                \"0x9B9EFEFF\",\n                \"0xAECEFEFF\",\n                \"0x98DFFEFF\",\n                \"0xD4D4D4FF\",\n                \"0xA4AAB0FF\",\n                \"0x7A87A1FF\",\n                \"0x3A5670FF\",\n                \"0x39556FFF\",\n                \"0x5B7E80FF\",\n                \"0x57746BFF\",\n                \"0x75785BFF\",\n                \"0x757850FF\",\n                \"0x6F655CFF\",\n                \"0x9E9088FF\",\n                \"0x8C7569FF\",\n                \"0x816C60FF\",\n                \"0x645044FF\",\n                \"0x544943FF\",\n                \"0x4A3D37FF\",\n                \"0x57423CFF\",\n                \"0x443024FF\",\n                \"0x2C2626FF\",\n                \"0x2C2C2CFF\"\n            ]\n        },\n        {\n            \"type\":8,\n            \"value\":[\n                \"0xf19b98ff\",\n                \"0xff0c0cff\",\n                \"0xff66c1ff\",\n                \"0xaa3030ff\",\n                \"0xe26c86ff\",\n                \"0xff806fff\"\n            ]\n        }\n    ]";

    public static String emptyValue = "";
    /**
     * Shared static cache filled lazily by getUpdateConfigs and emptied by clearUpdateConfigs.
     */
    public static ArrayList<VirtualUpdateConfigBean> configCache = new ArrayList<>();

    /**
     * Finds the first colorJson entry whose "type" equals the argument and turns each of its
     * strings into a VirtualAllColorItem. For example, type 8 yields six items in source order. A
     * type with no matching entry returns null, and so does any parse error, which is logged.
     */
    public static ArrayList<VirtualAllColorItem> getColorItemsByType(int type) {
        try {
            Type colorListType = new TypeToken<ArrayList<String>>() {}.getType();
            Gson gson = new Gson();
            JSONArray colorList = new JSONArray(colorJson);
            for (int i = 0, len = colorList.length(); i < len; i++) {
                JSONObject item = (JSONObject) colorList.get(i);
                // opt returns an Object that is cast to int. A missing or non-integer "type"
                // throws, and the catch below turns that into a null result.
                if (type == (int) item.opt("type")) {
                    // Gson turns the JSON array of strings into an ArrayList<String> through the
                    // TypeToken built above.
                    ArrayList<String> options = gson.fromJson(item.optJSONArray("value").toString(), colorListType);
                    ArrayList<VirtualAllColorItem> colorItems = new ArrayList<>();
                    for (int j = 0; j < options.size(); j++) {
                        colorItems.add(new VirtualAllColorItem().setColorRGBA(options.get(j)));
                    }
                    return colorItems;
                }
            }

        } catch (Throwable th) {
            th.printStackTrace();
            VirtualLogDelegate.error("TelbeRaConfigUtil", th.getMessage());
        }
        return null;
    }

    /**
     * The JSON is parsed only while the cache is empty. If parsing fails it returns null, the
     * cache stays empty and the next call tries again. The shared list itself is returned, so
     * changes a caller makes to it also change the cache.
     */
    public static ArrayList<VirtualUpdateConfigBean> getUpdateConfigs() {
        if (configCache == null || configCache.size() == 0) {
            ArrayList<VirtualUpdateConfigBean> list = parseUpdateConfigs();
            if (list != null) {
                // The cache is cleared before the parsed list is added, so its entries cannot be
                // added twice.
                configCache.clear();
                configCache.addAll(list);
            }
        }
        return configCache;
    }

    /**
     * Parses updateConfigJson on every call without using the cache, and returns null after
     * logging if parsing fails.
     */
    public static ArrayList<VirtualUpdateConfigBean> parseUpdateConfigs() {
        try {
            Type type = new TypeToken<ArrayList<VirtualUpdateConfigBean>>() {
            }.getType();
            Gson gson = new Gson();
            // The string is parsed by JSONArray first, so malformed JSON fails here. The
            // JSONArray's toString is what Gson reads.
            JSONArray configArray = new JSONArray(updateConfigJson);
            return gson.fromJson(configArray.toString(), type);
        } catch (Throwable th) {
            th.printStackTrace();
            VirtualLogDelegate.error("TelbeRaConfigUtil", th.getMessage());
            return null;
        }
    }

    /**
     * Empties the cache so that the next getUpdateConfigs call parses the JSON again.
     */
    public static void clearUpdateConfigs() {
        configCache.clear();
    }
}
