/*
 * Builds monitoring metrics for an anchor's live session and sends them through MetricReporter.
 * onPridaTor arms a new session, and connectPushServerStart and connectPushServerFinish bracket
 * each push-server connect and time it with SystemClock.uptimeMillis. onEndLive reports how many
 * connects finished, then clears the counters. Only the first finished connect after onPridaTor
 * yields the first-push metric, while every finished connect yields a connect-server metric. All
 * metrics pass through request, which adds a timestamp and an anchoruid dimension to the
 * per-metric dimensions.
 */
package com.duowan.live.one.module.live.quality;

import android.net.Uri;
import android.os.SystemClock;

import com.duowan.auk.ArkValue;
import com.duowan.auk.util.StringUtils;
import com.dallevex.mtp.utils.VersionUtil;
import com.duowan.live.one.module.live.LiveConstants;
import com.duowan.live.one.module.yysdk.YY;
import com.duowan.live.one.util.DecimalFormatHelper;
import metric.MetricReporter;
import com.duowan.monitor.jce.Dimension;
import com.duowan.monitor.jce.Field;
import com.duowan.monitor.jce.MetricDetail;
import com.dallevex.force.log.L;
import com.yy.hymedia.utils.FP;

import java.util.ArrayList;
import java.util.Locale;

public class LiveQualityReport {
    private static final String TAG = "LiveQualityReport";
    private static final String METRIC_BEGIN_LIVE = "anchor.quality.pridator";
    private static final String METRIC_CONNECT_SERVER = "anchor.quality.connectsvr";
    private static final String METRIC_AUTO_SWITCH = "anchor.quality.aotuswitch";
    private static final String METRIC_PUSH_FIRST_TIME = "anchor.quality.pushfirst";

    /**
     * Eagerly created single instance; with the private constructor, getInstance is the only way
     * to reach it, so all callers share the push state below.
     */
    private static LiveQualityReport S_INSTANCE = new LiveQualityReport();

    private long mStartPushTime = 0L;
    /**
     * True until the first connect finishes after onPridaTor; it starts true, so the very first
     * session needs no onPridaTor call to report its first push.
     */
    private boolean mIsFirstPush = true;
    private int mStreamType;
    private String mStreamHost;
    private String mRemoteIp;
    private String mVersion;
    /**
     * Set by connectPushServerStart and cleared by connectPushServerFinish or onEndLive; it guards
     * both start and finish against repeats.
     */
    private boolean mIsPushing = false;
    /**
     * Finished connects since the last onPridaTor or onEndLive, reported by onEndLive.
     */
    private int mPushCount = 0;

    private LiveQualityReport() {

    }

    public static LiveQualityReport getInstance() {
        return S_INSTANCE;
    }

