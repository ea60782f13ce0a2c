/*
 * Accumulates decoder timing and queue figures over a reporting period and hands them to a
 * listener as a map of named totals. recordInput and recordOutput are called per frame and collect
 * the gaps between consecutive calls, and recordOutput also sorts each frame's delay into buckets.
 * sample may be called often but accepts at most one queue-length and drop sample per second.
 * report turns the sums into maxima and integer averages and sends them. All times come from
 * System.currentTimeMillis, so gaps are in milliseconds.
 */
package com.dallevex.hydecoder.harddecode;

import com.dallevex.hydecoder.api.HYCDefine;
import com.dallevex.hydecoder.api.HYCLog;

import java.util.HashMap;
import java.util.Map;

/**
 *  1. 统计维度: 解码队列长度/平均,最大解码队列长度 输出帧率的时间间隔
 *  2. 上报时机: 距上次上报满20s(或强制上报)时上报一次,上报后统计数据清零
 *  3. 上报内容: 解码队列长度/平均,最大解码队列长度 丢帧丢B帧数, 输出帧率的时间间隔 最大输入帧率间隔 最大输出帧率间隔
 */
public class DecoderStatistic {
    public long inputCount;
    public long outputCount;
    public HYCDefine.DecoderListener listener;
    public long dropBframes;
    public long realDrop;
    public long maxInputDiff;
    public long sumInputDiff;
    public long maxOutputDiff;
    public long sumOutputDiff;
    public long maxQueueSize;
    public long sumQueueSize;
    public int sampleCount;
    public long lastReportTime;
    public long lastInputTime;
    /**
     * Never reset by report, so only the first output of the object's life has no gap, and only
     * its delay becomes firstDelay.
     */
    public long lastOutputTime = 0;
    public long lastSampleTime;
    public int diffLess16 = 0;
    public int diffLess33 = 0;
    public int diffLarge33 = 0;
    public long firstDelay = 0;

    public int delayLess16;
    public int delayLess33;
    public int delayLess80;
    public int delayMore80;

    public DecoderStatistic(HYCDefine.DecoderListener listener)
    {
        this.listener = listener;
        sampleCount = 0;
        lastReportTime = lastSampleTime = System.currentTimeMillis();//上报时间单位(ms)
        HYCLog.info("DecoderStatistic", "construct DecoderStatistic listener:"+listener);
    }

    public void recordInput() {
        long now = System.currentTimeMillis();

        // The very first call only records its time. lastInputTime is not cleared by report, so
        // after a report the next gap is still measured from the previous period's last input.
        if (lastInputTime != 0)
        {
            long diff = now - lastInputTime;
            if (diff > maxInputDiff)
                maxInputDiff = diff;
            sumInputDiff += diff;
        }
        inputCount++;
        lastInputTime = now;
    }

    public void recordOutput(long delay)
    {
        long now = System.currentTimeMillis();

        if (lastOutputTime != 0)
        {
            long diff = now - lastOutputTime;
            if (diff > maxOutputDiff)
                maxOutputDiff = diff;
            sumOutputDiff += diff;

            // Gap buckets are 16 ms or less, 17 to 33 ms, and above 33 ms, so a 20 ms gap counts
            // in diffLess33.
            if (diff<=16) {
                diffLess16 ++;
            } else if (diff<=33) {
                diffLess33 ++;
            } else {
                diffLarge33 ++;
            }
        } else {
            firstDelay = delay;
        }

        // Delay buckets use the same 16 and 33 bounds plus 80. For example, a delay of 50 counts
        // in delayLess80 and a delay of 81 counts in delayMore80.
        if (delay <= 16) {
            delayLess16 ++;
        }else if (delay <=33) {
            delayLess33 ++;
        }else if (delay <=80) {
            delayLess80 ++;
        }else {
            delayMore80 ++;
        }

        outputCount++;
        lastOutputTime = now;
    }

