package performance;

/**
 * The live push performance shown to the streamer: upstream flow (bits per second), frame rate,
 * upstream loss rate (percent) and CPU usage (percent).
 */
public class PerformanceData {
    public int upFlow;
    public int fps;
    public int lossRate;
    public int cpuUsage;
}
