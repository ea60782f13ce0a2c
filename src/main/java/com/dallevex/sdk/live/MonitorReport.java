/*
 * Reports metrics and user identity to a monitoring service under the "hysdk" key, bridging native
 * code to the reporting libraries. `init` builds the reporter config from the static endpoint
 * settings, so `setMonitorConfig` must run before it to take effect. It also registers callbacks
 * that read the user fields set by `updateUserInfo` and pass report sizes to native code.
 * `requestV2` turns flat name/value arrays into a metric. Depending on a native flag, it sends the
 * metric either through the named "hysdk" reporter or through the default one. It also turns the
 * merging of experiment parameters from the default and "hysdk" dynamic-config managers on or off
 * to match.
 */
package com.dallevex.sdk.live;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;

import com.duowan.live.utils.SystemInfoUtils;
import com.duowan.monitor.core.ReportDataCallback;
import com.duowan.monitor.core.UserInfoProvider;
import com.duowan.monitor.jce.Dimension;
import com.duowan.monitor.jce.Field;
import com.duowan.monitor.jce.MetricDetail;
import com.duowan.monitor.jce.UserId;
import com.dallevex.mobile.experiment.ExperimentManager;
import com.dallevex.mtp.dynamicconfig.api.IDataConfigListener;
import com.dallevex.sdk.live.utils.YCLog;

