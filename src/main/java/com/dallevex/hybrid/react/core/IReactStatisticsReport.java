/*
 * Defines how the React runtime passes measurements to an implementation that does its own
 * reporting. Page load timings and outcome go in ReactReportEntry, single downloads in
 * DownloadReportEntry, and frame-rate and long-task figures in FPSReportEntry, with hooks to start
 * and stop smoothness monitoring. A ReactReportEntry can point weakly at a shared
 * ReactBaseLoadEntry holding bridge and base-bundle timings. toMap copies those values in before
 * flattening, so one base load can feed several page reports. Entries are plain public-field
 * objects marked NotProguard, and their map forms carry only a subset of fields.
 */
package com.dallevex.hybrid.react.core;

import android.net.Uri;
import android.text.TextUtils;

import com.dallevex.hybrid.react.HYReact;
import com.dallevex.hybrid.react.pkg.HYRNAppBundleConfig;
import com.duowan.hybrid.react.annotation.NotProguard;
import com.dallevex.hybrid.react.ui.HYReactFragment;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import app.safe.SafeMaps;

/**
 * 混合方案 亦或着 react 各度量数据的上报配置
 * */
public interface IReactStatisticsReport {

    /**
     * Per-page load record; its fields are filled in as loading goes on and read back by toMap or
     * by a report implementation.
     */
    class ReactReportEntry implements NotProguard, Cloneable {

        /**
         * setUrl runs before moduleName is assigned, so the moduleName argument replaces any
         * rnmodule read from the url, even when the argument is null.
         */
        public ReactReportEntry(String url,String moduleName,int errorCode) {
            setUrl(url);
            this.moduleName = moduleName;
            this.errorCode = errorCode;
        }

        public ReactReportEntry(int errorCode) {
            this.errorCode = errorCode;
        }

        /**
         * Starts at 1 and is overwritten from the base entry by updateBaseLoadEntry while that
         * entry is still reachable.
         */
        public int engineType = 1;
        // bridge bundle version
        public String baseBundleVersion;
        // biz bundle version
        public String busiBundleVersion;
        public String moduleName;
        public int bundleLoadType;
        public String url;
        public int isExt;
        public String entryName;
        // 调用请求跳转的时间
        public long timeStart;
        // ui加载完毕的时间
        public long endTime;

        public int success = 0;
        public int errorCode;

        public long viewAppear;
        public long startTime;
        public long vcCreate;
        public long bridgeCreate;

        public long baseBundleLoad;
        public long baseBundleLoadEnd;
        public long baseBundleDownloadStart;
        public long baseBundleDownloadEnd;
        public int baseBundlePreload;

        public long busiBundleLoad;
        public long busiBundleLoadEnd;
        public long busiBundleDownloadStart;
        public long busiBundleDownloadEnd;
        public int busiBundlePreload;

        /**
         * Weak and transient, so the report neither keeps the shared base entry alive nor
         * serializes it; once the entry is collected, updateBaseLoadEntry leaves the copied fields
         * as they were.
         */
        public transient WeakReference<ReactBaseLoadEntry> baseLoadEntryRef = new WeakReference<>(null);
        /**
         * Taken from HYReact.APP_VERSION when the entry is built.
         */
        public String appVersion = HYReact.APP_VERSION;

        public int isreuse;
        public long rootViewCreate;
        public int fcpScene = 0;
        public double firstContentfulRenderBeginTS = 0;
        public double firstContentfulRenderEndTS = 0;
        public double firstContentfulCommitCompletedTS = 0;
        public double loadingViewDismissTS = 0;
        public double firstContentful = 0;
        // 首屏关键请求 start
        public String firstResponseRequestFuncname = "";
        public double firstResponseRequestBegin = 0;
        public double firstResponseRequestEnd = 0;
        public boolean renderAfterFirstResponse = true;
        public String criticalRequestFuncname = "";
        public double criticalRequestBegin = 0;
        public double criticalRequestEnd = 0;
        // 首屏关键请求 end
        public boolean recycled = false;

