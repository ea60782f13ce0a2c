/*
 * Plain mutable settings holder for statistics reporting. Its fields keep Java defaults (false, 0,
 * null) until they are set.
 */
package app.settings;

public class StatisticsConfig {
    public boolean encrypted;
    public boolean debugMode;
    public String channel;
    public boolean reportEnabled;
    public int sampleRate;
    public boolean compressEnabled;
    public int maxCacheSize;
    public String endpoint;
    public String appKey;
    public int retryCount;
}
