/*
 * Buffers metric details in memory, persists them through a MetricCacheManager store, and uploads
 * stored batches to the configured report URL. Callers add details with addDetail. A
 * self-rescheduling flush task runs once per second and turns each buffered detail into a
 * MetricRecord: it keeps a copy in memory and saves the batch to the store. A second
 * self-rescheduling history task, started only in the main process, loads up to maxReportItem
 * stored records and uploads them. It retries with a growing delay and stops when the store is
 * empty or after 15 consecutive failed attempts. The in-memory lists are guarded by this
 * instance's monitor.
 */
package monitor.report;

import android.content.Context;

import com.duowan.monitor.core.ReportDataCallback;
import com.duowan.monitor.core.WupWriter;
import com.duowan.monitor.jce.MetricDetail;
import com.duowan.monitor.jce.MetricDetailSet;
import com.duowan.monitor.utility.MonitorThread;
import com.duowan.monitor.utility.MonitorUtils;
import com.duowan.monitor.utility.ProcessUtils;
import com.duowan.monitor.utility.SPUtils;
import com.duowan.taf.jce.JceInputStream;
import com.dallevex.mtp.api.MTPApi;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import metric.cache.MetricCacheManager;
import metric.cache.MetricRecord;
import metric.MetricReporter;
import network.NetworkUploader;
import network.RequestConfig;
import sdk.MonitorSdk.ReportConfig;

import org.json.JSONObject;

public class MetricReportCache {

    /**
     * Milliseconds between flush runs; the flush task reposts itself with this delay after every
     * run, whether or not it had work.
     */
    private final static int WRITE_INTERVAL = 1000;

    public String TAG = "MonitorCacheHelper";
    public ReportDataCallback reportCallback;
    /**
     * Base delay in milliseconds for the history task; the real delay is this value times (1 +
     * retryCount).
     */
    public long reportInterval = 20 * 1000;
    /**
     * Count of consecutive history attempts that failed or found no network; it is reset to 0 only
     * by a successful upload.
     */
    public int retryCount = 0;
    public Context context;
    /**
     * Details added by addDetail that the next flush has not yet processed.
     */
    public CopyOnWriteArrayList<MetricDetail> pendingDetails;
    /**
     * Details already flushed, kept so takeDetails can hand them out in batches.
     */
    public CopyOnWriteArrayList<MetricDetail> reportedDetails;
    /**
     * Records created by the flush, waiting for takeRecords.
     */
    public CopyOnWriteArrayList<MetricRecord> pendingRecords;
    public final RequestConfig uploadConfig;
    public ReportConfig config;

    public final Runnable flushRunnable = new Runnable() {
        @Override
        public void run() {
            // Holding the instance lock keeps addDetail and the take methods from running between
            // the copy and the clear, so no detail is lost or taken twice.
            synchronized (MetricReportCache.this) {
                int size = pendingDetails.size();
                if (size > 0) {
                    ArrayList<MetricRecord> saveList = new ArrayList<MetricRecord>();
                    reportedDetails.addAll(pendingDetails);
                    for (MetricDetail detail : pendingDetails) {
                        MetricRecord record = new MetricRecord();
                        record.setContent(detail.toByteArray());
                        record.setUuid(MonitorUtils.createUuid());
                        record.setCreateTime(System.currentTimeMillis());
                        record.setDetail(detail);
                        saveList.add(record);
                    }
                    pendingRecords.addAll(saveList);
                    // The same MetricRecord objects go both to pendingRecords and to the store, so
                    // both views share one uuid per detail.
                    boolean result = store.saveRecords(saveList);
                    MTPApi.LOGGER.info(TAG, "saveMetricList " + result + " this time size = " + saveList.size() + " total size = " +
                            reportedDetails.size() + " writedb: " + config.writeDb);
                    // The buffer is cleared only after both copies exist; a detail added during
                    // the loop cannot slip in, because addDetail needs the same lock.
                    pendingDetails.clear();
                }
            }

            // The repost sits outside the lock and outside the size check, so the loop never stops
            // once the constructor has started it.
            MonitorThread.postDelayed(flushRunnable, WRITE_INTERVAL);
        }
    };

