/*
 * Connects the app's service layer to DynamicResLoadComponent. Most interface methods pass
 * straight through to it, while initOnlyOnce registers a progress listener, starts the component
 * and reports the process ABI. The listener records a start time per module tag in timeMap during
 * onStart, and onDone turns that into a whole-second load-time metric. onDone also sets ApuSoUtil
 * flags and the Qualcomm library path when accelerator modules finish, and it starts AI module
 * downloads after HySdk. timeMap is created before the listener is registered, so callbacks never
 * see it unset once initOnlyOnce has begun.
 */
package com.dallevex.live.dynamicres;

import android.text.TextUtils;

import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.duowan.live.one.util.ThreadPoolUtil;
import com.duowan.live.utils.SystemInfoUtils;
import com.duowan.monitor.jce.Dimension;
import com.duowan.networkmars.wup.WupHelper;
import com.dallevex.component.login.LoginProperties;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.dynamicres.api.BusinessIdLoadResInfo;
import com.dallevex.dynamicres.api.DynamicResErrCode;
import com.dallevex.dynamicres.api.DynamicResLoadComponent;
import com.dallevex.dynamicres.api.callback.OnDynamicResProcessOutPutListener;
import com.dallevex.dynamicres.impl.DyResMgr;
import com.dallevex.dynamicres.impl.utils.Utils;
import com.dallevex.live.common.base.feature.AppFeature;
import com.dallevex.live.dynamicres.api.DynamicResModuleTag;
import com.dallevex.live.dynamicres.api.utils.ApuSoUtil;
import com.dallevex.live.dynamicres.server.api.IDynamicResService;
import com.dallevex.live.service.InitServiceType;
import com.dallevex.live.service.BaseService;
import com.dallevex.live.utils.CpuInfoUtils2;
import metric.MetricReporter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import util.SafeLists;
import util.SafeMaps;

import aimodule.AiModuleManager;

@InitServiceType
public class DynamicResService extends BaseService implements IDynamicResService {
    private static final String TAG = "DynamicResService";
    /**
     * Start time in milliseconds for each module tag. onStart writes it and onDone reads it. A
     * second onStart for the same tag overwrites the first start time.
     */
    private ConcurrentHashMap<String, Long> timeMap;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * Sends a count of 1.0 under dynamicres.cpusystem, with device, Android release, uid, the
     * given ABI label and the CPU type from CpuInfoUtils2 as dimensions.
     */
    private void reportCpuSystem(String typecpu) {
        List<Dimension> dimensions = new ArrayList<>();
        // Brand and model are joined by an underscore, so brand X with model Y gives X_Y.
        String deviceModel = String.format("%s_%s", SystemInfoUtils.getBrand(), SystemInfoUtils.getModel());
        Dimension dimension1 = new Dimension();
        dimension1.sName = "device";
        dimension1.sValue = deviceModel;
        SafeLists.add(dimensions, dimension1);

        Dimension dimension5 = new Dimension();
        dimension5.sName = "androidversion";
        dimension5.sValue = android.os.Build.VERSION.RELEASE + "";
        SafeLists.add(dimensions, dimension5);

        Dimension dimension2 = new Dimension();
        dimension2.sName = "uid";
        long uid = LoginApi.getUid();
        // A uid of 0 means no current login, so the last login uid is used instead and the report
        // still carries a user id.
        dimension2.sValue = (uid == 0L ? LoginApi.getLastLoginUid() : uid) + "";
        SafeLists.add(dimensions, dimension2);

        Dimension dimension3 = new Dimension();
        dimension3.sName = "cpu";
        dimension3.sValue = typecpu;
        SafeLists.add(dimensions, dimension3);

        Dimension dimension4 = new Dimension();
        dimension4.sName = "cpu_type";
        dimension4.sValue = CpuInfoUtils2.getCpuType();
        SafeLists.add(dimensions, dimension4);

        MetricReporter.getInstance().report("dynamicres.cpusystem", 1.0, com.duowan.monitor.jce.MetricUnit.DEFAULT, dimensions);
    }

