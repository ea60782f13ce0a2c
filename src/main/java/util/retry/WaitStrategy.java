/*
 * Computes how long to wait after a failed attempt before retrying.
 */
package util.retry;

public interface WaitStrategy {
    long computeWait(Attempt failedAttempt);
}
