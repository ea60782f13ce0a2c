package util.retry;

import com.velvator.android.mega.base.Preconditions;

import java.util.concurrent.TimeUnit;

/**
 * Factories for wait strategies.
 */
public final class WaitStrategies {

    private WaitStrategies() {
    }

    /**
     * The same sleep after every failed attempt.
     */
    public static WaitStrategy fixedWait(long sleepTime, TimeUnit timeUnit) {
        return new IncrementingWaitStrategy(timeUnit.toMillis(sleepTime), 0L);
    }

    /**
     * initialSleepTime after the first failed attempt, then increment more after each further one.
     */
    public static WaitStrategy incrementingWait(long initialSleepTime, TimeUnit initialSleepTimeUnit,
                                                long increment, TimeUnit incrementTimeUnit) {
        return new IncrementingWaitStrategy(initialSleepTimeUnit.toMillis(initialSleepTime), incrementTimeUnit.toMillis(increment));
    }

    private static final class IncrementingWaitStrategy implements WaitStrategy {
        private final long initialSleepTime;
        private final long increment;

        IncrementingWaitStrategy(long initialSleepTime, long increment) {
            Preconditions.checkArgument(initialSleepTime >= 0L, "initialSleepTime must be >= 0 but is %d", initialSleepTime);
            this.initialSleepTime = initialSleepTime;
            this.increment = increment;
        }

        @Override
        public long computeWait(Attempt failedAttempt) {
            long result = initialSleepTime + increment * (failedAttempt.getAttemptNumber() - 1);
            return result >= 0L ? result : 0L;
        }
    }
}
