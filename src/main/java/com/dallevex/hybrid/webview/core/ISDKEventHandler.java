/*
 * Declares the callback for reporting a page-load measurement and the record that carries it. The
 * record combines environment values, computed once per class load and copied into each instance,
 * with per-load strings that the caller fills in: timings, error details, redirect and CPU
 * figures, and URL parameters. It can also hold an optional Performance object and two optional
 * business maps. The record is read through three maps: dimensionsMap for descriptive keys,
 * fieldsMap for timing values, and toMap for a flat combined view. Every value is written through
 * SafeMaps rather than HashMap.put directly.
 */
package com.dallevex.hybrid.webview.core;

import android.os.Build;
import android.text.TextUtils;

import com.duowan.live.utils.SystemInfoUtils;
import com.duowan.auk.NoProguard;
import com.dallevex.hybrid.webview.report.performance.Performance;
import com.dallevex.mtp.api.EnvVarApiDelegate;
import com.dallevex.mtp.api.MTPApi;

import java.util.HashMap;
import java.util.Map;

import app.safe.SafeMaps;

public interface ISDKEventHandler {

    void reportLoadTime(WebReportLoadTimeEntry entry);

    /**
     * Every value, including numbers and timings, is stored as a String. Only the constructor
     * argument is required.
     */
    class WebReportLoadTimeEntry implements NoProguard {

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

        private static final String OS_VERSION = String.valueOf(Build.VERSION.SDK_INT);

        /**
         * Brand and model joined by an underscore, computed once per process.
         */
        private static final String DEVICE_TYPE = SystemInfoUtils.getBrand() + "_" + SystemInfoUtils.getModel();

        // 应用版本
        public String mAppVersion = APP_VERSION;
        // 系统版本
        public String mOsVersion = OS_VERSION;
        // 设备型号
        public String mDeviceType = DEVICE_TYPE;
        public String mUrl;
        // 错误码
        public String mErrorCode;
        public String mIsInnerLoad;
        // 类别
        public String mLoadType;
        // 发起加载请求时间
        public String mLoadRequestTime;
        /**
         * Neither this field nor mLoadRequestTime is written to any of the three maps; toString is
         * the only method that shows them.
         */
        public String mInnerLoadTime;
        public String mLoadUrlTime;
        // 正式开始加载
        public String mPageStartTime;
        // 页面可见
        public String mPageVisibleTime;
        // 页面加载完成
        public String mPageFinishTime;
        // oncreateview时间
        public String mViewCreate;
        // 可见时间
        public String mViewAppear;
        /**
         * Optional. When it is non-null, the entries from its toMap are added to both fieldsMap
         * and toMap.
         */
        public Performance mPerformance;
        // 错误描述
        public String mErrorDesc = "";
        /**
         * 是否使用X5内核
         */
        public String mIsX5Core = "0";

        /**
         * 原始url
         */
        public String mOriginUrl = "";

        /**
         * 业务自定义维度
         */
        public Map<String, String> mBizDims;


        /**
         * 业务自定义字段
         */
        public Map<String, String> mBizFields;

        /**
         * Appears in dimensionsMap and toString only. The mBusiType field below is initialized
         * from OAKWebSdk each time an entry is constructed, not once per class.
         */
        public String mWuid = "";

        // web业务类型
        public String mBusiType = OAKWebSdk.getDefaultBusiType();

        /**
         * Redirect, CPU and index values start as the strings "0", "1" or empty and keep those
         * defaults unless the caller overwrites them.
         */
        public String mRedirectType = "0";

        //当前url下发生了几次跳转
        public String mRedirectCount2 = "0";

        // 设备cpu核数
        public String mCpuCoreCount = "1";
        // web加载开始时间点cpu占用情况
        public String mCpuOnStart = "";
        // webView打开到关闭的平均cpu占用情况
        public String mCpuAvg = "";
        // webView打开关闭的时第几次
        public String mIndex = "0";


        // url参数
        public String mUrlParams = "";

        // origin参数
        public String mOriginUrlParams = "";


        /**
         * Sets only the URL. mErrorCode, mIsInnerLoad, mLoadType and all the timing fields stay
         * null until the caller assigns them.
         */
        public WebReportLoadTimeEntry(String url) {
            mUrl = url;
        }

        /**
         * Builds a new map on every call with twenty built-in keys, then adds mBizDims when it is
         * non-null. Because the business entries are added last, they come after the built-in
         * keys.
         */
        public Map<String, String> dimensionsMap() {
            Map<String, String> result = new HashMap<String, String>();
            SafeMaps.safePut(result, "appversion", mAppVersion);
            SafeMaps.safePut(result, "osversion", mOsVersion);
            SafeMaps.safePut(result, "devicetype", mDeviceType);
            SafeMaps.safePut(result, "url", mUrl);
            SafeMaps.safePut(result, "errorcode", mErrorCode);
            SafeMaps.safePut(result, "isinnerload", mIsInnerLoad);
            SafeMaps.safePut(result, "loadtype", mLoadType);
            SafeMaps.safePut(result, "isx5core", mIsX5Core);
            SafeMaps.safePut(result, "originurl", mOriginUrl);
            SafeMaps.safePut(result, "busitype", mBusiType);
            SafeMaps.safePut(result, "errordesc", mErrorDesc);
            SafeMaps.safePut(result, "wuid", mWuid);
            SafeMaps.safePut(result, "redirecttype", mRedirectType);
            SafeMaps.safePut(result, "redirectcount2", mRedirectCount2);
            SafeMaps.safePut(result, "cpucorecount", mCpuCoreCount);
            SafeMaps.safePut(result, "cpuonstart", mCpuOnStart);
            SafeMaps.safePut(result, "cpuavg", mCpuAvg);
            SafeMaps.safePut(result, "index", mIndex);
            SafeMaps.safePut(result, "urlparams", mUrlParams);
            SafeMaps.safePut(result, "originurlparams", mOriginUrlParams);
            Map<String, String> bizDmap = this.mBizDims;
            if (bizDmap != null) {
                SafeMaps.safePutAll(result, bizDmap);
            }
            return result;
        }

