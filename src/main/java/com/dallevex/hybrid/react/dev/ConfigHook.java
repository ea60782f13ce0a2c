/*
 * Keeps an in-memory map from React Native module keys to override configs, and uses it to rewrite
 * the URIs that open those modules. Configs arrive three ways: from local storage when the
 * singleton is built, over HTTP when a confighook: link is intercepted, or directly from a URI
 * through addInterceptor. Fetched entries that are not bundle URLs also start a bundle download,
 * and entries that carry a save field are persisted. getHookUri, getDevHookUri and hasDevHookUri
 * read the map with the same module key that the writers use.
 */
package com.dallevex.hybrid.react.dev;

import android.net.Uri;
import android.text.TextUtils;

import com.dallevex.hybrid.react.ReactLog;
import com.dallevex.hybrid.react.pkg.HYRNAppBundleConfig;
import com.dallevex.hybrid.react.pkg.HYRNBundleManager;
import com.dallevex.hybrid.react.utils.HttpRequestManager;
import com.dallevex.hybrid.react.utils.LocalHookConfigManager;
import com.dallevex.hybrid.react.utils.ReactUriHelper;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import app.safe.SafeMaps;
import app.safe.SafeSets;

/**
 * 拦截配置替换的二维码
 */
public class ConfigHook extends AbsQrCodeInterceptor {
    /**
     * Creates the single instance lazily through Holder on the first call.
     */
    public static ConfigHook getInstance() {
        return Holder.INSTANCE;
    }

    private static final String TAG = "ConfigHook";

    private static final String NAME = "confighook";
    private static final String PREFIX = NAME + ":";
    /**
     * Maps a module key to a config string. The string is one of three forms: a bundle URL with
     * platform appended, a query string carrying rnversion, or a full URI from addInterceptor.
     * Compound updates that also persist the entry lock on the map itself.
     */
    private final Map<String, String> sConfig = Collections.synchronizedMap(new HashMap<String, String>());

