/*
 * Stores configuration in the Config key-value store for the global context, in two forms.
 * Per-presenter responses are kept as Base64-encoded JCE GetConfigRsp data, and string maps are
 * kept as JSON objects. Keys for the per-presenter entries come from the format strings at the
 * bottom, filled in by buildCacheKey. Loads read synchronously, and saves go through
 * setStringAsync.
 */
package app.config2;

import android.util.Base64;

import com.dallevex.mtp.dynamicconfig.protocol.GetConfigRsp;
import com.duowan.auk.ArkValue;
import com.duowan.auk.util.Config;
import com.duowan.auk.util.L;
import com.duowan.networkmars.wup.WupHelper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

import util.SafeMaps;

/**
 * 动态配置 数据缓存
 */
public class DynamicConfigCache {

    /**
     * Returns null when nothing is stored for this uid and build type. Otherwise it Base64-decodes
     * the text and parses it as JCE into a fresh GetConfigRsp.
     */
    public static GetConfigRsp loadPresenterConfig(long lPresenterUid) {
        GetConfigRsp rsp = null;
        Config config = DynamicConfigCache.getConfig();
        String key = buildCacheKey(presenterCacheKeyFormat, lPresenterUid, ArkValue.debuggable());
        String vStr = config.getString(key, "");
        if (vStr != null && !"".equals(vStr)){
            rsp = WupHelper.parseJce(Base64.decode(vStr.getBytes(), 0), new GetConfigRsp());
        }
        return rsp;
    }

    /**
     * Returns an empty map when the key is absent or stored empty, and a filled map on success. It
     * returns null if anything throws, such as malformed JSON, so callers must handle both cases.
     */
    public static Map<String, String> loadConfigMap(String key) {
        try {
            Config config = getConfig();
            String vStr = config.getString(key, "");
            if (vStr.isEmpty()) {
                return new HashMap<>();
            }
            JSONObject jsonObject = new JSONObject(vStr);
            Map<String, String> map = new HashMap<>();
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                // The parameter is reused as the loop's JSON key, because the stored key is not
                // needed after the read above.
                key = iterator.next();
                SafeMaps.put(map, key, jsonObject.getString(key));
            }
            return map;
        } catch (Exception e) {
            L.error("DynamicSPConfig", e);
        }
        return null;
    }

    public static void saveConfigMap(String key, Map<String, String> map) {
        try {
            JSONObject jsonObject = new JSONObject(map);
            String value = jsonObject.toString();
            Config config = getConfig();
            config.setStringAsync(key, value);
        } catch (Exception e) {
            // Only the message is logged here, while loadConfigMap logs the whole exception.
            L.error("DynamicSPConfig", e.getMessage());
        }
    }

    public static Config getConfig() {
        return Config.getInstance(ArkValue.gContext);
    }

    public static String buildCacheKey(String keyFormat, long lPresenterUid, boolean isDebug) {
        // Debug builds get 0 and other builds get 1 in the second slot. For example, uid 42 with
        // the presenter format in a debug build gives presenter_config_cache_42_0.
        return String.format(keyFormat, lPresenterUid, isDebug ? 0 : 1);
    }

    public static String presenterCacheKeyFormat = "presenter_config_cache_%d_%d";
    public static String dynamicCacheKeyFormat = "dynamic_config_cache_%d_%d";
    public static String experimentCacheKeyFormat = "experiment_config_cache_%d_%d";

}
