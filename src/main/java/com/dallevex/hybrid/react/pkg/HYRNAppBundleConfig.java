/*
 * Describes a React Native bundle as a business config that may carry a base config. createWithUri
 * builds one from launch URI query parameters, and parse builds a list from JSON. When no URL is
 * given, download URLs are built from host, path and md5. If HYReact.useHBCType() is on, both
 * configs switch to hbc URLs, or all URLs are cleared. A base already stored locally by
 * HYRNBundleManager replaces the parsed one. Existence checks send paths starting with "/" to the
 * file system and anything else to the APK assets. The static match helpers compare two configs by
 * module name and entry.
 */
package com.dallevex.hybrid.react.pkg;

import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dallevex.hybrid.react.HYReact;
import com.dallevex.hybrid.react.ReactLog;
import com.duowan.hybrid.react.annotation.NotProguard;
import com.dallevex.hybrid.react.utils.ReactUriHelper;
import com.dallevex.ciku.apm.util.CloseUtils;

import java.io.File;
import java.io.InputStream;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.safe.SafeLists;
import app.safe.SafeMaps;

public final class HYRNAppBundleConfig implements Serializable, NotProguard {
    private static final String TAG = "HYRNAppBundleConfig";
    private static final String SEPARATOR = "/";
    //jsbundle下载地址
    public String downloadUrl;
    //jsbundle md5
    public String md5;
    //hbc bundle下载地址
    public String hbcDownloadUrl;
    //hbc md5
    public String hbcmd5;
    //base层
    public String hbcbasemd5;

    public int downloadType;
    //版本号
    public String version;

    public String moduleName;

    //是否支持主子bundle可以复用
    public boolean supportReuse;
    //所属的domain
    public String host;

    public String filePath;

    public String busipath;

    /**
     * Only the value 1 marks an ext app, which picks the ext default base module when "rnbusi" is
     * empty.
     */
    public int ext = 0;

    /**
     * Base module name, taken from "rnbusi" or replaced by the default base module name when that
     * parameter is empty.
     */
    public String busi = null;

    public boolean gray = false;

    public String basepath;

    /**
     * Set on every base config built by createWithUri, after any swap for a stored config.
     */
    public boolean isBaseBundle = false;

    public String rnEntry;

    /**
     * Entries this bundle declares, used by isConfigEntryMatch to check another config's entry.
     */
    public List<String> rnEntryList;

    public boolean hasBaseAssets;
    public boolean preload = false;
    public boolean force = false;
    public String origin = null;

    public String entry;
    public int type;//0:jsbundle,1:hbc


    /**
     * Keyed by the top-level keys of the decoded loadingConfig JSON; createWithUri never leaves it
     * null.
     */
    public Map<String, EntryLoadingConfig> loadingConfig;

    public int engine = 0;

    public boolean useTurboModule = false;

    /**
     * Returns an empty map, never null, when the input is empty, decodes to empty, parses to null
     * or throws. For example, decoded {"home":{"loadingType":2}} gives home with loadingType 2 and
     * loadingDismissType 0.
     */
    private Map<String, EntryLoadingConfig> parseLoadingConfig(String configStr){
        if (TextUtils.isEmpty(configStr)){
            return new HashMap<>();
        }
        String decodeStr = ReactUriHelper.decode(configStr);
        if (TextUtils.isEmpty(decodeStr)){
            return new HashMap<>();
        }
        try{
            Gson gson = new Gson();
            Type type = new TypeToken<Map<String, Map<String, Integer >>>(){}.getType();
            Map<String, Map<String, Integer >> map = gson.fromJson(decodeStr, type);
            if (map == null){
                return new HashMap<>();
            }
            Map<String, EntryLoadingConfig> ret = new HashMap<>();
            for (Map.Entry<String, Map<String, Integer>> item : map.entrySet()) {
                EntryLoadingConfig config = new EntryLoadingConfig();
                Map<String, Integer> item2 = item.getValue();
                // Null values and empty keys are skipped rather than stored.
                if (item2 == null || TextUtils.isEmpty(item.getKey())){
                    continue;
                }
                // A missing field defaults to 0.
                config.loadingType = SafeMaps.safeGetValue(item2, "loadingType") == null ? 0 : SafeMaps.safeGetValue(item2, "loadingType");
                config.loadingDismissType = SafeMaps.safeGetValue(item2, "loadingDismissType") == null ? 0 : SafeMaps.safeGetValue(item2, "loadingDismissType");
                ret.put(item.getKey(), config);
            }
            return ret;
        }catch (Exception e){
            ReactLog.error(TAG, "parseLoadingConfig error\n%s", e);
            return new HashMap<>();
        }
    }