        /**
         * Stores url first, then replaces moduleName and entryName from the rnmodule and rnentry
         * query parameters, but only when they are non-empty. isExt becomes 1 when the text
         * contains rnext=1. Example: a url ending ?rnmodule=live&rnentry=main&rnext=1 gives
         * moduleName live, entryName main, isExt 1. An empty url stops right after being stored,
         * and a parse exception is swallowed, so earlier fields keep their values.
         */
        public void setUrl(String url){
            try {
                this.url = url;
                if(TextUtils.isEmpty(url)){
                    return;
                }
                Uri uri = Uri.parse(url);

                String rnModule = uri.getQueryParameter("rnmodule");
                if (!TextUtils.isEmpty(rnModule)){
                    this.moduleName = rnModule;
                }

                String rnEntry = uri.getQueryParameter("rnentry");
                if (!TextUtils.isEmpty(rnEntry)){
                    this.entryName = rnEntry;
                }
                this.isExt = url.contains("rnext=1") ? 1 : 0;
            } catch (Exception e){
            }
        }

        /**
         * Refreshes the base fields first, then flattens timings, versions, url, preload flags,
         * isExt, success and errorCode. engineType, entryName, download times and the
         * first-contentful fields are left out.
         */
        public Map<String,Object> toMap(){
            updateBaseLoadEntry();
            Map<String, Object> map = new HashMap<>();

            SafeMaps.safePut(map,"timeStart",timeStart);
            SafeMaps.safePut(map,"moduleName",moduleName);
            SafeMaps.safePut(map,"bridgeCreate",bridgeCreate);

            SafeMaps.safePut(map,"baseBundleLoad",baseBundleLoad);
            SafeMaps.safePut(map,"baseBundleLoadEnd",baseBundleLoadEnd);
            SafeMaps.safePut(map,"busiBundleLoad",busiBundleLoad);
            SafeMaps.safePut(map,"busiBundleLoadEnd",busiBundleLoadEnd);
            SafeMaps.safePut(map,"vcCreate",vcCreate);
            SafeMaps.safePut(map,"rootViewCreate",rootViewCreate);
            SafeMaps.safePut(map,"viewAppear",viewAppear);

            SafeMaps.safePut(map,"bundleLoadType",bundleLoadType);

            SafeMaps.safePut(map,"baseBundleVersion",baseBundleVersion);
            SafeMaps.safePut(map,"busiBundleVersion",busiBundleVersion);
            SafeMaps.safePut(map,"appVersion",appVersion);
            SafeMaps.safePut(map,"url",url);
            SafeMaps.safePut(map,"baseBundlePreload",baseBundlePreload);
            SafeMaps.safePut(map,"busiBundlePreload",busiBundlePreload);
            SafeMaps.safePut(map,"isExt",isExt);
            SafeMaps.safePut(map,"success",success);
            SafeMaps.safePut(map,"errorCode",errorCode);

            return map;
        }

        /**
         * Copies only base-side values: start time, extension flag, engine type, base bundle load
         * and preload, version, download times and bridge creation. Business bundle fields stay as
         * they are.
         */
        public void updateBaseLoadEntry(){
            ReactBaseLoadEntry baseLoadEntry = baseLoadEntryRef.get();
            if(baseLoadEntry != null){
                timeStart = baseLoadEntry.timeStart;
                isExt = baseLoadEntry.isExt;
                engineType = baseLoadEntry.engineType;

                baseBundleLoad = baseLoadEntry.baseBundleLoad;
                baseBundlePreload = baseLoadEntry.baseBundlePreload;
                baseBundleLoadEnd = baseLoadEntry.baseBundleLoadEnd;

                baseBundleVersion = baseLoadEntry.baseBundleVersion;
                baseBundleDownloadStart = baseLoadEntry.baseBundleDownloadStart;
                baseBundleDownloadEnd = baseLoadEntry.baseBundleDownloadEnd;

                bridgeCreate = baseLoadEntry.bridgeCreate;
            }
        }

