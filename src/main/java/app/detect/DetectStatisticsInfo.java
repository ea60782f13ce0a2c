/*
 * Plain holder for detection counts per mode; toString prints the name, sum, drop count and drop
 * rate but leaves out detectModeId.
 */
package app.detect;

/**
 * @className: DetectStatisticsInfo
 */
public class DetectStatisticsInfo {

    public String detectModeName;
    public int detectModeId;
    public int detectDropCount;
    public int detectSum;
    public float detectDropRate;


    @Override
    public String toString() {
        return "DetectStatisticsInfo{" +
                "detectModeName=" + detectModeName +
                ", detectSum=" + detectSum +
                ", detectDropCount=" + detectDropCount +
                ", detectDropRate=" + detectDropRate +
                '}';
    }

}