        /**
         * Adds the six timing values first, then mPerformance's map, then mBizFields, each of the
         * last two only when non-null.
         */
        public Map<String, String> fieldsMap() {
            Map<String, String> result = new HashMap<>();
            SafeMaps.safePut(result, "viewcreate", mViewCreate);
            SafeMaps.safePut(result, "viewappear", mViewAppear);
            SafeMaps.safePut(result, "loadurltime", mLoadUrlTime);
            SafeMaps.safePut(result, "pagestarttime", mPageStartTime);
            SafeMaps.safePut(result, "pagevisibletime", mPageVisibleTime);
            SafeMaps.safePut(result, "pagefinishtime", mPageFinishTime);
            if (mPerformance != null) {
                SafeMaps.safePutAll(result, mPerformance.toMap());
            }
            Map<String, String> bizFmap = this.mBizFields;
            if (bizFmap != null) {
                SafeMaps.safePutAll(result, bizFmap);
            }
            return result;
        }

        /**
         * A flat union of most dimension and field keys, with Performance entries added when
         * present. It leaves out errordesc, isx5core, busitype, wuid and both business maps, so
         * use dimensionsMap or fieldsMap when those are needed.
         */
        public Map<String, String> toMap() {
            Map<String, String> result = new HashMap<>();
            SafeMaps.safePut(result, "appversion", mAppVersion);
            SafeMaps.safePut(result, "osversion", mOsVersion);
            SafeMaps.safePut(result, "devicetype", mDeviceType);
            SafeMaps.safePut(result, "url", mUrl);
            SafeMaps.safePut(result, "originurl", mOriginUrl);
            SafeMaps.safePut(result, "errorcode", mErrorCode);
            SafeMaps.safePut(result, "isinnerload", mIsInnerLoad);
            SafeMaps.safePut(result, "loadtype", mLoadType);
            SafeMaps.safePut(result, "loadurltime", mLoadUrlTime);
            SafeMaps.safePut(result, "pagestarttime", mPageStartTime);
            SafeMaps.safePut(result, "pagevisibletime", mPageVisibleTime);
            SafeMaps.safePut(result, "pagefinishtime", mPageFinishTime);
            SafeMaps.safePut(result, "viewcreate", mViewCreate);
            SafeMaps.safePut(result, "viewappear", mViewAppear);
            SafeMaps.safePut(result, "redirecttype", mRedirectType);
            SafeMaps.safePut(result, "redirectcount2", mRedirectCount2);
            SafeMaps.safePut(result, "cpucorecount", mCpuCoreCount);
            SafeMaps.safePut(result, "cpuonstart", mCpuOnStart);
            SafeMaps.safePut(result, "cpuavg", mCpuAvg);
            SafeMaps.safePut(result, "index", mIndex);
            SafeMaps.safePut(result, "urlparams", mUrlParams);
            SafeMaps.safePut(result, "originurlparams", mOriginUrlParams);
            if (mPerformance != null) {
                SafeMaps.safePutAll(result, mPerformance.toMap());
            }
            return result;
        }

        /**
         * Lists mLoadRequestTime and mInnerLoadTime, which no map carries. It leaves out the two
         * business maps and both URL-parameter fields.
         */
        @Override
        public String toString() {
            return "WebReportLoadTimeEntry{" +
                    "mAppVersion='" + mAppVersion + '\'' +
                    ", mOsVersion='" + mOsVersion + '\'' +
                    ", mDeviceType='" + mDeviceType + '\'' +
                    ", mUrl='" + mUrl + '\'' +
                    ", mErrorCode='" + mErrorCode + '\'' +
                    ", mIsInnerLoad='" + mIsInnerLoad + '\'' +
                    ", mLoadType='" + mLoadType + '\'' +
                    ", mLoadRequestTime='" + mLoadRequestTime + '\'' +
                    ", mInnerLoadTime='" + mInnerLoadTime + '\'' +
                    ", mLoadUrlTime='" + mLoadUrlTime + '\'' +
                    ", mPageStartTime='" + mPageStartTime + '\'' +
                    ", mPageVisibleTime='" + mPageVisibleTime + '\'' +
                    ", mPageFinishTime='" + mPageFinishTime + '\'' +
                    ", mViewCreate='" + mViewCreate + '\'' +
                    ", mViewAppear='" + mViewAppear + '\'' +
                    ", mPerformance=" + mPerformance +
                    ", mErrorDesc='" + mErrorDesc + '\'' +
                    ", mIsX5Core='" + mIsX5Core + '\'' +
                    ", mOriginUrl='" + mOriginUrl + '\'' +
                    ", mWuid='" + mWuid + '\'' +
                    ", mBusiType='" + mBusiType + '\'' +
                    ", mRedirectType='" + mRedirectType + '\'' +
                    ", mRedirectCount2='" + mRedirectCount2 + '\'' +
                    ", mCpuCoreCount='" + mCpuCoreCount + '\'' +
                    ", mCpuOnStart='" + mCpuOnStart + '\'' +
                    ", mCpuAvg='" + mCpuAvg + '\'' +
                    ", mIndex=" + mIndex +
                    '}';
        }
    }
}