    /**
     * Computed once and cached in mVersion. Each dot-separated part becomes a two-digit
     * zero-padded number plus a dot, then 0000 is appended, so 4.12.3 gives 04.12.03.0000. A
     * failed lookup keeps 0.0.0, and an empty or null name is also replaced by it, giving
     * 00.00.00.0000.
     */
    private String getVersion2() {
        if (mVersion == null) {
            String versionName = "0.0.0";
            try {
                versionName = VersionUtil.getVersionName(ArkValue.gContext);
            } catch (Exception e) {
            } finally {
                if (StringUtils.isNullOrEmpty(versionName)) {
                    versionName = "0.0.0";
                }
            }
            String[] strs = versionName.split("\\.");
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < strs.length; i++) {
                // A part that does not parse takes the default 0 passed here, so 4.12.beta gives
                // 04.12.00.0000; a part above 99 keeps all its digits, because %02d only pads.
                int intValue = DecimalFormatHelper.safelyParseInt(strs[i], 0);
                String v = String.format(Locale.CHINA, "%02d.", intValue);
                sb.append(v);
            }
            sb.append("0000");
            mVersion = sb.toString();
        }
        return mVersion;
    }

    /**
     * Sends the begin-live metric for a result code; a null code is ignored. success is 0 only
     * when the code equals Code.OK and 1 otherwise, matching the 0-means-success convention of the
     * other metrics here.
     */
    public void reportPridaTor(LiveConstants.Code code) {
        if (code == null) {
            return;
        }
        L.info(TAG, "reportPridaTor:%s", code.getMsg());

        ArrayList<Dimension> dimensions = new ArrayList<Dimension>();
        Dimension version2 = new Dimension("version2", getVersion2());
        Dimension auid = new Dimension("auid", String.valueOf(YY.getUid()));
        Dimension inner_err = new Dimension("inner_err", String.valueOf(code.getCode()));
        Dimension svr_retcode = new Dimension("svr_retcode", String.valueOf(code.getSvrRespCode()));
        Dimension success = new Dimension("success", code.equals(LiveConstants.Code.OK) ?
                "0" : "1");
        dimensions.add(version2);
        dimensions.add(auid);
        dimensions.add(inner_err);
        dimensions.add(svr_retcode);
        dimensions.add(success);

        ArrayList<Field> fields = new ArrayList<>();
        request(METRIC_BEGIN_LIVE, dimensions, fields);
    }

    /**
     * Resets the session counters and re-arms the first-push metric. mIsPushing is left as is, so
     * a connect already started still finishes and is counted in the new session.
     */
    public void onPridaTor() {
        mStartPushTime = 0L;
        mIsFirstPush = true;
        mPushCount = 0;

        L.info(TAG, "reportPridaTor:onPridaTor()");
    }

    /**
     * The push count is reported before it is cleared. mIsFirstPush becomes false so that pushes
     * between this call and the next onPridaTor send no first-push metric.
     */
    public void onEndLive() {
        // Only a non-zero count is reported, so a session with no finished connect sends no
        // metric.
        if (mPushCount > 0) {
            reportPushCount();
        }
        mStartPushTime = 0L;
        mIsFirstPush = false;
        // Clearing mIsPushing drops a pending start, so a later connectPushServerFinish without a
        // new start is ignored.
        mIsPushing = false;
        mPushCount = 0;

        L.info(TAG, "reportPridaTor:onEndLive()");
    }

    /**
     * Sends the count of finished connects as the value field; success is always 0 here.
     */
    private void reportPushCount() {
        ArrayList<Dimension> dimensions = new ArrayList<Dimension>();
        Dimension version2 = new Dimension("version2", getVersion2());
        Dimension auid = new Dimension("auid", String.valueOf(YY.getUid()));
        Dimension sucessDim = new Dimension("success", "0");
        dimensions.add(version2);
        dimensions.add(auid);
        dimensions.add(sucessDim);

        ArrayList<Field> fields = new ArrayList<>();
        Field filed = new Field("value", mPushCount);
        fields.add(filed);
        request(METRIC_AUTO_SWITCH, dimensions, fields);

        L.info(TAG, "reportPridaTor:reportPushCount():%d", mPushCount);
    }

    /**
     * Sends the first connect's duration in ms; success is 0 for a successful connect and 1
     * otherwise.
     */
    private void reportFirstPush(long time, boolean success) {
        ArrayList<Dimension> dimensions = new ArrayList<Dimension>();
        Dimension version2 = new Dimension("version2", getVersion2());
        Dimension auid = new Dimension("auid", String.valueOf(YY.getUid()));
        Dimension sucessDim = new Dimension("success", success ? "0" : "1");
        dimensions.add(version2);
        dimensions.add(auid);
        dimensions.add(sucessDim);

        ArrayList<Field> fields = new ArrayList<>();
        Field filed = new Field("value", time);
        fields.add(filed);
        request(METRIC_PUSH_FIRST_TIME, dimensions, fields);

        L.info(TAG, "reportPridaTor:reportFirstPush():time %d, success %b", time, success);
    }

    public void connectPushServerStart(int streamType, String streamHost, String remoteIp) {
        // A start while one is already pending is ignored, so the first start's time and
        // parameters win until a finish arrives.
        if (!mIsPushing) {
            mIsPushing = true;
            mStreamType = streamType;
            mStreamHost = streamHost;
            mRemoteIp = remoteIp;
            // uptimeMillis is monotonic, so wall-clock changes during the connect do not skew the
            // measured duration.
            mStartPushTime = SystemClock.uptimeMillis();

            L.info(TAG, "reportPridaTor:connectPushServerStart():streamType %d, streamHost %s, remoteIp %s", streamType, streamHost, remoteIp);
        }
    }

    /**
     * success uses 0 for success: it decides the first-push flag here and is passed through
     * unchanged as the connect metric's success dimension.
     */
    public void connectPushServerFinish(int success) {
        // Only a finish that matches a pending start counts; a finish with no pending start sends
        // nothing.
        if (mIsPushing) {
            mIsPushing = false;
            mPushCount++;

            L.info(TAG, "reportPridaTor:connectPushServerFinish():success %d", success);
            // Duration from the matching start: a start at 10000 ms and a finish at 10350 ms give
            // 350.
            long time = SystemClock.uptimeMillis() - mStartPushTime;
            // Only the first connect that finishes after onPridaTor produces the first-push
            // metric.
            if (mIsFirstPush) {
                boolean isSuccess = (success == 0);
                reportFirstPush(time, isSuccess);
                mIsFirstPush = false;
            }

            reportPush(time, mStreamType, mStreamHost, mRemoteIp, success);
        }
    }

    /**
     * Updates the address reported by the pending connect; ignored when no connect is pending.
     */
    public void setPushRemoteIp(String remoteIp) {
        if (mIsPushing) {
            mRemoteIp = remoteIp;
        }
    }

    private String streamType(int type) {
        String typeStr;
        switch (type) {
            case 0:
                typeStr = "yy";
                break;
            case 1:
                typeStr = "ws";
                break;
            case 3:
                typeStr = "ali";
                break;
            case 4:
                typeStr = "yyrtmp";
                break;
            case 5:
                typeStr = "huya";
                break;
            case 6:
                typeStr = "tx";
                break;
            case 7:
                typeStr = "xy";
                break;
            case 8:
                typeStr = "js";
                break;
            case 15:
                typeStr = "hyrtmp";
                break;
            default:
                typeStr = String.valueOf(type);
                break;
        }
        return typeStr;
    }

    private void reportPush(long time, int streamType, String streamHost, String remoteIp, int success) {
        ArrayList<Dimension> dimensions = new ArrayList<Dimension>();
        Dimension version2 = new Dimension("version2", getVersion2());
        Dimension auid = new Dimension("auid", String.valueOf(YY.getUid()));
        Dimension lineDim = new Dimension("line", String.valueOf
                (streamType));
        Dimension streamhost = new Dimension("streamhost", streamHost);
        Dimension remoteip = new Dimension("remoteip", remoteIp);
        Dimension successDim = new Dimension("success", String.valueOf(success));
        dimensions.add(version2);
        dimensions.add(auid);
        dimensions.add(lineDim);
        dimensions.add(streamhost);
        dimensions.add(remoteip);
        dimensions.add(successDim);

        ArrayList<Field> fields = new ArrayList<>();
        Field filed = new Field("value", time);
        fields.add(filed);
        request(METRIC_CONNECT_SERVER, dimensions, fields);

        L.info(TAG, "reportPridaTor:reportPush():streamType %d, streamHost %s, remoteIp %s", streamType, streamHost, remoteIp);
    }

    /**
     * Returns the host, then the scheme plus "//" plus the path. Both are empty strings when
     * FP.empty reports the input empty or when parsing throws.
     */
    public static String[] splitRtmpUri(String uri) {
        String host = "";
        String schemeAndPath = "";

        if (!FP.empty(uri)) {
            try {
                Uri uri_ = Uri.parse(uri);
                host = uri_.getHost();
                schemeAndPath = uri_.getScheme() + "//" + uri_.getPath();
            } catch (Exception e) {
            }
        }

        String[] streamAndAddr = new String[]{host, schemeAndPath};
        return streamAndAddr;
    }

    /**
     * Wraps the metric with the current wall-clock time and an anchoruid dimension placed ahead of
     * the given ones. A null dimension list sends anchoruid alone, and fields are passed on as
     * given.
     */
    private void request(String metricName, ArrayList<Dimension> dimensionList, ArrayList<Field> fields) {
        ArrayList<Dimension> dimensions = new ArrayList<>();
        MetricDetail metricDetail = new MetricDetail();
        metricDetail.sMetricName = metricName;
        metricDetail.iTS = System.currentTimeMillis();
        Dimension anchorUid = new Dimension("anchoruid", String.valueOf(YY.getUid()));
        dimensions.add(anchorUid);
        if (dimensionList != null) {
            dimensions.addAll(dimensionList);
        }
        metricDetail.vDimension = dimensions;
        metricDetail.vFiled = fields;
        MetricReporter.getInstance().report(metricDetail);
    }
}
