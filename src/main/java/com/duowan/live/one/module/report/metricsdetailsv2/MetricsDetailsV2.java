/*
 * Collects live-stream push metrics from many threads into one shared set of atomic counters and
 * turns them into a periodic report. Producers call the add methods for per-period sums and the
 * setTotal methods with running totals, which are turned into per-period deltas. Public fields are
 * set directly as current values. createReportData reads every counter and resets the per-period
 * ones to zero, so each report covers the time since the previous call.
 */
package com.duowan.live.one.module.report.metricsdetailsv2;

import android.net.TrafficStats;
import android.os.Build;

import com.duowan.live.one.module.live.LiveInterface;
import com.duowan.live.one.util.AppStatusReportUtil;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class MetricsDetailsV2 {

    /**
     * Declared volatile so the double-checked creation in i() never hands another thread a partly
     * built object.
     */
    private static volatile MetricsDetailsV2 instance = null;

    public AtomicInteger streamType = new AtomicInteger(0);//主播类型(横竖屏)

    public AtomicInteger block = new AtomicInteger(0);// 推流线程阻塞情况
    public AtomicLong lastVideoDts = new AtomicLong(0);// 最后发送的视频帧的dts
    public AtomicLong lastAudioDts = new AtomicLong(0);// 最后发送的音频帧的dts

    private AtomicInteger capVideoFps = new AtomicInteger(0);//视频帧采集帧率
    private AtomicInteger capAudioFps = new AtomicInteger(0);//音频帧采集帧率

    private AtomicInteger actVideoFps = new AtomicInteger(0);//视频实际帧率
    private AtomicInteger totalActVideoFrames = new AtomicInteger(0);
    private AtomicInteger actAudioFps = new AtomicInteger(0);//音频实际帧率
    private AtomicInteger totalActAudioFrames = new AtomicInteger(0);

    private AtomicInteger capVideoBitrate = new AtomicInteger(0);//视频帧采集码率
    private AtomicInteger capAudioBitrate = new AtomicInteger(0);//音频帧采集码率

    private AtomicInteger transAVBitrate = new AtomicInteger(0);//音视频帧传输码率

    private AtomicInteger blockNum = new AtomicInteger(0);// 周期性统计中阻塞总数
    /**
     * Running total stored by the last setTotalBlockNum call, kept only so the next call can
     * derive a delta.
     */
    private AtomicInteger totalBlockNum = new AtomicInteger(0);

    private AtomicInteger brokenCode = new AtomicInteger(0);// 错误码

    private AtomicInteger timeoutNum = new AtomicInteger(0);// 遇到连接超时的次数

    private AtomicLong totalTxBytes = new AtomicLong(0);
    private AtomicLong totalRxBytes = new AtomicLong(0);

    /**
     * Lazily creates the shared instance. The second null check inside the lock stops two threads
     * that both saw null from creating two instances.
     */
    public static MetricsDetailsV2 i() {
        if (instance == null) {
            synchronized (MetricsDetailsV2.class) {
                if (instance == null) {
                    instance = new MetricsDetailsV2();
                }
            }
        }
        return instance;
    }

    public void addCapVideoFps() {
        capVideoFps.incrementAndGet();
    }

    public void addCapAudioFps() {
        capAudioFps.incrementAndGet();
    }

    /**
     * Stores the frames produced since the previous call, not the total. With a stored total of
     * 300 and totalFrames 330, actVideoFps becomes 30 and 330 is kept for next time. The first
     * call uses a stored total of 0, so it reports the whole total.
     */
    public void setActVideoTotalFrames(int totalFrames) {
        actVideoFps.set(totalFrames - totalActVideoFrames.get());
        totalActVideoFrames.set(totalFrames);
    }

    public void setActAudioTotalFrames(int totalFrames) {
        actAudioFps.set(totalFrames - totalActAudioFrames.get());
        totalActAudioFrames.set(totalFrames);
    }

    public void addCapVideoBitrate(int bitrate) {
        capVideoBitrate.addAndGet(bitrate);
    }

    public void addCapAudioBitrate(int bitrate) {
        capAudioBitrate.addAndGet(bitrate);
    }

    public void addTransAVBitrate(int bitrate) {
        transAVBitrate.addAndGet(bitrate);
    }

    /**
     * Uses truncating division: 5000 bytes gives 4, and anything under 1024 gives 0.
     */
    public static int B2KB(long byteLen) {
        return (int) (byteLen / 1024);
    }

    /**
     * Uses the same delta scheme as the frame totals, so blockNum holds the blocks counted since
     * the previous call.
     */
    public void setTotalBlockNum(int totalBlockNum) {
        blockNum.set(totalBlockNum - this.totalBlockNum.get());
        this.totalBlockNum.set(totalBlockNum);
    }

    public void addTimeoutNum() {
        this.timeoutNum.incrementAndGet();
    }

    /**
     * Counters read with getAndSet(0) are per-period and restart at zero. streamType, the dts
     * values, block and brokenCode are read with get and keep their last set value.
     */
    LiveInterface.ReportDetailV2 createReportData() {

        LiveInterface.ReportDetailV2 report = new LiveInterface.ReportDetailV2();
        report.systemver = Build.VERSION.SDK_INT;
        report.streamType = streamType.get();
        report.capVideoFps = capVideoFps.getAndSet(0);
        report.capAudioFps = capAudioFps.getAndSet(0);
        report.actVideoFps = actVideoFps.getAndSet(0);
        report.actAudioFps = actAudioFps.getAndSet(0);
        report.capVideoBitrate = capVideoBitrate.getAndSet(0);
        report.capAudioBitrate = capAudioBitrate.getAndSet(0);
        report.transAVBitrate = transAVBitrate.getAndSet(0);
        report.lastVideoDts = lastVideoDts.get();
        report.lastAudioDts = lastAudioDts.get();

        report.block = block.get();
        report.blockNum = blockNum.getAndSet(0);
        report.brokenCode = brokenCode.get();

        report.timeoutNum = timeoutNum.getAndSet(0);

        float processCpuRate = AppStatusReportUtil.getProcessCpuRate();
        report.cpuEncode = processCpuRate;//编码CPU
        report.cpuGamelive = processCpuRate;//直播CPU
        report.cpuYY = processCpuRate;//YCPU
        report.totalCPU = processCpuRate;//总CPU
        report.memory = (int) AppStatusReportUtil.getProcessMemory();//程序内存占用

        // Traffic is the device-wide byte count from TrafficStats minus the count stored by the
        // previous report. On the first report the stored count is 0, so upload covers every byte
        // counted up to that point.
        final long currTotalTxBytes = TrafficStats.getTotalTxBytes();
        report.upload = B2KB(currTotalTxBytes - totalTxBytes.get());//上传流量
        totalTxBytes.set(currTotalTxBytes);
        final long currTotalRxBytes = TrafficStats.getTotalRxBytes();
        report.download = B2KB(currTotalRxBytes - totalRxBytes.get());//下载流量
        totalRxBytes.set(currTotalRxBytes);

        // Seconds since the epoch, narrowed to int.
        report.time = (int) (System.currentTimeMillis() / 1000);

        return report;
    }
}
