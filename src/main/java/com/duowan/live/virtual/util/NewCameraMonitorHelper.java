/*
 * Turns the latest stream-delay sample into latency segments, sends them as a monitoring metric
 * and returns a text summary. onHYStreamDelayReport takes the last sample and requires ten keys in
 * its delay map. It picks the frame key, which is the decode frame id or the pts depending on
 * ConfigStore.usePts. calculateCloudTotalTime then looks up the timestamp that VirtualActorHelper
 * cached under that key and evicts it once used. The segments are differences between map values,
 * and the metric is sent only when DebugFlags.isDebug() is true. Each rejected case returns "".
 */
package com.duowan.live.virtual.util;

import android.util.Log;

import com.duowan.auk.util.L;
import com.duowan.live.livevirtual.VirtualLiveUserContext;
import com.duowan.live.utils.SystemInfoUtils;
import com.duowan.live.virtual.data.HYStreamDelayStatics;
import com.duowan.monitor.jce.Dimension;
import com.duowan.monitor.jce.Field;
import com.duowan.monitor.jce.MetricDetail;
import com.dallevex.live.virtual3d.bean.HUYA.HuyaTsInfo;
import com.dallevex.live.virtual3d.telbera.helper.VirtualActorHelper;
import com.dallevex.live.virtual3d.telbera.helper.VirtualVideoCodecHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import metric.MetricReporter;

import debug.DebugFlags;

import config.ConfigStore;

public class NewCameraMonitorHelper {
    private static final String TAG = "NewCameraMonitorHelper";