    /**
     * Splits on "__", so "a__b" becomes [a, b]; an empty input gives null, and the result is a
     * fixed-size list.
     */
    private static List<String> parseRnEntryList(String rnEntryListStr){
        if (TextUtils.isEmpty(rnEntryListStr)){
            return null;
        }
        return Arrays.asList(rnEntryListStr.split("__"));
    }

    public static class EntryLoadingConfig{
        //弹出loading类型
        public int loadingType;
        //消失类型
        public int loadingDismissType;
    }

    public static class FullConfig{
        public HYRNAppBundleConfig base;
        public HYRNAppBundleConfig busi;

        public FullConfig(HYRNAppBundleConfig base, HYRNAppBundleConfig busi){
            this.base = base;
            this.busi = busi;
        }

    }

    /**
     * Left null by createWithUri when the base has no md5 or no download URL.
     */
    public HYRNAppBundleConfig baseBundle;

    /**
     * Fields are read from query parameters, then the business URLs are derived, the base config
     * is built, the hbc switch is applied and a stored base may replace the parsed one. The base
     * is attached only if it still has both md5 and URL.
     */
    public static HYRNAppBundleConfig createWithUri(Uri uri){
        HYRNAppBundleConfig config = new HYRNAppBundleConfig();
        config.moduleName = ReactUriHelper.readString(uri, "rnmodule");
        config.md5 = ReactUriHelper.readString(uri, "rnmd5");
        config.hbcmd5 = ReactUriHelper.readString(uri, "hbcmd5");
        config.downloadUrl = ReactUriHelper.readString(uri, "rnurl");
        config.version = ReactUriHelper.readString(uri, "rnversion");
        // True whenever the parameter is present, even with an empty value.
        config.hasBaseAssets = ReactUriHelper.readString(uri, "rnbaseassets") != null;
        config.entry = ReactUriHelper.readString(uri, "rnentry");
        config.preload = ReactUriHelper.readBool(uri, "rnpreload");
        config.force = ReactUriHelper.readBool(uri, "rnforce");
        config.ext = ReactUriHelper.readInt(uri, "rnext", 0);
        config.engine = ReactUriHelper.readInt(uri, "rnengine", 0);
        config.useTurboModule = ReactUriHelper.readBool(uri, "useturbomodule");

        config.origin = uri.toString();
        config.host = ReactUriHelper.readString(uri, "host");
        config.busipath = ReactUriHelper.readString(uri, "busipath");
        config.gray = ReactUriHelper.readBool(uri, "rnbusigray");
        config.rnEntry = ReactUriHelper.readString(uri, "rnentry");
        config.rnEntryList = parseRnEntryList(ReactUriHelper.readString(uri, "rnentrylist"));
        config.supportReuse = ReactUriHelper.readBool(uri, "rnreuse");
        //loading页配置
        config.loadingConfig = config.parseLoadingConfig(ReactUriHelper.readString(uri, "loadingConfig"));

        String busi  = ReactUriHelper.readString(uri, "rnbusi");
        config.busi = busi;
        // With host "H", busipath "P/" and md5 "m1", the derived URL is "HP/m1.android.jsbundle".
        // An explicit rnurl is kept, but the hbc URL is always built when hbcmd5 is present.
        if ((config.host != null) && (config.busipath != null)) {
            if ((config.downloadUrl == null) && (config.md5 != null)) {
                config.downloadUrl =
                    String.format("%s%s%s.android.jsbundle", config.host, config.busipath, config.md5);
            }
            if (config.hbcmd5 != null) {
                config.hbcDownloadUrl =
                        String.format("%s%s%s.android.hbc", config.host, config.busipath, config.hbcmd5);
            }
        }
        boolean isExtApp = config.ext == 1;

        HYRNAppBundleConfig base = new HYRNAppBundleConfig();
        // Without rnbusi, the ext flag decides which default base module is used, and config.busi
        // is set to match.
        if (TextUtils.isEmpty(busi)) {
            if (isExtApp) {
                base.moduleName = HYReact.getDefaultExtBaseModuleName();
                config.busi = HYReact.getDefaultExtBaseModuleName();
            } else {
                base.moduleName = HYReact.getDefaultBaseModuleName();
                config.busi = HYReact.getDefaultBaseModuleName();
            }
        } else {
            base.moduleName = busi;
        }
        // The base reads its own md5, URL and version parameters but shares the business host.
        base.md5 = ReactUriHelper.readString(uri, "rnbasemd5");
        base.hbcbasemd5 = ReactUriHelper.readString(uri, "hbcbasemd5");
        base.downloadUrl = ReactUriHelper.readString(uri, "rnbaseurl");
        base.version = ReactUriHelper.readString(uri, "sdkversion");
        base.host = ReactUriHelper.readString(uri, "host");
        base.basepath = ReactUriHelper.readString(uri, "basepath");
        if ((base.host != null) && (base.basepath != null)) {
            if ((base.downloadUrl == null) && (base.md5 != null)) {
                base.downloadUrl =
                    String.format("%s%s%s.android.jsbundle", base.host, base.basepath, base.md5);
            }
            if (base.hbcbasemd5 != null) {
                base.hbcDownloadUrl =
                        String.format("%s%s%s.android.hbc", base.host, base.basepath, base.hbcbasemd5);
            }
        }
        // Hbc mode needs hbc URLs for both bundles. If either is missing, all URLs and md5s are
        // cleared, so baseBundle becomes null below.
        if (HYReact.useHBCType()) {
            if ((config.hbcDownloadUrl != null) && (base.hbcDownloadUrl != null)) {
                config.downloadUrl = config.hbcDownloadUrl;
                config.md5 = config.hbcmd5;
                base.downloadUrl = base.hbcDownloadUrl;
                base.md5 = base.hbcbasemd5;
            } else {
                config.downloadUrl = null;
                config.md5 = null;
                base.downloadUrl = null;
                base.md5 = null;
            }
        }


        base.gray = ReactUriHelper.readBool(uri, "rnbasegray");
        // When a base version is given, a stored config for that module and version is used only
        // if its bundle file exists. Its md5 and URL then replace the parsed ones.
        if (!TextUtils.isEmpty(base.version)) {
            HYRNBundleManager manager = HYRNBundleManager.getInstance();
            HYRNAppBundleConfig second = manager.bundleConfigWith(base.moduleName, base.moduleName, base.version, base.gray);
            if ((second != null) && (second.isJsBundleExists()))
                base = second;
        }
        base.isBaseBundle = true;
        // An empty md5 or URL drops the base completely instead of keeping a half-filled one.
        config.baseBundle = ((TextUtils.isEmpty(base.md5)) || (TextUtils.isEmpty(base.downloadUrl))) ? null : base;
        ReactLog.info(TAG, "{hyrn load} parse uri result:%s", config.toString());
        // A config that is itself a base bundle never advertises reuse.
        if (config.isBaseBundle()) config.supportReuse = false;
        return config;
    }


