/*
 * Builds a nested JSON config from provider key/value strings. Only keys starting with "monitor."
 * are kept, with the text up to the first dot removed. Each key is then split at its first
 * underscore: the part before it names a group object and the part after it names a field inside
 * that group. For example, "monitor.batchWriteDB_enable"="1" becomes
 * {"batchWriteDB":{"enable":true}}. The constructor builds once from the provider's initial
 * configs. onParamsConfigResult rebuilds from the first later result only and passes the JSON to
 * the listener.
 */
package monitor.report;

import android.text.TextUtils;

import com.duowan.monitor.core.ConfigProvider;
import com.duowan.monitor.utility.MonitorUtils;
import com.dallevex.mtp.api.MTPApi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SreConfigLoader {

    public ConfigListener listener;

    /**
     * Stays null until a build finds at least one matching key, so getJson and the listener can
     * see null.
     */
    public JSONObject json;

    public boolean hasResult = false;

    /**
     * Filled by loadProviderParams and never cleared, so each rebuild also includes keys from
     * earlier parameter maps.
     */
    public Map<String, String> configMap;

    public ConfigProvider configProvider;

    public Map<String, String> paramsMap;

    public SreConfigLoader(ConfigListener configListener, ConfigProvider configProvider) {
        MTPApi.LOGGER.info("SreConfigLoader", "SreConfigLoader init");
        this.listener = configListener;
        this.configProvider = configProvider;
        configMap = new HashMap<>();
        if (this.configProvider != null) {
            paramsMap = this.configProvider.getConfigs();
        } else {
            // A null provider gives an empty map, so the first build finds nothing and json stays
            // null.
            paramsMap = Collections.emptyMap();
        }
        buildSreConfig();
    }

    public final synchronized void buildSreConfig() {

        loadProviderParams();

        // Sorting puts keys with the same group next to each other, because every key in a group
        // starts with the same text up to its first underscore. This lets one pass close a group
        // whenever the prefix changes.
        if (configMap != null && configMap.size() > 0) {
            json = new JSONObject();
            String preKey = "";
            JSONObject subObj = null;
            List<String> key = new ArrayList<>(configMap.keySet());
            Collections.sort(key);
            try {
                for (String item : key) {
                    String curKey = "";
                    String value = "";
                    // An empty preKey marks the first key (or a key with no underscore). A fresh
                    // group object is opened for it.
                    if (TextUtils.isEmpty(preKey)) {
                        preKey = getPrefix(item);
                        subObj = new JSONObject();
                        curKey = getSuffix(item);
                        value = configMap.get(item);
                        putValue(curKey, value, subObj);
                        // The last key has no successor to trigger the write, so its group is
                        // written here.
                        if (key.get(key.size() - 1).equals(item)) {
                            json.put(preKey, subObj);
                        }
                        continue;
                    }
                    curKey = getPrefix(item);
                    // A new prefix means the previous group is complete, so it is stored before a
                    // fresh object is started.
                    if (!TextUtils.equals(preKey, curKey)) {
                        json.put(preKey, subObj);
                        subObj = new JSONObject();
                        preKey = curKey;
                    }
                    curKey = getSuffix(item);
                    value = configMap.get(item);
                    putValue(curKey, value, subObj);
                    if (key.get(key.size() - 1).equals(item)) {
                        json.put(getPrefix(item), subObj);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                MTPApi.LOGGER.error("SreConfigLoader", "buildJson exception: " + e.getMessage());
            }
            MTPApi.LOGGER.info("SreConfigLoader", "config: " + json.toString());
        } else {
            MTPApi.LOGGER.error("SreConfigLoader", "buildSreConfig null");
        }
    }

    public final void putValue(String curKey, String value, JSONObject subObj) {
        try {
            // Empty fields are dropped; this includes a key with no underscore, whose suffix is
            // empty.
            if (TextUtils.isEmpty(value) || TextUtils.isEmpty(curKey)) {
                MTPApi.LOGGER.error("SreConfigLoader", "key or value is empty");
                return;
            }
            // "1" and "0" become booleans before the numeric check, so they are never stored as
            // numbers.
            if (value.equals("1")) {
                subObj.put(curKey, true);
            } else if (value.equals("0")) {
                subObj.put(curKey, false);
            } else if (MonitorUtils.isNumeric(value)) {
                // A value that Long.parseLong rejects is caught below, logged and left out.
                subObj.put(curKey, Long.parseLong(value));
            } else {
                subObj.put(curKey, value);

            }
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
            MTPApi.LOGGER.error("SreConfigLoader", "buildSubObj exception: " + e.getMessage());
        }

    }

    public final void loadProviderParams() {
        for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
            if (entry == null) {
                continue;
            }
            if (entry.getKey().startsWith("monitor.")) {
                // Only the text up to the first dot is removed: "monitor.a.b_c" is stored as
                // "a.b_c".
                configMap.put(entry.getKey().substring(entry.getKey().indexOf(".") + 1), entry.getValue());
            }
        }
    }

    public JSONObject getJson() {
        return json;
    }

    public final String getPrefix(String key) {
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        int index = key.indexOf("_");
        if (index != -1) {
            return key.substring(0, index);
        }
        return "";
    }

    public final String getSuffix(String key) {
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        int index = key.indexOf("_");
        if (index != -1) {
            return key.substring(index + 1);
        }
        return "";
    }

    public void onParamsConfigResult(Map<String, String> params) {
        // Only the first result is used; later calls return without rebuilding or notifying the
        // listener.
        if (hasResult) {
            MTPApi.LOGGER.info("SreConfigLoader", "has result is true");
            return;
        }
        paramsMap = params;
        buildSreConfig();
        listener.onConfigLoaded(json);
        hasResult = true;
        MTPApi.LOGGER.info("SreConfigLoader", "onParamsConfigResult");
    }

}