import app.lazy.MetricReporter;
import monitor.MetricReporterBinder;
import dynamicconfig.DynamicConfigManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class MonitorReport {
    private static final String TAG = "MonitorReport";
    private static final String KEY_NAME = "hysdk";
    private static final byte TRUE = (byte) 0x01;

    @SuppressLint("StaticFieldLeak")
    private static Context mContext;

    private static long mUid;
    private static String mGuid;
    private static String mToken;
    private static String mHuYaUA;
    private static boolean bSetupExpExperimentConfig = false;

    private static String APP_ID = "APP_ID_PLACEHOLDER";
    private static String CONFIG_URL = "https://config.example";
    private static String SERVICE_URL = "https://stat.example";

    /**
     * Fires on the default config manager; it overlays the "hysdk" experiment map onto the
     * received map, so "hysdk" values win on duplicate keys.
     */
    static IDataConfigListener defaultExperimentListener = new IDataConfigListener() {
        @Override
        public void onDynamicConfigRequestError(String appName, String type) {
        }

        @Override
        public void onExperimentResult(Map<String, String> map, String appName) {
            //update
            Map<String, String> allMap = new HashMap<>(map);
            allMap.putAll(DynamicConfigManager.getInstance(KEY_NAME).getExperimentConfig().getMap());
            ExperimentManager.obtain(KEY_NAME).setParams(allMap);
            YCLog.info(TAG, "onExperimentResult with default DynamicConfigManager, map:" + map.size() + " allMap:" + allMap.size());
        }

        @Override
        public void onParamsConfigResult(Map<String, String> map, String appName) {
        }
    };

    /**
     * Fires on the "hysdk" config manager; it starts from the default manager's map and overlays
     * the received one, so "hysdk" values again take precedence.
     */
    static IDataConfigListener hysdkExperimentListener = new IDataConfigListener() {
        @Override
        public void onDynamicConfigRequestError(String appName, String type) {

        }

        @Override
        public void onExperimentResult(Map<String, String> map, String appName) {
            //update
            Map<String, String> allMap = new HashMap<>(DynamicConfigManager.getDefault().getExperimentConfig().getMap());
            allMap.putAll(map);
            ExperimentManager.obtain(KEY_NAME).setParams(allMap);
            YCLog.info(TAG, "onExperimentResult with hysdk DynamicConfigManager, map:" + map.size() + " allMap:" + allMap.size());
        }

        @Override
        public void onParamsConfigResult(Map<String, String> map, String appName) {
        }
    };

    private static native boolean nativeGetEnableMulInstance();

    private static native boolean nativeGetUseNewDynamicConfig();

    private static native void nativeSetSimCardType(byte[] simCardType);

    private static native void nativeOnDataInfo(long callback, int zipSize, int size);

    /**
     * Native callback handle passed to `nativeOnDataInfo`.
     */
    private static long mCallback = 0;

    /**
     * Returns an empty string if reading the model throws.
     */
    public static String getDeviceModel() {
        String deviceModel = "";
        try {
            return SystemInfoUtils.getModel();
        } catch (Throwable t) {
            YCLog.error(TAG, "getDeviceModel fail: %s", t);
        }
        return deviceModel;
    }

    public static String getNetWorkType() {
        return AppStatusReportUtil.getNetworkTypeString();
    }

    public static String getSystemVersion() {
        String systemVersion = "";
        try {
            return String.valueOf(Build.VERSION.SDK_INT);
        } catch (Throwable t) {
            YCLog.error(TAG, "getSystemVersion fail: %s", t);
        }
        return systemVersion;
    }

    /**
     * Does nothing when the app context is not yet available. The `UserInfoProvider` reads the
     * static user fields each time it is asked, so `updateUserInfo` can run before or after this.
     */
    public static void init() {
        Context context = HYMedia.getInstance().getAppContext();
        if (context != null) {
            MetricReporter.ReportConfig config = new MetricReporter.ReportConfig(context, APP_ID, CONFIG_URL, SERVICE_URL, 0L, 0, 0, 0L, true,
                    new UserInfoProvider() {
                        @Override
                        public UserId getUserId() {
                            return new UserId(mUid, mGuid, mToken, mHuYaUA);
                        }
                    },
                    new ReportDataCallback() {
                        @Override
                        public void onReportDataProvider(int zipSize, int size, int priority) {
                            YCLog.info(TAG, "onReportDataProvider mCallback: " + mCallback + " zipSize: " + zipSize + " size: " + size);

                            // The native call is skipped while mCallback is 0. Its third argument
                            // is size.
                            if (mCallback != 0) {
                                nativeOnDataInfo(mCallback, zipSize, size);
                            }
                        }
                    }, false);

            MetricReporterBinder.getInstance(KEY_NAME).init(config, KEY_NAME);

            mContext = context;
            YCLog.info(TAG, "MonitorSDK.init success.");
        }
    }

    /**
     * Kept for compatibility; it ignores every argument and only logs an error.
     */
    public static void request(String eventId, String name, int type, int iTS, String[] sDimension,
                               byte bRealTime, double sValue, long iValue) {
        YCLog.error(TAG, "MonitorSDK.request deprecated");
    }

    /**
     * Null or empty arrays abort with an error log, although the message mentions only null.
     */
    public static void requestV2(String sMetricName, String[] vDimension, String[] vFiled, long iTS) {
        if (vDimension == null || vFiled == null || vDimension.length == 0 || vFiled.length == 0) {
            YCLog.error(TAG, "MonitorSDK.requestV2 error, vDimensions or vFiled is null");
            return;
        }

        ArrayList<Dimension> vDimensionList = new ArrayList<>();
        ArrayList<Field> vFieldList = new ArrayList<>();

        // Reads elements in name/value pairs and drops a trailing odd element, so {"a","1","b"}
        // yields only the dimension (a, 1).
        for (int i = 0, len = vDimension.length; (i + 1) < len; i += 2) {
            vDimensionList.add(new Dimension(vDimension[i], vDimension[i + 1]));
        }
        for (int i = 0, len = vFiled.length; (i + 1) < len; i += 2) {
            // Each field value must parse as a double; a non-numeric string throws
            // `NumberFormatException` out of this method.
            vFieldList.add(new Field(vFiled[i], Double.parseDouble(vFiled[i + 1])));
        }
        // For this metric, all JVM thread names are appended in groups of 20, labelled "k1:",
        // "k2:" and so on. For example, 45 threads give "java_value1" (threads 1 to 20),
        // "java_value2" (21 to 40) and "java_value3" (41 to 45), since (num+19)/20 is 1, 2 and 3
        // at num 20, 40 and 45.
        if (sMetricName.equals("sdk.thread.info")) {
            String sName = "";
            int num = 1;
            Set<Thread> tset = Thread.getAllStackTraces().keySet();
            for (Thread thread : tset) {
                sName += "k" + num + ":" + thread.getName();
                if (num % 20 == 0 || tset.size() == num) {
                    vDimensionList.add(new Dimension("java_value" + ((num + 19) / 20), sName));
                    sName = "";
                } else {
                    sName += ",";
                }
                num++;
            }
            // The total thread count is added as a numeric field alongside the name groups.
            vFieldList.add(new Field("java_value", tset.size()));
        }
        MetricDetail metricDetail = new MetricDetail();
        metricDetail.iTS = iTS;
        metricDetail.sMetricName = sMetricName;
        metricDetail.vDimension = vDimensionList;
        metricDetail.vFiled = vFieldList;

        // The native flag picks the reporter on each call. Switching it also registers or
        // unregisters the experiment listeners, so their state follows the most recent report.
        if (nativeGetEnableMulInstance()) {
            //上报多实例
            setUpExpermentConfig();
            MetricReporterBinder.getInstance(KEY_NAME).report(metricDetail);
            YCLog.info(TAG, "MonitorSDK.request with hysdk MonitorSdk success, " + sMetricName);
        } else {
            //上报默认实例
            unregisterExpermentListener();
            MetricReporter.report(metricDetail);
            YCLog.info(TAG, "MonitorSDK.request with default MonitorSdk success, " + sMetricName);
        }
    }

    /**
     * Only affects a later `init`, which copies these values into the reporter config.
     */
    public static void setMonitorConfig(String appM, String config, String service) {
        APP_ID = appM;
        CONFIG_URL = config;
        SERVICE_URL = service;
        YCLog.info(TAG, "APP_ID = " + APP_ID + ",CONFIG_URL = " + CONFIG_URL + ",SERVICE_URL = " + SERVICE_URL);
    }

    /**
     * Always returns true; the string is encoded with the platform default charset.
     */
    public static boolean setSimCardType(String simCardType) {
        nativeSetSimCardType(simCardType.getBytes());
        return true;
    }

    /**
     * Guarded by a flag, so the merge and listener registration happen once until
     * `unregisterExpermentListener` clears it. The initial merge uses the same precedence as the
     * listeners: default values first, then "hysdk" values over them.
     */
    public static void setUpExpermentConfig() {
        if (bSetupExpExperimentConfig) {
            return;
        }
        bSetupExpExperimentConfig = true;
        //获取最初始的试验Map
        Map<String, String> allMap = new HashMap<>(DynamicConfigManager.getDefault().getExperimentConfig().getMap());
        allMap.putAll(DynamicConfigManager.getInstance(KEY_NAME).getExperimentConfig().getMap());
        YCLog.info(TAG, "setUpExpermentConfig with default DynamicConfigManager, map:", allMap.size());
        ExperimentManager.obtain(KEY_NAME).setParams(allMap);
        //注册监听
        DynamicConfigManager.getInstance(KEY_NAME).registerListener(hysdkExperimentListener);
        DynamicConfigManager.getDefault().registerListener(defaultExperimentListener);
    }

    /**
     * No-op unless `setUpExpermentConfig` registered the listeners; it clears the flag so a later
     * setup registers them again.
     */
    public static void unregisterExpermentListener() {
        if (!bSetupExpExperimentConfig) {
            return;
        }
        bSetupExpExperimentConfig = false;
        DynamicConfigManager.getInstance(KEY_NAME).unregisterListener(hysdkExperimentListener);
        DynamicConfigManager.getDefault().unregisterListener(defaultExperimentListener);
    }

    /**
     * The token is stored in `Arrays.toString` form, for example "[1, 2, 3]", and is masked in the
     * log line.
     */
    public static void updateUserInfo(long uid, String sGuid, byte[] sToken, String sHuYaUA) {
        mUid = uid;
        mGuid = sGuid;
        mToken = Arrays.toString(sToken);
        mHuYaUA = sHuYaUA;
        YCLog.info(TAG, "luid = " + uid + ", sGuid = " + sGuid + ", sToken = ***, sHuYaUA = " + sHuYaUA);
    }
}
