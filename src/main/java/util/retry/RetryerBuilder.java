package util.retry;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a Retryer. Without a stop strategy it never stops; without a wait strategy it retries at
 * once; it retries only on the exception types given.
 */
public final class RetryerBuilder<V> {

    private StopStrategy stopStrategy = StopStrategies.neverStop();
    private WaitStrategy waitStrategy = WaitStrategies.fixedWait(0L, java.util.concurrent.TimeUnit.MILLISECONDS);
    private final List<Class<? extends Throwable>> retryOnExceptions = new ArrayList<>();

    private RetryerBuilder() {
    }

    public static <V> RetryerBuilder<V> newBuilder() {
        return new RetryerBuilder<>();
    }

    public RetryerBuilder<V> withStopStrategy(StopStrategy stopStrategy) {
        this.stopStrategy = stopStrategy;
        return this;
    }

    public RetryerBuilder<V> withWaitStrategy(WaitStrategy waitStrategy) {
        this.waitStrategy = waitStrategy;
        return this;
    }

    public RetryerBuilder<V> retryIfExceptionOfType(Class<? extends Throwable> exceptionClass) {
        retryOnExceptions.add(exceptionClass);
        return this;
    }

    @SuppressWarnings("unchecked")
    public Retryer<V> build() {
        return new Retryer<>(stopStrategy, waitStrategy, retryOnExceptions.toArray(new Class[0]));
    }
}
