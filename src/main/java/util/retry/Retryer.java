package util.retry;

import com.velvator.android.mega.retry.RetryException;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

/**
 * Calls a Callable until it succeeds, its exception is not one to retry on, or the stop strategy
 * gives up; between attempts it sleeps as the wait strategy says. Built by RetryerBuilder.
 */
public final class Retryer<V> {

    private final StopStrategy stopStrategy;
    private final WaitStrategy waitStrategy;
    private final Class<? extends Throwable>[] retryOnExceptions;

    Retryer(StopStrategy stopStrategy, WaitStrategy waitStrategy, Class<? extends Throwable>[] retryOnExceptions) {
        this.stopStrategy = stopStrategy;
        this.waitStrategy = waitStrategy;
        this.retryOnExceptions = retryOnExceptions;
    }

    /**
     * @return the result of the first successful attempt
     * @throws ExecutionException when an attempt threw an exception that is not retried on
     * @throws RetryException     when the stop strategy ended the retries, or the wait was interrupted
     */
    public V call(Callable<V> callable) throws ExecutionException, RetryException {
        long startTime = System.nanoTime();
        CallableRunner<V> runner = CallableRunners.getDirectRunner();
        for (int attemptNumber = 1; ; attemptNumber++) {
            Attempt<V> attempt;
            try {
                return runner.runCallable(callable);
            } catch (Throwable t) {
                attempt = new ExceptionAttempt<>(t, attemptNumber, (System.nanoTime() - startTime) / 1000000L);
                if (!shouldRetry(t)) {
                    throw new ExecutionException(t);
                }
            }
            if (stopStrategy.shouldStop(attempt)) {
                throw new RetryException(attemptNumber, attempt);
            }
            try {
                Sleepers.getDefaultSleeper().sleep(waitStrategy.computeWait(attempt));
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new RetryException(attemptNumber, attempt);
            }
        }
    }

    private boolean shouldRetry(Throwable t) {
        for (Class<? extends Throwable> type : retryOnExceptions) {
            if (type.isInstance(t)) {
                return true;
            }
        }
        return false;
    }

    private static final class ExceptionAttempt<V> implements Attempt<V> {
        private final Throwable cause;
        private final long attemptNumber;
        private final long delaySinceFirstAttempt;

        ExceptionAttempt(Throwable cause, long attemptNumber, long delaySinceFirstAttempt) {
            this.cause = cause;
            this.attemptNumber = attemptNumber;
            this.delaySinceFirstAttempt = delaySinceFirstAttempt;
        }

        @Override
        public V get() throws ExecutionException {
            throw new ExecutionException(cause);
        }

        @Override
        public boolean hasResult() {
            return false;
        }

        @Override
        public Throwable getExceptionCause() {
            return cause;
        }

        @Override
        public long getAttemptNumber() {
            return attemptNumber;
        }

        @Override
        public long getDelaySinceFirstAttempt() {
            return delaySinceFirstAttempt;
        }
    }
}
