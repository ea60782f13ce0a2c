package com.velvator.android.mega.retry;

import util.retry.Attempt;

/**
 * Thrown by a Retryer that gave up. The cause is the exception of the last attempt, if it threw.
 */
public final class RetryException extends Exception {

    private final int numberOfFailedAttempts;
    private final Attempt<?> lastFailedAttempt;

    public RetryException(int numberOfFailedAttempts, Attempt<?> lastFailedAttempt) {
        super("Retrying failed to complete successfully after " + numberOfFailedAttempts + " attempts.",
                lastFailedAttempt.hasResult() ? null : lastFailedAttempt.getExceptionCause());
        this.numberOfFailedAttempts = numberOfFailedAttempts;
        this.lastFailedAttempt = lastFailedAttempt;
    }

    public int getNumberOfFailedAttempts() {
        return numberOfFailedAttempts;
    }

    public Attempt<?> getLastFailedAttempt() {
        return lastFailedAttempt;
    }
}
