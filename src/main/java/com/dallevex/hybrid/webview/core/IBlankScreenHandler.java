/*
 * Declares the callback for reporting a blank web page and the two settings that control blank
 * checking, together with the record such a report carries. The record's environment values (app
 * version, OS API level, device brand and model) are computed once when the class loads and are
 * copied into each new instance. A caller builds an entry from a URL, sets mOriginUrl and mBlank,
 * and reads it back as string maps for reporting.
 */
package com.dallevex.hybrid.webview.core;

import android.os.Build;
import android.text.TextUtils;

import com.duowan.live.utils.SystemInfoUtils;
import com.duowan.auk.NoProguard;
import com.dallevex.mtp.api.EnvVarApiDelegate;
import com.dallevex.mtp.api.MTPApi;

import java.util.HashMap;
import java.util.Map;

public interface IBlankScreenHandler {

    void reportWebBlankScreen(WebReportBlankScreenEntry entry);

    boolean getEnableBlankCheck();

    int getBlankCheckInterval();

    /**
     * The report's values are public mutable fields. dimensionsMap holds the descriptive strings
     * and fieldsMap holds the numeric blank flag.
     */
    class WebReportBlankScreenEntry implements NoProguard {

        private static final String APP_VERSION;
        static {
            EnvVarApiDelegate envVarApi = MTPApi.ENVVAR;
            String appVersion = envVarApi.getVersionName();
            if (!TextUtils.isEmpty(appVersion)) {
                int index = appVersion.indexOf('-');
                if (-1 != index) {
                    appVersion = appVersion.substring(0, index);
                }
            } else {
                appVersion = "0.0.0";
            }
            appVersion += "." + envVarApi.getHotFixVersionCode();
            APP_VERSION = appVersion;
        }

        /**
         * The API level as a decimal string, e.g. 30 becomes "30".
         */
        private static final String OS_VERSION = String.valueOf(Build.VERSION.SDK_INT);

        /**
         * Brand and model joined by an underscore, read once per process.
         */
        private static final String DEVICE_TYPE = SystemInfoUtils.getBrand() + "_" + SystemInfoUtils.getModel();


        // 应用版本
        public String mAppVersion = APP_VERSION;

        // 系统版本
        public String mOsVersion = OS_VERSION;

        // 设备型号
        public String mDeviceType = DEVICE_TYPE;

        public String mUrl;

        // 原始url
        public String mOriginUrl = "";

        /**
         * The only value in fieldsMap; it stays 0 unless the caller sets it.
         */
        public int mBlank = 0;

        public WebReportBlankScreenEntry(String url) {
            mUrl = url;
        }

        /**
         * Builds a new map on every call, so changes to it do not affect the entry. mUrl is stored
         * as given, including null if the entry was built with a null URL.
         */
        public Map<String, String> dimensionsMap() {
            Map<String, String> result = new HashMap<>();
            result.put("app_version", this.mAppVersion);
            result.put("os_version", this.mOsVersion);
            result.put("device_type", this.mDeviceType);
            result.put("url", this.mUrl);
            result.put("origin_url", this.mOriginUrl);
            return result;
        }

        public Map<String, Integer> fieldsMap() {
            Map<String, Integer> result = new HashMap<>();
            result.put("blank", this.mBlank);
            return result;
        }

        /**
         * Holds only four of the dimension keys: origin_url and blank are not included.
         */
        public Map<String, Object> toMap() {
            Map<String, Object> result = new HashMap<>();
            result.put("app_version", this.mAppVersion);
            result.put("os_version", this.mOsVersion);
            result.put("device_type", this.mDeviceType);
            result.put("url", this.mUrl);
            return result;
        }

        @Override
        public String toString() {
            return "WebReportLoadTimeEntry{" +
                "mAppVersion='" + mAppVersion + '\'' +
                ", mOsVersion='" + mOsVersion + '\'' +
                ", mDeviceType='" + mDeviceType + '\'' +
                ", mUrl='" + mUrl + '\'' +
                ", mOriginUrl='" + mOriginUrl + '\'' +
                ", mBlank='" + mBlank + '\'' +
                '}';
        }
    }
}