    public final Runnable historyRunnable = new Runnable() {
        @Override
        public void run() {
            store.flush();
            store.clear();
            // This loads at most maxReportItem records, filtered with lastQueryTime.
            final Collection<MetricRecord> datas = store.loadRecords(maxReportItem, lastQueryTime);
            if (datas != null) {
                MTPApi.LOGGER.info(TAG, "handleHistoryData datas.size() = " + datas.size());
            } else {
                MTPApi.LOGGER.info(TAG, "handleHistoryData datas = null");
            }
            // A null or empty load ends the chain: nothing is reposted, and only
            // scheduleHistoryReport starts it again.
            if (datas != null && datas.size() > 0) {
                // The loaded count is reported only on the first attempt of a streak, not on
                // retries.
                if (retryCount <= 0) {
                    MetricStatistics.INSTANCE.onHistoryLoaded(datas.size());
                }

                boolean uploadSuccess = false;
                // Once retryCount reaches 15, nothing is reposted and uploading stops for good.
                if (retryCount < MAX_RETRY_NUM) {
                    // When the limiter blocks, nothing is uploaded and retryCount is left
                    // unchanged, so the task simply waits one more interval at the current delay.
                    if (config.reportLimiter != null && config.reportLimiter.isLimitReport()) {
                        MTPApi.LOGGER.error(TAG, "do work limited. ");
                    } else {
                        if (NetworkUploader.isNetworkAvailable(context)) {
                            uploadSuccess = uploadRecords(datas);
                            if (!uploadSuccess) {
                                retryCount++;
                            } else {
                                retryCount = 0;
                            }
                        } else {
                            retryCount++;
                        }
                    }

                    // With the default 20000 ms interval, two failures in a row give retryCount 2
                    // and a next run after 60 s; a success brings it back to 20 s.
                    MonitorThread.postDelayed(historyRunnable, getReportInterval() * (1 + retryCount));
                }
            }
        }
    };

    /**
     * Set to one millisecond before construction and passed to each history load.
     */
    public long lastQueryTime = System.currentTimeMillis() - 1;
    public MetricCacheManager store;
    public String dbName;

    public MetricReportCache(ReportConfig config, String dbName) {
        context = config.context;
        this.dbName = dbName;
        reportCallback = config.reportCallback;
        // The store is shared per dbName, and its expiry and disk-write settings are applied here
        // from the report config.
        store = MetricCacheManager.get(dbName, context);
        store.expireBefore(config.cacheExpireTime);
        store.setSyncEnabled(config.writeDb);
        MTPApi.LOGGER.error(TAG, " writeEnable: " + config.writeDb);
        pendingDetails = new CopyOnWriteArrayList<MetricDetail>();
        reportedDetails = new CopyOnWriteArrayList<MetricDetail>();
        pendingRecords = new CopyOnWriteArrayList<MetricRecord>();
        setMaxReportItem(config.maxReportItem);
        setReportInterval(config.reportInterval);
        // Each upload request is allowed one retry inside the network layer, on top of the history
        // task's own retry schedule.
        uploadConfig = new RequestConfig.UploadConfigBuilder().setParams(config.requestParams).setRetryCount(1).build();
        this.config = config;

        scheduleHistoryReport();
        // Any queued run of this runnable is removed first, so only one flush loop is pending.
        MonitorThread.removeCallbacks(flushRunnable);
        MonitorThread.postDelayed(flushRunnable, WRITE_INTERVAL);
    }