    /**
     * 采样队列长度 1s一次 返回是否采样成功
     * @param drop 丢帧个数
     * @param dropBfram 丢B帧个数
     * @param queue 解码队列长度
     */
    public boolean sample(int drop, int dropBfram, long queue)
    {
        try {
            // The maximum is taken on every call, including calls rejected by the one-second
            // throttle below, so spikes between accepted samples are still caught.
            if (queue > maxQueueSize) {
                maxQueueSize = queue;
            }

            long now = System.currentTimeMillis();
            // Rejected calls add nothing to the sums; the drop values passed with a rejected call
            // are not counted.
            if (now - lastSampleTime < 1000)
            {
                return false;
            }

            // A negative length counts as 0 in the sum used for the average.
            if (queue < 0)
            {
                queue = 0;
            }
            sampleCount ++;
            sumQueueSize += queue;
            dropBframes += dropBfram;
            realDrop += drop;

            lastSampleTime = System.currentTimeMillis();
            return true;
        } catch (Exception exception) {
            HYCLog.error("DecoderStatistic", HYCLog.getExceptionString(exception));
            return false;
        }
    }

    /**
     * 上报解码统计数据
     * @param force 是否强制上报(不受20s间隔限制)
     */
    public boolean report(boolean force)
    {
        // Each average divides by one of these counts, so a report needs at least one accepted
        // sample, one input and one output.
        if (sampleCount == 0 || inputCount == 0 || outputCount == 0)
            return false;
        long now = System.currentTimeMillis();
        if ((now - lastReportTime < 20000) && !force) {
            return false;
        }
        Map<String,Long> map = new HashMap<>();
        map.put("v_decode_max_queue_size", maxQueueSize);
        // This is integer division, so queue lengths summing to 45 over 4 samples report an
        // average of 11.
        map.put("v_decode_avg_queue_size", sumQueueSize / sampleCount);
        map.put("v_decode_real_drop", realDrop);//本统计周期内所有帧的丢帧数
        map.put("v_decode_drop_bframes", dropBframes);//本统计周期内所有B帧的丢帧数
        map.put("v_decode_max_input_diff", maxInputDiff);
        map.put("v_decode_avg_input_diff", sumInputDiff / inputCount);
        map.put("v_decode_max_output_diff", maxOutputDiff);
        map.put("v_decode_avg_output_diff", sumOutputDiff / outputCount);
        map.put("v_decode_output_diff_less16", (long)diffLess16);
        map.put("v_decode_output_diff_less33", (long)diffLess33);
        map.put("v_decode_output_diff_large33", (long)diffLarge33);
        map.put("v_decode_delay_less16", (long)delayLess16);
        map.put("v_decode_delay_less33", (long)delayLess33);
        map.put("v_decode_delay_less80", (long)delayLess80);
        map.put("v_decode_delay_more80", (long)delayMore80);
        map.put("vcdffd", firstDelay);

        // Without a listener the map is built and discarded, but the counters below are still
        // reset and true is returned.
        if (listener != null) {
            listener.onStatisticReport(null, map);
            HYCLog.info("DecoderStatistic", "reportDecoderStatistics map:" + map.toString());
        }

        // Only the per-period totals are cleared; firstDelay and the last input, output and sample
        // times carry over into the next period.
        sampleCount = 0;
        dropBframes = 0;
        realDrop =0;
        sumQueueSize = 0;
        maxQueueSize = 0;
        outputCount = 0;
        inputCount = 0;
        sumOutputDiff = 0;
        maxOutputDiff = 0;
        sumInputDiff = 0;
        maxInputDiff = 0;

        delayLess80 = 0;
        delayLess33 = 0;
        diffLarge33 = 0;
        delayMore80 = 0;
        delayLess16 = 0;
        diffLess16 = 0;
        diffLess33 = 0;

        lastReportTime = System.currentTimeMillis();
        return true;
    }
}
