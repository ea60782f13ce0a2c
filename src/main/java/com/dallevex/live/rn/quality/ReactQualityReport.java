/*
 * Builds quality metrics for React Native bundle downloads and page loads and hands them to
 * MetricReporter. Each public report method fills a list of named string dimensions and a list of
 * named numeric fields, then calls request. request stamps the time and puts the logged-in uid
 * dimension ahead of the caller's dimensions. The class keeps no state between calls, and
 * getInstance returns one shared, eagerly created instance.
 */
package com.dallevex.live.rn.quality;

import android.os.Build;

import com.duowan.live.utils.SystemInfoUtils;
import com.duowan.monitor.jce.Dimension;
import com.duowan.monitor.jce.Field;
import com.duowan.monitor.jce.MetricDetail;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.hybrid.react.core.IReactStatisticsReport;

import java.util.ArrayList;

import metric.MetricReporter;

import util.SafeLists;

public class ReactQualityReport {

    private static final String DIMENSION_DEVICE_TYPE = "device_type";
    private static final String DIMENSION_OS_VERSION = "os_version";

    private static final String METRIC_NAME_BUNDLE_DOWNLOAD = "hyrn.bundle_download";
    private static final String METRIC_NAME_LOAD_TIME = "hyrn.rn_load_time";

    private static final String TAG = "ReactQualityReport";
    /**
     * Created when the class loads, so getInstance never returns null.
     */
    private static ReactQualityReport S_INSTANCE = new ReactQualityReport();

    public static ReactQualityReport getInstance() {
        return S_INSTANCE;
    }


    /**
     * These overloads turn numbers into text dimension values, for example 1 becomes "1".
     */
    private static String convert(int num) {
        return Integer.toString(num);
    }

    private static String convert(long num){
        return Long.toString(num);
    }

    /**
     * Builds a new list so the uid dimension always comes first, followed by the caller's
     * dimensions in their original order. A null dimension list is allowed and yields only the
     * uid. The fields list is stored as given. iTS is the wall-clock time in milliseconds at which
     * the record is built, not when the measured event happened.
     */
    private void request(String metricsName, ArrayList<Dimension> dimensions, ArrayList<Field> fields) {
        ArrayList<Dimension> uniDim = new ArrayList<>();
        MetricDetail metricDetail = new MetricDetail();
        metricDetail.sMetricName = metricsName;
        metricDetail.iTS = System.currentTimeMillis();
        Dimension ud = new Dimension();
        ud.sName = "anchoruid";
        ud.sValue = String.valueOf(LoginApi.getUid());
        SafeLists.add(uniDim, ud);
        if (dimensions != null) {
            SafeLists.addAll(uniDim, dimensions, false);
        }
        metricDetail.vDimension = uniDim;
        metricDetail.vFiled = fields;

        MetricReporter.getInstance().report(metricDetail);
    }

    public void reportDownload(String url, String moduleName, double cost, int isSuccess, int errorCode, String appVersion) {
        ArrayList<Dimension> dimensions = new ArrayList<>();
        // Joins brand and model with an underscore, so brand "Acme" with model "X1" gives
        // "Acme_X1". The same formatting is repeated in reportLoadTime.
        String formatdevicetype = String.format("%s_%s", SystemInfoUtils.getBrand(), SystemInfoUtils.getModel());
        Dimension dimension = new Dimension();
        dimension.sName = DIMENSION_DEVICE_TYPE;
        dimension.sValue = formatdevicetype;
        SafeLists.add(dimensions, dimension);

        Dimension dimension2 = new Dimension();
        dimension2.sName = DIMENSION_OS_VERSION;
        // The Android SDK level is sent as text, for example 30 becomes "30".
        dimension2.sValue = convert(Build.VERSION.SDK_INT);
        SafeLists.add(dimensions, dimension2);

        Dimension dimension3 = new Dimension();
        dimension3.sName = "url";
        dimension3.sValue = url;
        SafeLists.add(dimensions, dimension3);

        Dimension dimension4 = new Dimension();
        dimension4.sName = "module_name";
        dimension4.sValue = moduleName;
        SafeLists.add(dimensions, dimension4);

        Dimension dimension5 = new Dimension();
        dimension5.sName = "success";
        // The int success flag and the error code are both sent as text dimensions, not as numeric
        // fields.
        dimension5.sValue = convert(isSuccess);
        SafeLists.add(dimensions, dimension5);

        Dimension dimension6 = new Dimension();
        dimension6.sName = "errorCode";
        dimension6.sValue = convert(errorCode);
        SafeLists.add(dimensions, dimension6);

        Dimension dimension7 = new Dimension();
        dimension7.sName = "app_version";
        dimension7.sValue = appVersion;
        SafeLists.add(dimensions, dimension7);


        Dimension dimension8 = new Dimension();
        dimension8.sName = "retry_count";
        // retry_count is always "1", whatever the caller passes in.
        dimension8.sValue = convert(1);
        SafeLists.add(dimensions, dimension8);


        ArrayList<Field> fields = new ArrayList<>();
        Field field1 = new Field();
        field1.sName = "cost";
        // cost is the only numeric field in a download record and goes into fValue unchanged.
        field1.fValue = cost;
        SafeLists.add(fields, field1);

        // The record that is sent has nine dimensions (uid plus the eight above) and one field.
        request(METRIC_NAME_BUNDLE_DOWNLOAD, dimensions, fields);
    }