    private ConfigHook() {
        // Persisted configs are loaded once here; any read or cast failure is swallowed, leaving
        // the map empty.
        try {
            Map<String, String> tmpMap = (Map<String, String>) LocalHookConfigManager.readConfig();
            SafeMaps.safePutAll(sConfig, tmpMap);
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * Derives the map key: rnmodule if it is non-empty, else rnentry, then drops everything up to
     * and including the first dash. For example, an empty rnmodule with rnentry "kiwi-Home" gives
     * "Home", and "a-b-c" gives "b-c". If both inputs are empty, the result is empty or null.
     */
    private static synchronized String getModuleForKey(String rnmodule, String rnentry) {
        String module = rnmodule;
        if (TextUtils.isEmpty(module)) {
            module = rnentry;
        }

        if (!TextUtils.isEmpty(module) && module.contains("-")) {
            module = module.substring(module.indexOf("-") + 1);
        }
        return module;
    }

    @Override
    public boolean intercept(final String link) {
        if (!TextUtils.isEmpty(link) && link.startsWith(PREFIX)) {
            final String url = link.replaceFirst(NAME + ":", "http://");
            HttpRequestManager.requestGet(url, new HttpRequestManager.Callback() {
                @Override
                public void onSuccess(int statusCode, byte[] response) {
                    try {
                        String json = new String(response);
                        JSONTokener jsonTokener =
                                new JSONTokener(json);
                        Object jsonData = jsonTokener.nextValue();
                        // A single object is applied with its own toast, and its return value is
                        // not used.
                        if (jsonData instanceof JSONObject) {
                            processJsonObject((JSONObject) jsonData, false);
                        } else if (jsonData instanceof JSONArray) {
                            // Each array element is read as a string and parsed again as an
                            // object. An exception on any element stops the loop, skips the
                            // summary toast and is only logged; elements already applied stay in
                            // the map. With three elements of which two are valid, the toast
                            // reports 3 and 2.
                            int successCount = 0;
                            for (int i = 0; i < ((JSONArray) jsonData).length(); i++) {
                                String tmpData = ((JSONArray) jsonData).getString(i);
                                JSONObject tmpJson = new JSONObject(tmpData);
                                if (processJsonObject(tmpJson, true)) {
                                    successCount++;
                                }
                            }

                            int count = ((JSONArray) jsonData).length();
                            String message = String.format("配置列表个数：%d\n添加配置个数：%d", count, successCount);
                            showToast(getApplicationContext(), message);
                        }
                    } catch (Exception e) {
                        ReactLog.error(TAG, "%s", e);
                    }
                }

                @Override
                public void onFailure(int statusCode, Throwable error) {
                    String message = String.format("请求配置服务器失败[%d]:%s", statusCode, url);
                    showToast(getApplicationContext(), message);
                    ReactLog.error(TAG, "request confighook failed %d %s", statusCode, error);
                }
            });
            return true;
        }
        return false;
    }

    /**
     * Applies one entry made of configKey plus configValue.android, and saves it locally when a
     * save field is present at all, whatever its value. It returns true when the entry was a
     * bundle URL or was stored in batch mode. An empty android value only shows a toast and
     * returns false.
     */
    private boolean processJsonObject(JSONObject jsonData, boolean isBatch) throws JSONException {
        String key = jsonData.optString("configKey");
        boolean needSave = jsonData.has("save");
        JSONObject configValueObj = jsonData.optJSONObject("configValue");
        String value = configValueObj == null ? null : configValueObj.optString("android", null);
        if (TextUtils.isEmpty(value)) {
            showToast(getApplicationContext(), "查询配置为空");
            return false;
        }
        String message = "";
        // A value containing .bundle? is treated as a dev bundle URL. It is stored with
        // &platform=android appended, which is what hasDevHookUri later checks for, and no
        // download starts.
        if (value.contains(".bundle?")) {
            value = value + "&platform=android";
            synchronized (sConfig) {
                SafeMaps.safePut(sConfig, key, value);
                if (needSave) {
                    LocalHookConfigManager.saveNewConfig(key, value);
                }
                message = String.format("%s 调试配置已生效", key);
                showToast(getApplicationContext(), message);
                return true;
            }
        } else {
            // Otherwise the value is a query string. Prefixing ? lets Uri parse it so rnversion
            // can be read; for example, "rnmodule=x&rnversion=12" gives version 12.
            Uri uri = Uri.parse("?" + value);
            final String version = uri.isOpaque() ? "0" : uri.getQueryParameter("rnversion");
            message = String.format("%s 版本 %s 已生效", key, version);
            if (!TextUtils.isEmpty(value)) {
                // The bundle download starts before the map is updated.
                HYRNAppBundleConfig appBundleConfig = HYRNAppBundleConfig.createWithUri(uri);
                HYRNBundleManager.getInstance().downloadBundleWithConfig(appBundleConfig, true);
                synchronized (sConfig) {
                    SafeMaps.safePut(sConfig, key, value);
                    if (needSave) {
                        LocalHookConfigManager.saveNewConfig(key, value);
                    }
                    // In a batch the per-entry toast is skipped, because intercept shows one
                    // summary toast instead.
                    if (isBatch) {
                        return true;
                    }
                    showToast(getApplicationContext(), message);
                }
            }
        }
        return  false;
    }

    /**
     * Stores a URI-based config in memory only, keyed by getModuleForKey from the URI's rnmodule
     * or rnentry, with hyaction=hookrnconfig rewritten to hyaction=newrn. A null, opaque or empty
     * URI is rejected with false.
     */
    public boolean addInterceptor(Uri uri) {
        if (uri != null && !uri.isOpaque() && !Uri.EMPTY.equals(uri)) {
            String configUrl = uri.toString();
            configUrl = configUrl.replace("hyaction=hookrnconfig", "hyaction=newrn");
            String key = getModuleForKey(ReactUriHelper.readString(uri, "rnmodule"),
                    ReactUriHelper.readString(uri, "rnentry"));
            synchronized (sConfig) {
                SafeMaps.safePut(sConfig, key, configUrl);
            }
            return true;
        }
        return false;
    }

    /**
     * Looks up the module's config and, when it exists and is hierarchical, uses it as the base
     * URI with the incoming URI's query merged in. Non-empty incoming parameters therefore win
     * over the stored ones. Opaque input, an empty key or a missing entry return the input
     * unchanged.
     */
    public synchronized Uri getDevHookUri(String rnmodule, String rnentry, Uri uri) {
        if (uri.isOpaque()) {
            return uri;
        }

        String key = getModuleForKey(rnmodule, rnentry);
        if (TextUtils.isEmpty(key)) {
            return uri;
        }

        String configUrl = SafeMaps.safeGetWithDefault(sConfig, key, "");
        if (!TextUtils.isEmpty(configUrl)) {
            Uri configUri = Uri.parse(configUrl);
            if (configUri.isOpaque()) {
                return uri;
            }
            return replaceQuery(configUri, uri.toString());
        } else {
            return uri;
        }
    }

    /**
     * Merges the other way: the incoming scheme, host and path are kept, and non-empty stored
     * parameters override the incoming ones. With no entry, replaceQuery gets an empty string and
     * returns the URI unchanged.
     */
    public synchronized Uri getHookUri(String rnmodule, String rnentry, Uri uri) {
        if (uri.isOpaque()) {
            return uri;
        }

        String key = getModuleForKey(rnmodule, rnentry);
        if (TextUtils.isEmpty(key)) {
            return uri;
        }

        String configUrl = SafeMaps.safeGetWithDefault(sConfig, key, "");
        return replaceQuery(uri, configUrl);
    }

    /**
     * Returns true only when the stored entry is a dev bundle URL, that is one containing
     * .bundle?, as set by processJsonObject.
     */
    public synchronized boolean hasDevHookUri(String rnmodule, String rnentry) {
        String key = getModuleForKey(rnmodule, rnentry);
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        String configUrl = SafeMaps.safeGetWithDefault(sConfig, key, "");
        if (configUrl != null && configUrl.contains(".bundle?")) {
            return true;
        }
        return false;
    }

    /**
     * Rebuilds uri with the union of its own parameter names and those of query. For each name,
     * the value from query is used unless it is empty, in which case the value from uri is kept.
     * For ?a=1&b=2 and "b=3&c=4", the result carries a=1, b=3 and c=4, in HashSet order rather
     * than the original order. A repeated name keeps only its first value. An empty query or any
     * exception returns uri unchanged.
     */
    private static Uri replaceQuery(Uri uri, String query) {
        if (!TextUtils.isEmpty(query)) {
            Uri.Builder builder = uri.buildUpon().clearQuery();
            Uri replaceQueryUri;
            // A bare query string is made parseable by prefixing ?; a full URL is parsed as it is,
            // so only its query is used.
            if (!query.contains("?")) {
                replaceQueryUri = Uri.parse("?" + query);
            } else {
                replaceQueryUri = Uri.parse(query);
            }
            try {
                Set<String> names = uri.getQueryParameterNames();
                Set<String> replaceNames = replaceQueryUri.getQueryParameterNames();

                Set<String> tmp = new HashSet<String>();
                SafeSets.safeAddAllToSet(tmp, names, false);
                SafeSets.safeAddAllToSet(tmp, replaceNames, false);

                for (String key : tmp) {
                    String value = replaceQueryUri.getQueryParameter(key);
                    if (TextUtils.isEmpty(value)) {
                        value = uri.getQueryParameter(key);
                    }
                    builder.appendQueryParameter(key, value);
                }
                return builder.build();
            } catch (Exception e) {
                ReactLog.error(TAG, "%s", e);
                return uri;
            }
        }
        return uri;
    }

    public static class Holder {
        private static final ConfigHook INSTANCE = new ConfigHook();

        private Holder() {
        }
    }

    public static final String PREFIX_CONFIG_HOOK = PREFIX + "hyrn-preview.app.example/get_config_list/";
}