    /**
     * Reports costTime, which onDone passes in whole seconds, under dynamicres.loadtime, keyed by
     * device, Android release, uid and module tag.
     */
    private void reportDynamicResLoadTime(String tag, long costTime) {
        List<Dimension> dimensions = new ArrayList<>();
        String deviceModel = String.format("%s_%s", SystemInfoUtils.getBrand(), SystemInfoUtils.getModel());
        Dimension dimension1 = new Dimension();
        dimension1.sName = "device";
        dimension1.sValue = deviceModel;
        SafeLists.add(dimensions, dimension1);

        Dimension dimension5 = new Dimension();
        dimension5.sName = "androidversion";
        dimension5.sValue = android.os.Build.VERSION.RELEASE + "";
        SafeLists.add(dimensions, dimension5);

        Dimension dimension2 = new Dimension();
        dimension2.sName = "uid";
        // Unlike reportCpuSystem, the current uid is used as is, with no fallback to the last
        // login uid.
        dimension2.sValue = LoginProperties.uid.get() + "";
        SafeLists.add(dimensions, dimension2);

        Dimension dimension3 = new Dimension();
        dimension3.sName = "tag";
        dimension3.sValue = tag;
        SafeLists.add(dimensions, dimension3);

        MetricReporter.getInstance().report("dynamicres.loadtime", costTime, com.duowan.monitor.jce.MetricUnit.DEFAULT, dimensions);
    }

    /**
     * Passes the tags to the component and returns its result unchanged, as the assets variant
     * below also does.
     */
    @Override
    public boolean forceLoadSoUnSafely(List<String> moduleTags) {
        return DynamicResLoadComponent.getInstance().forceLoadSoUnSafely(moduleTags);
    }

    @Override
    public boolean forceLoadAssetsUnSafely(List<String> moduleTags) {
        return DynamicResLoadComponent.getInstance().forceLoadAssetsUnSafely(moduleTags);
    }

