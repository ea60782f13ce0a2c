/*
 * Holds retry settings, defaulting to ten retries with interval one.
 */
package app.download;

public class RetryConfig {
    public int maxRetries = 10;
    public int interval = 1;

    public int getMaxRetries() {
        return maxRetries;
    }

    public int getInterval() {
        return interval;
    }
}
