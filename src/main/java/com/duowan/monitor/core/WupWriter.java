/*
 * Buffers incoming metric records and uploads them in encoded batches on a repeating timer, then
 * records whether each upload worked. report() checks each metric against a remote config map and
 * the user's trace level. It tags accepted metrics with a random record id and passes them to
 * saveMetric, which caches them and arms the timer if it is idle. reportTask takes the buffered
 * details under this object's lock, encodes them into one packet and uploads it, then deletes or
 * updates the pending records depending on the result. The scheduled and stopped flags keep the
 * timer from being armed twice. reportResult sends one quality metric synchronously.
 */
package com.duowan.monitor.core;

import android.content.Context;
import android.text.TextUtils;

import com.duowan.jce.wup.UniPacket;
import com.duowan.monitor.jce.Dimension;
import com.duowan.monitor.jce.Field;
import com.duowan.monitor.jce.MetricDetail;
import com.duowan.monitor.jce.MetricDetailSet;
import com.duowan.monitor.mode.MonitorReportResult;
import com.duowan.monitor.utility.MonitorThread;
import com.duowan.monitor.utility.SPUtils;
import com.duowan.monitor.utility.MonitorUtils;
import com.duowan.taf.jce.JceStruct;
import com.dallevex.mtp.api.MTPApi;
import com.dallevex.mtp.utils.FP;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

import metric.MetricReporter;

import monitor.report.MetricReportCache;
import monitor.report.MetricStatistics;
import monitor.report.TraceLevelChecker;

import sdk.MonitorSdk;

import upload.NetworkUploader;
import upload.RequestConfig;

public final class WupWriter implements Dispatcher, IReportResult, IReleasable {

    private static final String TAG = "WupWriter";
    /**
     * The user id is appended to this key when saved, so each user keeps a separate last-success
     * timestamp.
     */
    private static final String SP_KEY_LAST_SEND_SUCCESS_TIME = "SP_KEY_LAST_SEND_SUCCESS_TIME";
    /**
     * Config key for the minimum trace level at which reporting is forced; isUserLevelAllowed
     * falls back to 3 when the value is absent or not a number.
     */
    private static final String MTP_MONITOR_MIN_USER_LEVEL = "monitor_min_user_level";
    /**
     * Only the exact value "1" under this key turns reporting off, and a user at the forced trace
     * level still reports.
     */
    private static final String MTP_MONITOR_REPORT_DISABLE = "monitor_report_disable";

    public        MetricReportCache metricBuffer;
    public        String            userId;
    public        MetricReporter    metricReporter;
    public        UserInfoProvider  userInfoProvider;
    public        Context           context;
    public final  String              reportUrl;
    public final  String              appId;
    public final  String              appVersion;
    public final  String              packageName;
    /**
     * Holds the upload configuration built with retryCount 1; every upload in this class passes it
     * to NetworkUploader.
     */
    public        RequestConfig       requestSender;
    public        ReportDataCallback  reportDataCallback;
    /**
     * 上报间隔时间，默认20s
     */
    public static long               reportIntervalMs = 20000L;
    /**
     * 添加定时发送线程标志，防止重复启动定时任务
     */
    public boolean scheduled;
    /**
     * 定时上报是否处于停止状态
     */
    public volatile boolean stopped = true;

  //-----------------------------------config------------------------------------------------------
    public boolean enabled = true;
    /**
     * report() reads the config through this listener in three checks without a null test, so it
     * must be set before the first report.
     */
    public ReportInterceptListener reportInterceptListener;
    /**
     * May be null, in which case neither saving nor uploading is limited.
     */
    public MonitorLimiter monitorLimiter;
    /**
     * Static, so an updateConfig on any instance changes it for all of them; it falls back to 3
     * when the config lacks the key.
     */
    public static int maxSendCount = 3;