    /**
     * Must run before any timing can be reported, because it creates timeMap and wires the
     * listener. After that it starts the component and records which ABI the process runs.
     */
    @Override
    public void initOnlyOnce(int iRequestType, String iRequestTag, List<BusinessIdLoadResInfo> businessIdLoadResInfos) {
        // Created before registering the listener, so onStart never writes into a null map.
        timeMap = new ConcurrentHashMap<>();
        DynamicResLoadComponent.getInstance().registerOnDynamicResProcessListener(new OnDynamicResProcessOutPutListener() {
            @Override
            public void onDone(String tag, boolean switchOK, DynamicResErrCode errcode, String message, boolean isFromCache, long contentLength) {
                L.info(TAG, "onDone　tag " + tag);
                // Only tags that went through onStart have a start time. Any other tag skips the
                // metric but still reaches the branches below.
                if (timeMap != null && SafeMaps.get(timeMap, tag, null) != null) {
                    // Integer division truncates. For example, a start at 1000 ms and a finish at
                    // 4500 ms give 3500 / 1000 = 3 s.
                    long costTime = (System.currentTimeMillis() - SafeMaps.get(timeMap, tag, null)) / 1000;//s为单位
                    reportDynamicResLoadTime(tag, costTime);
                    if (DynamicResModuleTag.Virtual.toString().equals(tag)) {
                        com.dallevex.live.dynamicres.api.utils.Util.virtualDownLoadTime = costTime;//动态库耗时，上报使用
                    }

                    L.info(TAG, "onDone tag " + tag + " cost time " + costTime + "s ");
                }

                // The branches are exclusive, so each finished tag triggers at most one of these
                // follow-up actions.
                if (DynamicResModuleTag.HySdk.toString().equals(tag)) {
                    // downloadAll runs on the thread pool, not on the callback's thread.
                    ThreadPoolUtil.executorAsync(new Runnable() {
                        @Override
                        public void run() {
                            AiModuleManager.downloadAll();
                        }
                    });
                } else if (DynamicResModuleTag.QnnCommon.toString().equals(tag)) {
                    L.info(TAG, "QnnCommon So已完成加载");
                    ApuSoUtil.INSTANCE.setQnnCommonSoLoad(true);
                } else if (DynamicResModuleTag.QnnNewCommon.toString().equals(tag)) {
                    L.info(TAG, "QnnNewCommon So已完成加载");
                    ApuSoUtil.INSTANCE.setQnnNewCommonSoLoad(true);
                } else if (DynamicResModuleTag.QnnSm8650.toString().equals(tag) ||
                        DynamicResModuleTag.QnnSm8550.toString().equals(tag) ||
                        DynamicResModuleTag.QnnSm8450.toString().equals(tag) ||
                        DynamicResModuleTag.QnnSm8350.toString().equals(tag)) {
                    // All four chip-specific Qnn modules set the same loaded flag.
                    L.info(TAG, "Qnn So已完成加载");
                    ApuSoUtil.INSTANCE.setQnnSoLoad(true);
                    // The path is set only when none exists yet, so an earlier non-empty path is
                    // kept. A null so directory stores an empty string, which keeps this check
                    // true on later callbacks.
                    if (TextUtils.isEmpty(ApuSoUtil.INSTANCE.getQcomLibraryPath())) {
                        String path;
                        File file = DyResMgr.getInstance().getDynamicSoDir();
                        if (file != null) {
                            path = file.getAbsolutePath();
                        } else {
                            path = "";
                        }
                        L.info(TAG, "Qnn So已完成加载,dynamicSoDir:" + path);
                        ApuSoUtil.INSTANCE.setQcomLibraryPath(path);
                    }
                } else if (DynamicResModuleTag.KirinNpu.toString().equals(tag)) {
                    L.info(TAG, "海思cpu So已完成加载");
                    ApuSoUtil.INSTANCE.setKirinSoLoad(true);
                }
            }

            // Progress updates are ignored.
            @Override
            public void onProgress(String tag, int switcherType) {

            }

            @Override
            public void onStart(String tag) {
                L.info(TAG, "onStart　tag " + tag);
                // Saves the start timestamp that onDone later subtracts from the finish time.
                SafeMaps.put(timeMap, tag, System.currentTimeMillis());
                L.info(TAG, "onStart　tag currentTimeMillis " + SafeMaps.get(timeMap, tag, null));
            }
        });
        // Uses the test WUP address when AppFeature.isTestEnv is set, and the production address
        // otherwise.
        DynamicResLoadComponent.getInstance().initOnlyOnce(ArkValue.gContext, iRequestType, iRequestTag, businessIdLoadResInfos, AppFeature.isTestEnv ? WupHelper.getTestWupAddress() : WupHelper.getWupAddress());

        // The ABI decides which label is reported. Only a 64-bit process fills the Qualcomm path
        // here, and only when a Qnn tag is already chosen and no path has been set.
        if (Utils.is64bitProcess()) {
            if (ApuSoUtil.INSTANCE.getQnnTag() != null && TextUtils.isEmpty(ApuSoUtil.INSTANCE.getQcomLibraryPath())) {
                File file = DyResMgr.getInstance().getDynamicSoDir();
                ApuSoUtil.INSTANCE.setQcomLibraryPath(file != null ? file.getAbsolutePath() : "");
            }
            L.info(TAG, "is64bitProcess:true");
            reportCpuSystem("64v8a");
        } else {
            L.info(TAG, "is64bitProcess:false");
            reportCpuSystem("32v7a");
        }
    }

    /**
     * Passes the tags through, and loading runs asynchronously inside the component.
     */
    @Override
    public void processLoadResAsync(List<String> moduleTags) {
        DynamicResLoadComponent.getInstance().processLoadResAsync(moduleTags);
    }

    @Override
    public void initOnLiveSdk() {
        // Marks the Kirin libraries as loaded directly, without waiting for a KirinNpu onDone.
        ApuSoUtil.INSTANCE.setKirinSoLoad(true);
    }

    @Override
    public File getDynamicAssetsDir() {
        // Directory choice is left to the component, and the getter below works the same way.
        return DynamicResLoadComponent.getInstance().getDynamicAssetsDir();
    }

    @Override
    public File getDynamicSoDir() {
        return DynamicResLoadComponent.getInstance().getDynamicSoDir();
    }
}
