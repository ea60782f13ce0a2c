package util.retry;

/**
 * Waits between attempts. For ThreadSleeper, sleepTime is in milliseconds.
 */
public interface Sleeper {
    /**
     * Sleeps for the given duration.
     */
    void sleep(long sleepTime) throws InterruptedException;
}
