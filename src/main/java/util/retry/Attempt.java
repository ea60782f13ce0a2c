package util.retry;

import java.util.concurrent.ExecutionException;

/**
 * One call's outcome, either a result or its exception, plus the delay since the first attempt.
 */
public interface Attempt<V> {

    /**
     * Returns the result of the attempt.
     */
    V get() throws ExecutionException;

    boolean hasResult();

    Throwable getExceptionCause() throws IllegalStateException;

    /**
     * 1 for the first attempt.
     */
    long getAttemptNumber();

    long getDelaySinceFirstAttempt();

}
