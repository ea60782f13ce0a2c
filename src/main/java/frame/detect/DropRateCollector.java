/*
 * Tracks frame drop rates for each registered detection module. setTracked adds or removes a
 * module keyed by its id. collectDropRate is then called once per frame with a bitmask of the
 * modules that actually ran. Each entry counts frames and drops, and every 30 frames it reports
 * its rate to MonitorTrackerHub and resets.
 */
package frame.detect;

import android.util.Log;
import android.util.SparseArray;

import app.AppEnvironment;
import app.detect.DetectStatisticsInfo;
import app.monitor.MonitorTrackerHub;

public class DropRateCollector {

    public SparseArray<DetectStatisticsInfo> dataMap = new SparseArray<>(10);
    public int frameRate = 24;

    /**
     * 统计包括ai模块在内的丢帧率,每累计30帧上报一次
     * 按照传入的模块id判定该模块本帧是否实际检测
     * @param detectMode 本帧实际检测的模块id
     */
    public void collectDropRate(int length, int detectMode) {
        //所有统计模块遍历统计
        for (int key = 0; key < dataMap.size(); key++) {
            DetectStatisticsInfo detectStatisticsInfo = dataMap.valueAt(key);
            detectStatisticsInfo.detectSum++;
            //本帧未检测的模块计为丢帧
            if ((detectStatisticsInfo.detectModeId & detectMode) == 0) {
                detectStatisticsInfo.detectDropCount++;
            }
            //每30帧计算并上报一次
            if (detectStatisticsInfo.detectSum >= 30) {
                // For example, 6 drops in 30 frames gives 0.2.
                detectStatisticsInfo.detectDropRate = (float) detectStatisticsInfo.detectDropCount / detectStatisticsInfo.detectSum;
                MonitorTrackerHub.getInstance().trackInfo(detectStatisticsInfo);
                if (AppEnvironment.getInstance().isTestMode()) {
                    Log.i("FrameDetectStatistics", "collectQuateBexDropRate: " + detectStatisticsInfo.toString());
                }
                detectStatisticsInfo.detectSum = 0;
                detectStatisticsInfo.detectDropCount = 0;
                detectStatisticsInfo.detectDropRate = 0;
            }
        }

    }

    /**
     * @param key         检测ID
     * @param name        检测Name
     * @param needTrack   是否需要统计
     */
    public void setTracked(int key,String name,boolean needTrack) {
        if (needTrack) {
            DetectStatisticsInfo detectStatisticsInfo = dataMap.get(key);
            // An existing entry is kept as it is, so a repeated call neither renames it nor resets
            // its counts.
            if (detectStatisticsInfo == null) {
                detectStatisticsInfo = new DetectStatisticsInfo();
                detectStatisticsInfo.detectModeId = key;
                detectStatisticsInfo.detectModeName = name;
                dataMap.put(key, detectStatisticsInfo);
            }
        } else {
            dataMap.remove(key);
        }

    }

}