    public WupWriter(MonitorSdk.ReportConfig reportConfig, String userId) {
        this.userInfoProvider = reportConfig.userInfoProvider;
        this.monitorLimiter = reportConfig.monitorLimiter;
        this.userId = userId;
        this.reportUrl = reportConfig.reportUrl;
        this.appId = reportConfig.appId;
        this.packageName = reportConfig.packageName;
        this.appVersion = reportConfig.appVersion;
        this.context = reportConfig.context;
        // reportIntervalMs is static, so the interval from the latest constructed writer applies
        // to every instance.
        setReportInterval(reportConfig.reportInterval);
        this.requestSender = new RequestConfig.UploadConfigBuilder()
                .config(reportConfig.uploadConfig)
                .retryCount(1)
                .build();
        this.metricBuffer = new MetricReportCache(reportConfig,userId);
        metricReporter = MetricReporter.getInstance(context);
    }

    public void setReportInterceptListener(ReportInterceptListener reportInterceptListener) {
        this.reportInterceptListener = reportInterceptListener;
    }

    /**
     * Only positive values replace the interval; passing 0 or -1 keeps the current value (20000 ms
     * unless changed) and just logs it.
     */
    public final void setReportInterval(long ms) {
        if (ms > 0) {
            reportIntervalMs = ms;
        }
        MTPApi.LOGGER.info(TAG,"CALLBACK_DURATION : " + reportIntervalMs);
    }

    public void setReportDataCallback(ReportDataCallback reportDataCallback) {
        this.reportDataCallback = reportDataCallback;
    }


    /**
     * With a config present, optBoolean yields false when "enabled" is missing, so a config
     * without that key disables normal reporting; a null config re-enables it.
     */
    @Override
    public void updateConfig(JSONObject config) {
        if(config != null){
            enabled = config.optBoolean("enabled");
            maxSendCount = config.optInt("maxSendCount", 3);
            // 更新缓存配置
            metricBuffer.applyConfig(config);
        }else{
            enabled = true;
        }
    }

    @Override
    public void report(MetricDetail metricDetail) {
        if(metricDetail  == null) {
            return;
        }
        boolean isDisable = isReportDisabled();
        boolean isDisableForMetric = isReportDisabledForMetric(metricDetail.sMetricName);
        // isUserLevelAllowed returns false when the trace level reaches the configured minimum,
        // which here means the metric must be reported.
        boolean mustReport = !isUserLevelAllowed();

        // 未禁用上报，或当前用户等级必须上报
        if (!isDisable && !isDisableForMetric && enabled || mustReport) {
            addUuidDimension(metricDetail);
            saveMetric(metricDetail);
            // 加入上报丢弃率统计
            MetricStatistics.instance.recordDrop();
        }
    }

    /**
     * Acts only on the stopped-to-running transition; the first run is posted after 3000 ms rather
     * than the full interval.
     */
    @Override
    public void onStart() {
        if(stopped) {
            stopped = false;
            MTPApi.LOGGER.info(TAG,"onStart");
            rescheduleReport();
        }
    }

    /**
     * Clears the queued task; because stopped is now true, rescheduleReport posts nothing new.
     */
    @Override
    public void onStop() {
        if(!stopped) {
            stopped = true;
            MTPApi.LOGGER.info(TAG,"onStop");
            rescheduleReport();
        }
    }

    /**
     * The limiter check happens before taking the lock, and a limited metric is only logged, never
     * cached.
     */
    public final void saveMetric(MetricDetail metricDetail) {
        if(monitorLimiter != null && monitorLimiter.isLimitSaveData()) {
            if (metricDetail != null) {
                MTPApi.LOGGER.warn(TAG,"saveMetricList is limited, drop metric: " + metricDetail.sMetricName);
            }
            return;
        }
        // Shares this lock with pollMetricList, so adding and taking details and flipping the
        // flags cannot interleave.
        synchronized (this) {
            metricBuffer.addDetail(metricDetail);

            // The first save after the buffer drained starts the timer if it is stopped. scheduled
            // becomes true either way, so later saves skip this block until pollMetricList clears
            // it.
            if (!scheduled) {
                if (stopped) {
                    stopped = false;
                    MonitorThread.postDelayed(reportTask, reportIntervalMs);
                }
                scheduled = true;
            }
        }
    }

