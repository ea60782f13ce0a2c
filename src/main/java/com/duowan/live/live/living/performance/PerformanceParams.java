/*
 * Plain mutable holder of five public int counters, each starting at zero.
 */
package com.duowan.live.live.living.performance;

public class PerformanceParams {
    public int bitRate = 0;
    public int totalBitRate = 0;
    public int fps = 0;
    public int cpu = 0;
    public int lossRate = 0;
}
