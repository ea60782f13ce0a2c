/*
 * Decides after a failed attempt whether retrying ends; true means stop.
 */
package util.retry;

public interface StopStrategy {
    boolean shouldStop(Attempt failedAttempt);
}