    /**
     * entry is dereferenced without a check, so it must not be null. The record carries fourteen
     * dimensions (uid plus thirteen) and eight numeric fields taken from the entry. The fields
     * follow the load stages in order: bridge creation, base bundle begin and end, business bundle
     * begin and end, vc creation, root view creation, and view appear.
     */
    public void reportLoadTime(final IReactStatisticsReport.ReactReportEntry entry) {
        ArrayList<Dimension> dimensions = new ArrayList<>();
        String formatdevicetype = String.format("%s_%s", SystemInfoUtils.getBrand(), SystemInfoUtils.getModel());
        Dimension dimension = new Dimension();
        dimension.sName = DIMENSION_DEVICE_TYPE;
        dimension.sValue = formatdevicetype;
        SafeLists.add(dimensions, dimension);

        Dimension dimension2 = new Dimension();
        dimension2.sName = DIMENSION_OS_VERSION;
        dimension2.sValue = convert(Build.VERSION.SDK_INT);
        SafeLists.add(dimensions, dimension2);

        Dimension dimension3 = new Dimension();
        dimension3.sName = "module_name";
        dimension3.sValue = entry.moduleName;
        SafeLists.add(dimensions, dimension3);

        Dimension dimension4 = new Dimension();
        dimension4.sName = "bundlesource_type";
        // The numeric load type and the flags below are converted to text through the convert
        // overloads.
        dimension4.sValue = convert(entry.bundleLoadType);
        SafeLists.add(dimensions, dimension4);

        Dimension dimension5 = new Dimension();
        dimension5.sName = "base_version";
        // The version, app version and url strings are copied as they are, with no null check.
        dimension5.sValue = entry.baseBundleVersion;
        SafeLists.add(dimensions, dimension5);

        Dimension dimension6 = new Dimension();
        dimension6.sName = "busi_version";
        dimension6.sValue = entry.busiBundleVersion;
        SafeLists.add(dimensions, dimension6);

        Dimension dimension7 = new Dimension();
        dimension7.sName = "app_version";
        dimension7.sValue = entry.appVersion;
        SafeLists.add(dimensions, dimension7);

        Dimension dimension8 = new Dimension();
        dimension8.sName = "url";
        dimension8.sValue = entry.url;
        SafeLists.add(dimensions, dimension8);

        Dimension dimension9 = new Dimension();
        dimension9.sName = "base_preload";
        dimension9.sValue = convert(entry.baseBundlePreload);
        SafeLists.add(dimensions, dimension9);
        Dimension dimension10 = new Dimension();
        dimension10.sName = "busi_preload";
        dimension10.sValue = convert(entry.busiBundlePreload);
        SafeLists.add(dimensions, dimension10);

        Dimension dimension11 = new Dimension();
        dimension11.sName = "isext";
        dimension11.sValue = convert(entry.isExt);
        SafeLists.add(dimensions, dimension11);

        Dimension dimension12 = new Dimension();
        dimension12.sName = "success";
        dimension12.sValue = convert(entry.success);
        SafeLists.add(dimensions, dimension12);

        Dimension dimension13 = new Dimension();
        dimension13.sName = "error_code";
        dimension13.sValue = convert(entry.errorCode);
        SafeLists.add(dimensions, dimension13);

        ArrayList<Field> fields = new ArrayList<>();
        // The stage values are copied straight from the entry into fValue, with no arithmetic, so
        // any differences between stages must be computed by whoever reads the metric.
        Field field1 = new Field();
        field1.sName = "bridge_create";
        field1.fValue = entry.bridgeCreate;
        SafeLists.add(fields, field1);

        Field field2 = new Field();
        field2.sName = "basebundle_load_begin";
        field2.fValue = entry.baseBundleLoad;
        SafeLists.add(fields, field2);

        Field field3 = new Field();
        field3.sName = "basebundle_load_end";
        field3.fValue = entry.baseBundleLoadEnd;
        SafeLists.add(fields, field3);

        Field field4 = new Field();
        field4.sName = "busibundle_load_begin";
        field4.fValue = entry.busiBundleLoad;
        SafeLists.add(fields, field4);

        Field field5 = new Field();
        field5.sName = "busibundle_load_end";
        field5.fValue = entry.busiBundleLoadEnd;
        SafeLists.add(fields, field5);

        Field field6 = new Field();
        field6.sName = "vc_create";
        field6.fValue = entry.vcCreate;
        SafeLists.add(fields, field6);

        Field field7 = new Field();
        field7.sName = "root_view_create";
        field7.fValue = entry.rootViewCreate;
        SafeLists.add(fields, field7);

        Field field8 = new Field();
        field8.sName = "view_appear";
        field8.fValue = entry.viewAppear;
        SafeLists.add(fields, field8);

        // Sent under the load-time metric name, as opposed to the download metric used by
        // reportDownload.
        request(METRIC_NAME_LOAD_TIME, dimensions, fields);
    }


}