    /**
     * False whenever there is no base bundle, even if this bundle's own file exists.
     */
    public boolean isAllJsBundleExists() {
        return (isJsBundleExists()) && (this.baseBundle != null) && (this.baseBundle.isJsBundleExists());
    }

    public boolean isFromAssets() {
        return (this.filePath != null) && (this.filePath.startsWith("assets://"));
    }

    private static synchronized boolean isAssetsExistsOpt(String filePath) {
        if (TextUtils.isEmpty(filePath) || !filePath.startsWith("assets://"))return false;
        InputStream stream = null;
        try {
            String path = filePath.substring(9);
            stream = HYReact.getApplication().getAssets().open(path);
            return stream != null;
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            CloseUtils.closeQuietly(stream);
        }
        return false;
    }

    private static boolean isAssetsExists(String assetsPath){
        if (TextUtils.isEmpty(assetsPath) || !assetsPath.startsWith("assets://")){
            return false;
        }
        String parentPath = assetsPath.substring(9, assetsPath.lastIndexOf(SEPARATOR));
        String name = assetsPath.substring(assetsPath.lastIndexOf(SEPARATOR) + 1);
        try {
            String[] fileList = HYReact.getApplication().getAssets().list(parentPath);
            if (fileList != null && fileList.length > 0) {
                for (String file : fileList) {
                    if (file.equals(name)) {
                        return true;
                    }
                }
            }
        }catch (Exception e){
            ReactLog.error(TAG, "isAssetsExists error\n%s", e);
        }
        return false;
    }

    public boolean isJsBundleExists() {
        if (this.filePath == null) {
            return false;
        }
        if (!this.filePath.startsWith(SEPARATOR)) {
            return isAssetsExistsOpt(this.filePath);
        }
        File file = new File(this.filePath);
        return (file.exists()) && (file.canRead());
    }

    /**
     * Same check as isJsBundleExists, applied to any given path.
     */
    public static boolean isFileExists(String filePath) {
        if (filePath == null) {
            return false;
        }
        if (!filePath.startsWith(SEPARATOR)) {
            return isAssetsExistsOpt(filePath);
        }
        File file = new File(filePath);
        return (file.exists()) && (file.canRead());
    }