    /**
     * Returns "" in these cases: a null or empty list, a null map, a missing key, a zero at key 0,
     * a non-positive total, a non-positive signal time, or a non-debug build.
     */
    public static String onHYStreamDelayReport(List<HYStreamDelayStatics> paramList) {
        if (paramList != null && paramList.size() > 0) {
            // Only the newest sample is used, and earlier entries in the list are ignored.
            HYStreamDelayStatics statics = paramList.get(paramList.size() - 1);
            Map statics_ = statics.mHyStreamDelayMap;
            Log.i(TAG, "onHYStreamDelayReport: ");
            if (statics_ != null) {
                Log.i(TAG, "onHYStreamDelayReport: size = " + statics_.size());
                // All ten keys are checked before any value is unboxed, because the subtractions
                // below cast map values to Long and would throw on a missing entry. The keys must
                // be Long objects, which is why every literal carries an L suffix.
                if (statics_.get(9L) != null && statics_.get(3l) != null && statics_.get(11l) != null && statics_.get(8l) != null && statics_.get(6l) != null
                        && statics_.get(0l) != null && statics_.get(1l) != null && statics_.get(2l) != null
                        && statics_.get(14L) != null && statics_.get(200L) != null) {
                    if (statics_.get(0l) != null && (Long) statics_.get(0l) == 0l) {
                        return "";
                    }
                    // The same key is used for the cache lookup in calculateCloudTotalTime and
                    // shown in the returned message.
                    long l = statics.mDecodeFrameId;
                    boolean flag = ConfigStore.usePts.get();
                    if (flag) {
                        l = statics.mPts;
                    }
                    // This call can evict the cached timestamp, so it takes effect even when the
                    // sample is rejected further down.
                    long calculateCloudTotalTime = calculateCloudTotalTime(l, statics_);

                    if (calculateCloudTotalTime <= 0l) {
                        return "";
                    }
                    // For example, key 14 = 1500 and key 3 = 1200 give a cloud time of 300. The
                    // stream time takes the absolute value, so the order of keys 8 and 6 does not
                    // matter.
                    long cloudTime = (Long) statics_.get(14L) - (Long) statics_.get(3L);
                    long streamTime = Math.abs((long) statics_.get(8l) - (long) statics_.get(6l));
                    // Key 200 splits the span from key 8 to key 9. For example, 8 = 1000, 200 =
                    // 1040 and 9 = 1100 give play2 = 40 and play1 = 60.
                    long playerTime1 = (Long) statics_.get(9L) - (Long) statics_.get(200L);
                    long playerTime2 = (Long) statics_.get(200L) - (Long) statics_.get(8l);
                    long signalTime = (Long) statics_.get(2l) - (Long) statics_.get(1l);
                    if (signalTime <= 0l) {
                        return "";
                    }
                    boolean isDebug = DebugFlags.isDebug();
                    // The debug check comes after the total time is computed, so non-debug builds
                    // still evict the cache entry but send no metric.
                    if (!isDebug) {
                        return "";
                    }
                    String msg = "totalTime: " + calculateCloudTotalTime + "  \n";
                    msg += "cloud: " + cloudTime + "  \n";
                    msg += "stream: " + streamTime + "  \n";
                    msg += "play1: " + playerTime1 + "  \n";
                    msg += "play2: " + playerTime2 + "  \n";
                    msg += "sinnal: " + signalTime + "  \n";
                    msg += "FrameID or pts = : " + l + "  \n";

                    ArrayList<Dimension> vDimension = new ArrayList<>();
                    Dimension dimension = new Dimension();
                    dimension.sName = "encode_type";
                    // usePts is read again here, and the value is written as "1" or "0".
                    dimension.sValue = ConfigStore.usePts.get() ? "1" : "0";
                    vDimension.add(dimension);
                    dimension = new Dimension();
                    dimension.sName = "frameid";
                    dimension.sValue = "" + l;
                    vDimension.add(dimension);
                    dimension = new Dimension();
                    dimension.sName = "success";
                    dimension.sValue = "0";
                    vDimension.add(dimension);
                    dimension = new Dimension();
                    dimension.sName = "platform";
                    dimension.sValue = "adr";
                    vDimension.add(dimension);
                    dimension = new Dimension();
                    dimension.sName = "anchoruid";
                    dimension.sValue = VirtualLiveUserContext.getUid() + "";
                    vDimension.add(dimension);
                    dimension = new Dimension();
                    dimension.sName = "device";
                    dimension.sValue = SystemInfoUtils.getModel().toLowerCase() + "";
                    vDimension.add(dimension);
                    MetricDetail item = new MetricDetail();
                    // The timestamp comes from the wall clock, not from the sample.
                    item.iTS = System.currentTimeMillis();
                    item.sMetricName = "show.apm.virtualactor.cloud.delay";
                    ArrayList<Field> vFiled = new ArrayList<>();
                    Field field = new Field();
                    field.sName = "cloud";
                    field.fValue = cloudTime;
                    vFiled.add(field);
                    field = new Field();
                    field.sName = "stream";
                    field.fValue = streamTime;
                    vFiled.add(field);
                    field = new Field();
                    field.sName = "player1";
                    field.fValue = playerTime1;
                    vFiled.add(field);
                    field = new Field();
                    field.sName = "player2";
                    field.fValue = playerTime2;
                    vFiled.add(field);
                    field = new Field();
                    field.sName = "sig2";
                    field.fValue = signalTime;
                    vFiled.add(field);
                    field = new Field();
                    field.sName = "value";
                    field.fValue = calculateCloudTotalTime;
                    vFiled.add(field);
                    field = new Field();
                    field.sName = "fps";
                    // The frame rate is read from the static VirtualVideoCodecHelper.lastFps at
                    // report time, not from the sample.
                    field.fValue = VirtualVideoCodecHelper.lastFps;
                    vFiled.add(field);
                    item.vFiled = vFiled;
                    item.vDimension = vDimension;
                    MetricReporter.getInstance().reportMetric(item);
                    L.info(TAG, " request item = %s", item);
                    return msg;
                }
                return "";
            }
        } else {
            L.info(TAG, " onHYStreamDelayReport paramList == null");
        }
        return "";
    }

    /**
     * Looks up the cached timestamp for FrameID and subtracts the value at key 0, for example 5000
     * - 4200 = 800. In pts mode with no cached entry, it falls back to key 9 minus key 0. In
     * frame-id mode with no entry, it returns 0, which the caller rejects. Keys 0 and 9 must be
     * present, or unboxing throws.
     */
    public static long calculateCloudTotalTime(long FrameID, Map<Long, Long> map) {

        HuyaTsInfo huyaTsInfo = null;
        huyaTsInfo = VirtualActorHelper.getInstance().getTsInfo(FrameID);
        if (huyaTsInfo != null)
            L.debug("onHYStreamDelayReport", " huyaTsInfo info huyaTsInfo.id = " + huyaTsInfo.id + " -- huyaTsInfo.ts = " + huyaTsInfo.ts + "   timeKey = " + FrameID);
        long totalTime = 0;
        boolean usePts = ConfigStore.usePts.get();
        if (usePts && huyaTsInfo == null) {
            totalTime = map.get(9L) - map.get(0L);
        } else {
            if (huyaTsInfo != null) {
                totalTime = huyaTsInfo.ts - map.get(0l);
                // The entry is removed once used, so a second call with the same key falls through
                // to the fallback or returns 0.
                VirtualActorHelper.getInstance().removeTsInfo(FrameID);
                VirtualActorHelper.getInstance().trimCache();
            }
        }
        return totalTime;
    }
}
