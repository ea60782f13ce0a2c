/*
 * Converts between a flat string map and an ampersand-joined key=value string, URL-encoding both
 * sides in UTF-8. mergeAdditionParam decodes the stored and incoming strings with it, merges the
 * two maps, and encodes the result.
 */
package app.core;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class UrlParams {
    // 业务含义：将Map编码为URL参数串（每项前拼接&，格式为&key1=value1&key2=value2）
    public static String encodeParams(Map<String, String> params) {
        StringBuilder ret = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Every entry gets a leading '&', so {a=1} gives "&a=1" and an empty map gives "". The
            // order follows the map's iteration.
            ret.append("&");
            try {
                String key = URLEncoder.encode(entry.getKey(), "UTF-8");
                String value = URLEncoder.encode(entry.getValue(), "UTF-8");
                ret.append(key);
                ret.append("=");
                ret.append(value);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return ret.toString();
    }

    // 业务含义：将URL参数串解码为Map<String, String>
    public static Map<String, String> decodeParams(String params) {
        Map<String, String> map = new HashMap();
        // A leading '&' produces an empty first token. The length check below skips it.
        String[] pairs = params.split("&");
        for (String pair : pairs) {
            String[] param = pair.split("=");
            // Pairs without exactly one '=' are dropped. "a=b=c" and "flag" are skipped, and so is
            // "a=", because split removes the trailing empty part.
            if (param.length == 2) {
                try {
                    String key = URLDecoder.decode(param[0], "UTF-8");
                    String value = URLDecoder.decode(param[1], "UTF-8");
                    // Empty keys are skipped. When a key repeats, the later pair wins.
                    if (!(key.isEmpty() || key.isEmpty())) {
                        map.put(key, value);
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
        return map;
    }
}
