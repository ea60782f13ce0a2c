/*
 * Provides a single shared Sleeper that blocks the calling thread with Thread.sleep.
 */
package util.retry;

public final class Sleepers {

    /**
     * ThreadSleeper holds no state, so one instance serves all callers.
     */
    public static final Sleeper DEFAULT_SLEEPER = new ThreadSleeper();

    /**
     * Returns a sleeper that sleeps the current thread.
     *
     */
    public static Sleeper getDefaultSleeper() {
        return DEFAULT_SLEEPER;
    }

    public static class ThreadSleeper implements Sleeper {

        @Override
        public void sleep(long sleepTime) throws InterruptedException {
            // sleepTime is in milliseconds; an interrupt ends the wait by throwing
            // InterruptedException.
            Thread.sleep(sleepTime);
        }
    }
}
