/*
 * Each collect pass rebuilds a StatFs on the external storage directory, converts its total and
 * available byte counts to MiB, and submits them as one "performance.disk_space" detail. The
 * detail is tagged with SDK, app, package, OS, device and platform dimensions. The static size
 * helpers map a null StatFs to -1, so collect never calls into a null. A null detail from
 * MetricReporter aborts the pass before anything is sent.
 */
package app.monitor.collect;

import android.os.Environment;
import android.os.StatFs;

import app.lazy.MetricReporter;
import com.duowan.monitor.core.IReleasable;
import com.duowan.monitor.jce.Dimension;
import com.duowan.monitor.jce.Field;
import com.duowan.monitor.jce.MetricDetail;
import com.duowan.monitor.utility.MonitorUtils;
import com.dallevex.mtp.api.LoggerApi;
import com.dallevex.mtp.api.MTPApi;

public class DiskUsageCollector extends BaseCollector implements IReleasable {
    public final String pkgName;
    public final String versionName;
    public StatFs statFs;

    public DiskUsageCollector(String packageName,String appVersion){
        // The period passed up is 20 * 1000L, a third of the 60 * 1000L that the memory and
        // frame-rate collectors use.
        super(20 * 1000L);
        pkgName = packageName;
        versionName = appVersion;
        // The StatFs is built here and rebuilt at each collect. It is null if construction throws, and the size helpers
        // then return -1.
        statFs = createStatFs();
    }

    @Override
    public void collect() {
        LoggerApi logger = MTPApi.LOGGER;
        logger.debug("DiskUsageCollector", "doCollect");
        statFs = createStatFs();

        // 获取磁盘空间信息
            long available = availableBytes(statFs) / (1024L * 1024L);
            long total = totalBytes(statFs) / (1024L * 1024L);
            // Computed after the MiB conversion, so 65,536 total and 40,000 available give 25,536
            // used.
            long used = total - available;
            MetricDetail metricDetail = MetricReporter.createDetail("performance.disk_space");
            // Returning here skips submission for this pass only; the rebuilt StatFs stays in the
            // field for the next pass.
            if (metricDetail == null) {
                logger.error("DiskUsageCollector", "need to init SDK first");
                return;
            }

            metricDetail.vDimension.add(new Dimension("sdkversion", "1.7.301"));
            metricDetail.vDimension.add(new Dimension("appversion", versionName));
            metricDetail.vDimension.add(new Dimension("pkgname", pkgName));
            metricDetail.vDimension.add(new Dimension("osversion", MonitorUtils.osVersion()));
            metricDetail.vDimension.add(new Dimension("device", MonitorUtils.deviceModel()));
            metricDetail.vDimension.add(new Dimension("platform", "adr"));
            metricDetail.vFiled.add(new Field("total_disk", total));
            metricDetail.vFiled.add(new Field("free_disk", available));
            metricDetail.vFiled.add(new Field("used_disk", used));
            // app_disk carries the same free-space figure as free_disk.
            metricDetail.vFiled.add(new Field("app_disk", available));

            MetricReporter.submit(metricDetail);

    }

    public StatFs createStatFs() {
        try {
            return new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }

    public static long availableBytes(final StatFs statFs) {
        if (statFs == null){
            return -1L;
        }else{
            return statFs.getAvailableBytes();
        }
    }

    public static long totalBytes(final StatFs statFs) {
        if (statFs == null) {
            return -1L;
        } else {
            return statFs.getTotalBytes();
        }
    }
}
