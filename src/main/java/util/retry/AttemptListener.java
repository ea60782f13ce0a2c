/*
 * Callback receiving each Attempt; generic per call, so one listener serves any result type.
 */
package util.retry;

public interface AttemptListener {
    <V> void onAttempt(Attempt<V> attempt);
}