    public boolean isBaseModule() {
        return (!(TextUtils.isEmpty(this.moduleName))) && (this.moduleName.equals(HYReact.getDefaultBaseModuleName()));
    }

    public boolean isExtBaseModule() {
        return (!(TextUtils.isEmpty(this.moduleName))) && (this.moduleName.equals(HYReact.getDefaultExtBaseModuleName()));
    }

    /**
     * True for the default base or ext base module names, or for a config flagged as a base.
     */
    public boolean isBaseBundle() {
        return (isBaseModule()) || (isExtBaseModule()) || this.isBaseBundle;
    }

    public boolean isExtApp() {
        return this.ext == 1;
    }

    public boolean isForce() {
        return this.force;
    }

    /**
     * Both module names must be non-null and equal. The base module names are compared only when
     * both configs have bases with names; otherwise that part passes.
     */
    public static boolean isConfigModuleMatch(HYRNAppBundleConfig singleConfig, HYRNAppBundleConfig multiConfig){
        boolean singleMatch = singleConfig != null && multiConfig != null && singleConfig.moduleName != null && multiConfig.moduleName != null && singleConfig.moduleName.equals(multiConfig.moduleName);
        boolean mutiMatch = true;
        if (singleConfig != null && multiConfig != null && singleConfig.baseBundle != null && multiConfig.baseBundle != null && singleConfig.baseBundle.moduleName != null && multiConfig.baseBundle.moduleName  != null){
            mutiMatch = singleConfig.baseBundle.moduleName.equals(multiConfig.baseBundle.moduleName);
        }
        return singleMatch && mutiMatch;
    }


    /**
     * Returns true when entry checking is disabled, when the single entry is empty or when the
     * multi config has no entry list. Only otherwise is membership tested.
     */
    public static boolean isConfigEntryMatch(HYRNAppBundleConfig singleConfig, HYRNAppBundleConfig multiConfig){
        if (!HYReact.getGeneralHandler().enableCheckEntry()){
            return true;
        }
        if (singleConfig != null && !TextUtils.isEmpty(singleConfig.entry) && multiConfig != null && multiConfig.rnEntryList != null && multiConfig.rnEntryList.size() != 0){
            boolean isMatch = SafeLists.safeContains(multiConfig.rnEntryList, singleConfig.entry);
            if (!isMatch){
                ReactLog.info(TAG, "isConfigEntryMatch: false, entry:%s", singleConfig.entry);
            }
            return isMatch;
        }
        return true;
    }

    /**
     * Each type 1 config gets its downloadUrl rebuilt from host, busipath and hbcmd5. Every config
     * gets a filePath of "<assets bundle path>/<module>-android.hbc" or "-android.jsbundle". Any
     * exception, including a null list from Gson, returns an empty immutable list.
     */
    public static List<HYRNAppBundleConfig> parse(String json) {
        try {
            Type userListType = new TypeToken<List<HYRNAppBundleConfig>>(){}.getType();
            Gson gson = new Gson();
            List<HYRNAppBundleConfig> configs = gson.fromJson(json, userListType);
            for (HYRNAppBundleConfig config : configs) {
                if (config.type == 1) {
                    config.downloadUrl =
                            String.format("%s%s%s.android.hbc", config.host, config
                                    .busipath, config.hbcmd5);
                    config.filePath = String.format("%s/%s-android.hbc",
                            HYReact.getAssetsBundlePath(), config.moduleName);
                } else {
                    config.filePath = String.format("%s/%s-android.jsbundle",
                            HYReact.getAssetsBundlePath(), config.moduleName);
                }
            }
            return configs;
        } catch (Exception e) {
            ReactLog.error(TAG, "{hyrn load} parse assets json error\n%s", e);
        }
        return Collections.emptyList();
    }

    @Override
    public String toString() {
        // Null fields print as empty, and the base bundle is printed nested in the same format.
        return "{md5=" + (this.md5 == null ? "" : this.md5) + ",downloadUrl=" + (this.downloadUrl == null ? "" : this.downloadUrl) + ",filePath=" + (this.filePath == null ? "" : this.filePath) + ",version=" + (this.version == null ? "" : this.version) + ",module=" + (this.moduleName == null ? "" : this.moduleName) + ",entry=" + (this.entry == null ? "" : this.entry) +",preload=" + this.preload + ",force=" + this.force + ",ext=" + this.ext + ",gray=" + this.gray + ",engine=" + this.engine + ",useTurboModule=" + this.useTurboModule + ",base=" + (this.baseBundle != null ? this.baseBundle.toString() : "") + "}";
    }
}