    //写入相关
    public synchronized void deleteRecords(ArrayList<MetricRecord> list) {
        // Null or empty lists are ignored. Records are first dropped from the store's sent
        // tracking, then deleted by uuid.
        if (list != null && list.size() > 0) {
            int size = list.size();
            store.removeSent(list);
            Object[] uuids = new Object[size];
            for (int i = 0; i < size; i++) {
                uuids[i] = list.get(i).getUuid();
            }
            boolean result = store.deleteRecords(uuids);
            if (result) {
                MTPApi.LOGGER.info(TAG, "delete db result success  writedb: " + config.writeDb);
            } else {
                MTPApi.LOGGER.error(TAG, "delete db error writedb: " + config.writeDb);
            }
        }
    }

    /**
     * Decodes each stored record's bytes back into a MetricDetail, sends them all in one
     * reportDetailV2 request, and then deletes them on success or marks them unsent on failure. It
     * returns true only when the upload returned a non-null result, and false for null or empty
     * input.
     */
    public boolean uploadRecords(Collection<MetricRecord> datas) {
        long startTime = System.currentTimeMillis();

        if (datas != null && datas.size() > 0) {
            Iterator<MetricRecord> it = datas.iterator();
            MetricRecord data = null;
            ArrayList<MetricDetail> details = new ArrayList<MetricDetail>();
            int totalSize = datas.size();
            Object[] sendUuids = new Object[totalSize];

            int size = datas.size();
            // The iterator is advanced exactly size times, so the index i matches the iteration
            // position in datas.
            for (int i = 0; i < size; i++) {
                data = it.next();
                if (data == null) {
                    continue;
                }
                // Records already sent WupWriter.maxSendCount times or more are left out of the
                // request, and their uuid slot stays null.
                if (data.getSendCount() >= WupWriter.maxSendCount) {
                    continue;
                }
                JceInputStream jis = new JceInputStream(data.getContent());
                MetricDetail detail = new MetricDetail();
                detail.readFrom(jis);
                details.add(detail);

                // Only records that were decoded get their uuid stored, so sendUuids lines up with
                // the records actually sent.
                sendUuids[i] = data.getUuid();
            }

            MetricDetailSet detailSet = new MetricDetailSet();
            detailSet.vMetricDetail = details;
            MonitorUtils.tagDetails(details, "2");
            detailSet.tId = config.userInfo.getUserId();
            detailSet.sAppId = config.appId;
            final int reportCount = details.size();
            byte[] header = MonitorUtils.buildRequest("metric", "reportDetailV2", "tReq", detailSet).encode();
            MTPApi.LOGGER.error(TAG, "body length: " + MonitorUtils.sizeInKb(header) + "KB");
            JSONObject result = NetworkUploader.upload(config.reportUrl, header, uploadConfig, reportCallback, reportCount);

            long costTime = System.currentTimeMillis() - startTime;
            if (result != null) {
                // On success the sent records are deleted by uuid, and the success time is stored
                // under a key suffixed with dbName, so each database keeps its own timestamp.
                store.deleteRecords(sendUuids);
                MTPApi.LOGGER.info(TAG, "do work success  CostTime:" + costTime + " db data size " + datas.size() + " report size " + reportCount + " writedb: " + config.writeDb);
                reportStat(details.size(), true);
                SPUtils.Companion.getInstance(config.context).putLong("SP_KEY_LAST_SEND_SUCCESS_TIME" + dbName, System.currentTimeMillis());
                return true;
            } else {
                // On failure the records stay in the store and are marked as not sent, so a later
                // history run loads them again.
                store.markSent(sendUuids, false);
                MTPApi.LOGGER.error(TAG, "do work failed writedb: " + config.writeDb);
                reportStat(details.size(), false);
            }
        }
        return false;
    }

    public synchronized ArrayList<MetricRecord> takeRecords() {
        ArrayList<MetricRecord> dataList;
        // Takes at most maxReportItem from the head: with a limit of 400 and 450 pending, 400 are
        // returned and 50 remain.
        if (pendingRecords.size() > maxReportItem) {
            dataList = new ArrayList<MetricRecord>(pendingRecords.subList(0, maxReportItem));
            // removeAll removes by equality, so it takes out every element equal to one in the
            // taken batch.
            pendingRecords.removeAll(dataList);
        } else {
            dataList = new ArrayList<MetricRecord>(pendingRecords);
            pendingRecords.clear();
        }
        return dataList;
    }


