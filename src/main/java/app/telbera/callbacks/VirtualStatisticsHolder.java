/*
 * Returns three codes from one static IVirtualStatistics, falling back to the fixed values 20, 21
 * and 22 when none is set.
 */
package app.telbera.callbacks;

import com.dallevex.live.virtual3d.telbera.delegate.IVirtualStatistics;

/**
 * @Description: 上报统计服务
 */
public class VirtualStatisticsHolder {

    public static IVirtualStatistics statistics;

    public static void setStatistics(IVirtualStatistics statistics) {
        VirtualStatisticsHolder.statistics = statistics;
    }

    public static int getMetricOne() {
        // Mind the mapping: metric one reads the third code, metric two the first, metric three
        // the second.
        return statistics != null ? statistics.getThirdCode() : 20;
    }

    public static int getMetricTwo() {
        return statistics != null ? statistics.getFirstCode() : 21;
    }

    public static int getMetricThree() {
        return statistics != null ? statistics.getSecondCode() : 22;
    }

}