        /**
         * Object.clone makes a shallow copy, so the clone shares the same WeakReference and string
         * objects.
         */
        @Override
        public ReactReportEntry clone() throws CloneNotSupportedException {
            return (ReactReportEntry) super.clone();
        }
    }

    /**
     * Bridge and base-bundle timings that page entries read through baseLoadEntryRef.
     */
    class ReactBaseLoadEntry implements NotProguard, Cloneable {
        public int engineType = 1;
        public String baseBundleVersion;
        public int isExt;
        public long timeStart;
        public long bridgeCreate;
        public long baseBundleLoad;
        public long baseBundleLoadEnd;
        public long baseBundleDownloadStart;
        public long baseBundleDownloadEnd;
        public int baseBundlePreload;
    }

    class DownloadReportEntry implements NotProguard{

        // 下载地址
        public String url;
        // 1:成功 0:失败
        public int success;
        // 错误码
        public int errorCode;

        // 文件所属模块名
        public String moduleName;

        public String reason;

        // 耗时
        public long cost;

        // 下载类型
        public int downloadType;

        public DownloadReportEntry(String url, int success, String moduleName, long cost, int errorCode,int downloadType) {
            this.url = url;
            this.success = success;
            this.moduleName = moduleName;
            this.cost = cost;
            this.errorCode = errorCode;
            this.downloadType = downloadType;
        }

        /**
         * Chains to the six-argument constructor, then adds the reason.
         */
        public DownloadReportEntry(String url, int success, String moduleName, long cost, int errorCode, int downloadType, String reason) {
            this(url, success, moduleName, cost, errorCode, downloadType);
            this.reason = reason;
        }

        /**
         * Puts url, success, moduleName, cost, errorCode and reason; downloadType is not put into
         * the map.
         */
        public Map<String,Object> toMap(){
            Map<String, Object> map = new HashMap<>();

            SafeMaps.safePut(map,"url",url);
            SafeMaps.safePut(map,"success",success);
            SafeMaps.safePut(map,"moduleName",moduleName);

            SafeMaps.safePut(map,"cost",cost);
            SafeMaps.safePut(map,"errorCode",errorCode);
            SafeMaps.safePut(map,"reason",reason);

            return map;
        }
    }

    class FPSReportEntry implements NotProguard{
        // 模块名称
        public String moduleName;
        // 业务包版本号
        public String busiVersion;
        // 基础包版本号
        public String baseVersion;
        // 宿主版本号
        public String appVersion = HYReact.APP_VERSION;
        // 是否扩展业务
        public boolean isExt;
        // 长任务的数量
        public int longTaskCount = 0;
        // 长任务的平均耗时
        public double longTaskAvgDuration = 0d;
        // 超长任务的数量
        public int longLongTaskCount = 0;
        public double longlongTaskAvgDuration = 0d;
        // 长任务的最大耗时
        public int maxLongTaskDuration = 0;
        // 平均帧率
        public double avgFPS = 0d;
    }


    /**
     * 具体逻辑实现自行上报
     * */
    void report(ReactReportEntry reactReportEntry, HYReactFragment hyReactFragment);

    /**
     * 具体逻辑实现自行上报
     * */
    void report(DownloadReportEntry downloadReportEntry);

    void report(FPSReportEntry fpsReportEntry);

    /**
     * 是否开启性能监测
     * */
    boolean enableFPSMonitor(String moduleName, HYRNAppBundleConfig busiConfig);

    /**
     * 开始帧率监测
     * */
    long startSmoothMonitor(String textTitle,String detailInfo);

    /**
     * 通过 key 停止帧率监测
     * */
    void stopSmoothMonitor(long key);

    /**
     * 停止帧率监测
     * */
    void stopSmoothMonitor();

}
