/*
 * Sends live-quality metrics to MetricReporter from one shared instance. reportPridaTor turns an
 * ErrorCode into a pridator metric. onPridaTor2 and onEndLive2 bracket a session, and onEndLive2
 * flushes pushCount through reportPushCount2 before clearing the session state. Both report
 * methods build dimension lists and pass them to reportMetric, which prepends the anchor uid and
 * adds a timestamp; getVersion is computed once and cached in version.
 */
package app.quality;

import com.duowan.auk.util.L;
import com.duowan.live.one.util.DecimalFormatHelper;
import com.duowan.monitor.jce.Dimension;
import com.duowan.monitor.jce.Field;
import com.duowan.monitor.jce.MetricDetail;
import com.duowan.networkmars.wup.WupHelper;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.live.tracker.constant.ErrorCode;
import com.dallevex.mtp.utils.StringUtils2;

import java.util.ArrayList;
import java.util.Locale;

import metric.MetricReporter;
import util.SafeArrays;
import util.SafeLists;

public class LiveQualityReport {
    private static final String TAG = "LiveQualityReport";
    private static final String DEFAULT_VERSION = "0.0.0";
    private static final String TAG_LIVE_APP = "anchor.quality.aotuswitch";
    private static final String TAG_LIVE_PRIDATOR = "anchor.quality.pridator";

    /**
     * Public and non-final shared instance returned by getInstance; reassigning it changes what
     * every later caller gets.
     */
    public static LiveQualityReport INSTANCE = new LiveQualityReport();
    public long beginTime;

    public boolean liveStarted;
    public boolean pushReported;
    /**
     * Reported by onEndLive2 only when above zero, then reset; it is sent as the value field of
     * the push-count metric.
     */
    public int pushCount;

    public String version;

    public LiveQualityReport() {
        beginTime = 0;
        liveStarted = true;
        pushReported = false;
        pushCount = 0;
    }

    public static LiveQualityReport getInstance() {
        return INSTANCE;
    }

    /**
     * Formats each dotted segment as two digits and appends "0000", e.g. "8.3.12" becomes
     * "08.03.12.0000". A segment that fails to parse becomes "00", and a segment over 99 keeps all
     * its digits.
     */
    public final String getVersion() {
        if (version == null) {
            String curVersion = DEFAULT_VERSION;
            try {
                curVersion = WupHelper.getAppVersion();
            } catch (Exception e) {
                curVersion = DEFAULT_VERSION;
            } finally {
                // finally runs after both the normal and the exception path, so a null or empty
                // result from getAppVersion also falls back to "0.0.0", giving "00.00.00.0000".
                if (StringUtils2.isNullOrEmpty(curVersion)) {
                    curVersion = DEFAULT_VERSION;
                }
            }

            String[] s = curVersion.split("\\.");
            StringBuffer versionBuffer = new StringBuffer();

            for (int i = 0; i < s.length; ++i) {
                versionBuffer.append(String.format(Locale.CHINA, "%02d.", DecimalFormatHelper.safelyParseInt(SafeArrays.getString(s, i, ""), 0)));
            }
            versionBuffer.append("0000");
            version = versionBuffer.toString();
        }
        return version;
    }

    /**
     * Starts a new session count; pushReported is left unchanged here, unlike in onEndLive2.
     */
    public void onPridaTor2() {
        beginTime = 0;
        liveStarted = true;
        pushCount = 0;
        L.info(TAG, "reportPridaTor:onPridaTor()");
    }

    public void onEndLive2() {
        // The report must run before pushCount is zeroed below, since reportPushCount2 reads it.
        if (pushCount > 0) {
            reportPushCount2();
        }
        beginTime = 0;
        liveStarted = false;
        pushReported = false;
        pushCount = 0;
        L.info(TAG, "reportPridaTor:onEndLive()");
    }

    public void reportPridaTor(ErrorCode code) {
        // A null code produces neither a log line nor a metric.
        if (code == null) {
            return;
        }

        L.info(TAG, "reportPridaTor:%s", code.getReportMsg());

        ArrayList<Dimension> dimensions = new ArrayList<>();
        ArrayList<Field> fields = new ArrayList<>();

        Dimension version = new Dimension();
        version.sName = "version2";
        version.sValue = getVersion();
        SafeLists.add(dimensions, version);

        Dimension anchorUid = new Dimension();
        anchorUid.sName = "auid";
        anchorUid.sValue = String.valueOf(LoginApi.getUid());
        SafeLists.add(dimensions, anchorUid);

        Dimension innerRetCode = new Dimension();
        innerRetCode.sName = "inner_err";
        innerRetCode.sValue = String.valueOf(code.getCode());
        SafeLists.add(dimensions, innerRetCode);

        Dimension svrRetCode = new Dimension();
        svrRetCode.sName = "svr_retcode";
        svrRetCode.sValue = String.valueOf(code.getSvrRespCode());
        SafeLists.add(dimensions,svrRetCode);

        Dimension success = new Dimension();
        success.sName = "success";
        // Holds "0" when code equals ErrorCode.OK and "1" for any other code.
        success.sValue = code.equals(ErrorCode.OK) ? "0" : "1";
        SafeLists.add(dimensions, success);

        reportMetric(TAG_LIVE_PRIDATOR, dimensions, fields);
    }

    public final void reportPushCount2() {
        ArrayList<Dimension> dimensions = new ArrayList<>();
        ArrayList<Field> fields = new ArrayList<>();

        Dimension version = new Dimension();
        version.sName = "version2";
        version.sValue = getVersion();
        SafeLists.add(dimensions, version);

        Dimension anchorUid = new Dimension();
        anchorUid.sName = "auid";
        anchorUid.sValue = String.valueOf(LoginApi.getUid());
        SafeLists.add(dimensions, anchorUid);

        Dimension success = new Dimension();
        success.sName = "success";
        // Push-count reports always carry success "0", the same value reportPridaTor uses for
        // ErrorCode.OK.
        success.sValue = "0";
        SafeLists.add(dimensions, success);

        Field value = new Field();
        value.sName = "value";
        value.fValue = pushCount;
        SafeLists.add(fields, value);

        reportMetric(TAG_LIVE_APP, dimensions, fields);

        L.info(TAG, "reportPridaTor:reportPushCount():%d", pushCount);
    }

    /**
     * Puts anchoruid first and then the caller's dimensions in order, so metrics from both callers
     * here carry the uid as both anchoruid and auid; fields pass through unchanged and iTS is
     * wall-clock milliseconds.
     */
    public final void reportMetric(String key, ArrayList<Dimension> dimension, ArrayList<Field> fields) {
        ArrayList<Dimension> result = new ArrayList<>();
        MetricDetail metricParam = new MetricDetail();
        metricParam.sMetricName = key;
        metricParam.iTS = System.currentTimeMillis();

        Dimension anchorUid = new Dimension();
        anchorUid.sName = "anchoruid";
        anchorUid.sValue = String.valueOf(LoginApi.getUid());
        SafeLists.add(result, anchorUid);

        if (dimension != null) {
            SafeLists.addAll(result, dimension, false);
        }

        metricParam.vDimension = result;
        metricParam.vFiled = fields;

        MetricReporter.getInstance().report(metricParam);
    }
}
