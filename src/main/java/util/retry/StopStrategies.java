package util.retry;

import com.velvator.android.mega.base.Preconditions;

/**
 * Factories for stop strategies. Neither returned kind holds mutable state.
 */
public final class StopStrategies {

    /**
     * Stateless, so neverStop() always returns this one shared instance.
     */
    public static final StopStrategy NEVER_STOP = new NeverStop();

    /**
     * Returns a stop strategy that never stops.
     */
    public static StopStrategy neverStop() {
        return NEVER_STOP;
    }

    /**
     * Returns a stop strategy that stops after a certain number of attempts.
     *
     * @param attemptNumber the number of allowed attempts, >= 1
     */
    public static StopStrategy stopAfterAttempt(int attemptNumber) {
        return new StopAfterAttempts(attemptNumber);
    }

    /**
     * A stop strategy that never stops.
     */
    public static final class NeverStop implements StopStrategy {

        @Override
        public boolean shouldStop(Attempt failedAttempt) {
            return false;
        }
    }

    public static final class StopAfterAttempts implements StopStrategy {

        public final int maxAttemptNumber;

        public StopAfterAttempts(int maxAttemptNumber) {
            // A limit of zero or below is rejected when the object is built, not at the first
            // shouldStop call.
            Preconditions.checkArgument(
                    maxAttemptNumber >= 1,
                    "maxAttemptNumber must be >= 1 but is %d",
                    maxAttemptNumber);
            this.maxAttemptNumber = maxAttemptNumber;
        }

        @Override
        public boolean shouldStop(Attempt failedAttempt) {
            return failedAttempt.getAttemptNumber() >= maxAttemptNumber;
        }
    }

}
