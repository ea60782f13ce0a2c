/*
 * Collects per-request timing and reports it. Success and error outcomes go straight to the
 * DecodeStatusMonitor, while stage marks build up in the StageTimer. onStart marks stage 100 as
 * the baseline. Marking stage 112 triggers reportStats, which turns every recorded stage into an
 * offset from stage 100, clears the timer and reports the map.
 */
package com.dallevex.mtp.hyns.stat;

import com.dallevex.mtp.data.exception.DataException;
import com.dallevex.mtp.hyns.FallbackHandler;
import com.dallevex.mtp.hyns.NSResponse;
import com.dallevex.mtp.hyns.NSStat;

import java.util.Map;
import java.util.TreeMap;

import data.transport.BaseTransporter;

/***
 * 记录请求各阶段的时间并上报
 */
public class NSStatImpl implements NSStat {

    public DecodeStatusMonitor reporter = new DecodeStatusMonitor();
    /**
     * A single timer per instance, so stage marks from every request handled by this instance go
     * into the same map.
     */
    public timing.StageTimer counter = new timing.StageTimer();

    /**
     * 记录一次统计日志
     */
    @Override
    public <T> void onSuccess(FallbackHandler<T> handler, NSResponse<T> response, BaseTransporter<?, ?> sender) {
        reporter.reportResponse(handler, sender, response);
    }

    /**
     * 记录一次统计日志
     */
    @Override
    public void onError(FallbackHandler<?> handler, DataException exception, BaseTransporter<?, ?> sender) {
        reporter.reportError(handler, exception, sender);
    }

    /***
     * 记录阶段打点，阶段 112 到达时汇总上报
     */
    @Override
    public void onStage(FallbackHandler<?> handler, int tag) {
        counter.markStage(tag);
        if (!counter.getStageTimes().isEmpty() && counter.getStageTimes().containsKey(112)) {
            reportStats(handler);
        }
    }

    @Override
    public void onStart(FallbackHandler<?> handler) {
        reporter.onRequestStart();
        onStage(handler, 100);
    }

    /**
     * 各阶段时间相对于起始阶段 100 的差值
     */
    public final void reportStats(FallbackHandler<?> handler) {
        // TreeMap orders the reported entries by stage name.
        Map<String, Integer> stats = new TreeMap<>();
        for (Integer tag : counter.getStageTimes().keySet()) {
            // Offsets are relative to stage 100, so onStart must run first; e.g. stage 100 at 1000
            // and stage 112 at 1250 give 0 under 100's name and 250 under 112's.
            stats.put(counter.getStageName(tag), (int) (counter.getStageTimes().get(tag) - counter.getStageTimes().get(100)));
        }
        counter.getStageTimes().clear();
        reporter.reportStages(handler, stats);
    }
}