    /**
     * A failure while adding the dimension is logged, and the caller still saves the metric
     * without it.
     */
    public final void addUuidDimension(MetricDetail metricDetail) {
        if (metricDetail == null) {
            return;
        }

        try {
            Dimension dimension = new Dimension("mtp_record_uuid", MonitorUtils.generateUuid());
            metricDetail.vDimension.add(dimension);
        } catch (Exception e) {
            MTPApi.LOGGER.error(TAG, "addUUID error", e);
        }
    }

    /**
     * Removing first keeps this path from queuing a second copy of the task; a running writer gets
     * its next run in 3000 ms.
     */
    private void rescheduleReport() {
        MonitorThread.removeCallbacks(reportTask);
        if (!stopped) {
            MonitorThread.postDelayed(reportTask, 3000);
        }
    }

    /**
     * Timer body that reposts itself after each run, except when the buffer is empty.
     */
    public Runnable reportTask = new Runnable() {
        @Override
        public void run() {
            // While limited, nothing is taken from the buffer, so metrics keep accumulating until
            // a later run is allowed.
            if(monitorLimiter != null && monitorLimiter.isLimitReport()) {
                MTPApi.LOGGER.info(TAG,"report metric is limited. ");
            } else {
                final ArrayList buffer;
                synchronized (WupWriter.this) {
                    buffer = pollMetricList();
                    // An empty buffer ends the chain: pollMetricList already cleared scheduled,
                    // and stopped is set here, so the next saveMetric sees both flags and posts
                    // the task again.
                    if (buffer == null) {
                        MTPApi.LOGGER.info(TAG,"buffer == null");
                        stopped = true;
                        return;
                    }
                }

                //后面不能修改vMetricDetail
                final MetricDetailSet detailSet = new MetricDetailSet();
                detailSet.vMetricDetail = buffer;
                final int metricCount = buffer.size();
                MonitorUtils.addTag(detailSet.vMetricDetail, "1");
                detailSet.tId = userInfoProvider.getUserId();
                detailSet.sAppId = appId;
                MTPApi.LOGGER.info(TAG,"buffer size = " + buffer.size());
                // Taken on the timer thread before the upload is handed off; the worker deletes
                // this set on success or updates it on failure.
                final ArrayList pendingRecords = metricBuffer.getPendingRecords();
                MonitorThread.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (metricBuffer == null) {
                            return;
                        }
                        //编码
                        MTPApi.LOGGER.error(TAG,"before encode monitor data");
                        // Same service, function and key as reportResult, so batches and quality
                        // metrics share one envelope format.
                        byte[] body = createPacket("metric", "reportDetailV2", "tReq",detailSet).encode();
                        MTPApi.LOGGER.error(TAG,"after encode body length: " + MonitorUtils.getSizeKb(body) + "KB");
                        // A null result counts as failure; metricCount tells the uploader how many
                        // metrics the packet holds.
                        byte[] result = NetworkUploader.upload(reportUrl, body, requestSender, reportDataCallback, metricCount);
                        if(result != null) {
                            //记录发送成功的次数,用于统计数据
                            MetricStatistics.instance.recordStat(MetricStatistics.instance.createStatDetail(detailSet.vMetricDetail, System.currentTimeMillis()), 1);
                            MTPApi.LOGGER.error(TAG,"report metric success size = " + pendingRecords.size());
                            // 记录当前上报成功时间
                            SPUtils.Companion.getInstance(context).putLong(SP_KEY_LAST_SEND_SUCCESS_TIME + userId,
                                    System.currentTimeMillis());
                            //删除已上报的记录
                            if (metricBuffer != null) {
                                metricBuffer.deleteRecords(pendingRecords);
                            }
                        } else {
                            MTPApi.LOGGER.error(TAG,"report metric fail size = " + pendingRecords.size());
                            // 上报失败，更新记录
                            if (metricBuffer != null) {
                                metricBuffer.updateRecords(pendingRecords);
                            }
                        }
                        // The outcome metric below is built from the batch, so it is skipped when
                        // the batch is empty.
                        if(FP.isCollectionEmpty(detailSet.vMetricDetail)) {
                            MTPApi.LOGGER.error(TAG,"metricSet.vMetricDetail == NULL");
                            return;
                        }
                        //上报是否成功的状态
                        if (metricReporter.isReady()) {
                            metricReporter.reportImmediately(MetricStatistics.instance.createResultDetail(detailSet.vMetricDetail, result != null));
                        } else {
                            metricReporter.enqueue(MetricStatistics.instance.createResultDetail(detailSet.vMetricDetail, result != null));
                        }
                    }
                });
            }
            // Reached both when limited and after a batch is handed off, so the task reposts at
            // the normal interval without waiting for the upload outcome.
            MonitorThread.postDelayed(reportTask, reportIntervalMs);
        }
    };

    /**
     * Wraps a single struct under the given key with the given servant and function name; callers
     * call encode() on the result.
     */
    public final UniPacket createPacket(String serviceName, String funcName, String key, JceStruct jceStruct) {
        UniPacket packet = new UniPacket(true);
        packet.setServantName(serviceName);
        packet.setFuncName(funcName);
        packet.put(key, jceStruct);
        return packet;
    }

    /**
     * Clears scheduled when nothing is buffered, which lets the next saveMetric re-arm the timer;
     * it relies on takeDetails returning a list, never null.
     */
    public final synchronized ArrayList<MetricDetail> pollMetricList() {
        ArrayList<MetricDetail> metricDetails = metricBuffer.takeDetails();
        if(metricDetails.isEmpty()) {
            scheduled = false;
            return null;
        }
        return metricDetails;
    }

    /**
     * 按上报名称单独控制上报
     *
     * @param reportName 上报名称
     * @return true ，不上报；false ， 上报
     */
    public final boolean isReportDisabledForMetric(String reportName) {
        // A metric with an empty or null name is never disabled individually.
        if (TextUtils.isEmpty(reportName)) {
            return false;
        }

        Map<String, String> config = reportInterceptListener.getConfig();
        if (config.isEmpty()) {
            return false;
        }

        // Only "1" disables the named metric; "0", any other value, or a missing key keeps it
        // reporting.
        if (config.containsKey(reportName)) {
            return TextUtils.equals(config.get(reportName), "1");
        }

        return false;
    }

    /**
     * Returns false when the trace level meets the minimum. For example, with min level "2" and
     * current level 2, report() treats the metric as must-report. A negative minimum is clamped to
     * 0, so every level of 0 or more forces reporting.
     */
    public final boolean isUserLevelAllowed() {
        Map<String, String> config = reportInterceptListener.getConfig();

        // With no config at all, no user is forced to report.
        if (config.isEmpty()) {
            return true;
        }

        String userLevel = config.get(MTP_MONITOR_MIN_USER_LEVEL);

        int limitLevel = 3;
        if (!TextUtils.isEmpty(userLevel)) {
            try {
                int level = Integer.parseInt(userLevel);
                limitLevel = Math.max(level, 0);
            } catch (NumberFormatException ignored) {
            }
        }

        int currentLevel = TraceLevelChecker.getInstance().getTraceLevel();
        if (currentLevel >= limitLevel) {
            MTPApi.LOGGER.info(TAG, "Must report: isLimitingUser current level: " + currentLevel + "  limitMinLevel: " + limitLevel);
            return false;
        }

        return true;
    }

    /**
     * 获取是否不上报
     * true : 不上报
     *
     * @return true 不上报
     */
    public final boolean isReportDisabled() {
        // An empty config or a missing key leaves reporting on; only the value "1" turns it off.
        Map<String, String> config = reportInterceptListener.getConfig();
        if (config.isEmpty()) {
            return false;
        }

        if (config.containsKey(MTP_MONITOR_REPORT_DISABLE)) {
            return TextUtils.equals(config.get(MTP_MONITOR_REPORT_DISABLE), "1");
        }
        return false;
    }

    /**
     * 上报监控效果数据
     *
     * @param result 上报结果统计
     */
    public synchronized void reportResult(MonitorReportResult result) {
        // Runs on the caller's thread and holds this object's lock through encoding and upload, so
        // saveMetric and polling wait until it returns.
        if (result == null) {
            return;
        }

        // 获取基本数据
        MetricDetail metricDetail = MonitorSdk.createDetail("mtp.monitor.report.quality");
        // createDetail yields null before the SDK is initialised, and in that case nothing is
        // sent.
        if (metricDetail == null) {
            MTPApi.LOGGER.error(TAG, "need to init SDK first");
            return;
        }
        // 维度信息
        metricDetail.vDimension.add(new Dimension("appversion", appVersion));
        metricDetail.vDimension.add(new Dimension("pkgname", packageName));
        // 统计使用
        metricDetail.vDimension.add(new Dimension("platform", "adr"));
        metricDetail.vDimension.add(new Dimension("sdkversion", "1.7.301"));
        metricDetail.vDimension.add(new Dimension("appid", appId));

        // 数据信息
        metricDetail.vFiled.add(new Field("total_count", result.getTotalCount()));
        metricDetail.vFiled.add(new Field("request_start_count", result.getRequestCount()));
        metricDetail.vFiled.add(new Field("request_success_count", result.getSuccessCount()));
        metricDetail.vFiled.add(new Field("request_fail_count", result.getFailCount()));

        // 磁盘投递数据信息
        metricDetail.vFiled.add(new Field("total_last_disk_count", result.getDiskTotal()));
        metricDetail.vFiled.add(new Field("request_disk_success_count", result.getDiskSuccessCount()));
        metricDetail.vFiled.add(new Field("request_disk_fail_count", result.getDiskFailCount()));

        // 平均上报耗时
        metricDetail.vFiled.add(new Field("request_average_time", result.getAvgTime()));
        metricDetail.vFiled.add(new Field("request_disk_start_count", result.getDiskStartCount()));

        // One-element set carrying the quality metric, with the same app id and user id as the
        // batch uploads.
        MetricDetailSet metricDetailSet = new MetricDetailSet();
        metricDetailSet.setSAppId(appId);
        metricDetailSet.vMetricDetail = new ArrayList<>();
        metricDetailSet.vMetricDetail.add(metricDetail);
        metricDetailSet.tId = userInfoProvider.getUserId();
        // 编码
        byte[] body = createPacket("metric", "reportDetailV2", "tReq",metricDetailSet).encode();
        // 最后一个参数表示当前包中 metric 数目
        byte[] data = NetworkUploader.upload(reportUrl,body, requestSender, reportDataCallback, 1);
        // The outcome is only logged here; unlike batch uploads, no statistics or records are
        // updated.
        if (data != null) {
            MTPApi.LOGGER.debug(TAG, "reportResult success");
        } else {
            MTPApi.LOGGER.debug(TAG, "reportResult fail");
        }
    }

    /**
     * Setting true stops saveMetric from arming the timer; setting false lets the next save arm it
     * again, but only if stopped is also true.
     */
    public void setScheduled(boolean scheduled) {
        this.scheduled = scheduled;
    }

    /**
     * Supplies the config map read by the three report checks; it must return a non-null map,
     * since each check calls isEmpty on it directly.
     */
    public interface ReportInterceptListener {
        Map<String, String> getConfig();
    }

}