    public synchronized ArrayList<MetricDetail> takeDetails() {
        ArrayList<MetricDetail> detailList;
        // Same batching as takeRecords, applied to the flushed details.
        if (reportedDetails.size() > maxReportItem) {
            detailList = new ArrayList<MetricDetail>(reportedDetails.subList(0, maxReportItem));
            reportedDetails.removeAll(detailList);
        } else {
            detailList = new ArrayList<MetricDetail>(reportedDetails);
            reportedDetails.clear();
        }
        return detailList;
    }

    /**
     * 返回持久化存储中的数据条数
     */
    public synchronized long getStoredCount() {
        return store.getStoredSize();
    }

    /**
     * This is static, so a setMaxReportItem call on any instance changes the batch limit for all
     * instances.
     */
    public static int maxReportItem = 400;

    /**
     * Maximum number of consecutive failed or offline history attempts before the history task
     * stops reposting itself.
     */
    private static final int MAX_RETRY_NUM = 15;

    public final void scheduleHistoryReport() {
        //子进程直接返回，不需要上报历史metric
        if (!ProcessUtils.isMainProcess(context)) {
            return;
        }
        MetricStatistics.INSTANCE.onStoredCount((int) getStoredCount());
        // The first history upload runs 2 seconds after scheduling; later runs follow the retry
        // delay.
        MonitorThread.postDelayed(historyRunnable, 2 * 1000);
    }

    public void applyConfig(JSONObject config) {
        // Maps the remote batch-write keys onto the store. Missing keys fall back to disabled, a
        // 10 s delay, a 5 s interval and a minimum count of 10.
        store.setEnabled(config.optBoolean("batchWriteDB_enable", false));
        store.setFlushIntervalSeconds(config.optInt("batchWriteDB_delayTime", 10));
        store.setMaxIntervalSeconds(config.optInt("batchWriteDB_interval", 5));
        store.setMaxCacheSize(config.optInt("batchWriteDB_minCount", 10));
    }


    public synchronized void addDetail(MetricDetail detail) {
        pendingDetails.add(detail);
    }


    public final void setReportInterval(long interval) {
        // Zero or negative values are ignored, so the previous value (default 20000 ms) stays in
        // effect.
        if (interval > 0) {
            reportInterval = interval;
        }

        MTPApi.LOGGER.info(TAG, " db report INTERVAL: " + reportInterval);
    }

    public final void setMaxReportItem(int limit) {
        if (limit > 0) {
            maxReportItem = limit;
        }
        MTPApi.LOGGER.info(TAG, "MAX_REPORT_ITEM: " + maxReportItem);

    }

    private long getReportInterval() {
        return reportInterval;
    }

    public synchronized void updateRecords(ArrayList<MetricRecord> list) {
        if (list != null && list.size() > 0) {
            // A copy of the list goes to removeSent, while the uuids are still read from the
            // caller's list.
            ArrayList<MetricRecord> tempList = new ArrayList<MetricRecord>(list);
            int size = tempList.size();
            store.removeSent(tempList);
            Object[] uuids = new Object[size];
            for (int i = 0; i < size; i++) {
                uuids[i] = list.get(i).getUuid();
            }
            boolean result = store.markSent(uuids, false);
            MTPApi.LOGGER.debug(TAG, "updateCache db result = " + result + " writedb: " + config.writeDb);
        }
    }

    public void reportStat(int count, boolean isSuccess) {
        // If the reporter is not ready yet, the statistic is queued as pending instead of being
        // sent.
        if (MetricReporter.getInstance(context).isReady()) {
            MetricReporter.getInstance(context).send(MetricStatistics.INSTANCE.buildReportMetric(count, isSuccess));
        } else {
            MetricReporter.getInstance(context).addPending(MetricStatistics.INSTANCE.buildReportMetric(count, isSuccess));
        }
    }
}
