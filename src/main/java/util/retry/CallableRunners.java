/*
 * Supplies the direct runner, which calls the Callable on the calling thread and passes its result
 * or exception straight through.
 */
package util.retry;

import java.util.concurrent.Callable;

public class CallableRunners {

    /**
     * Returns a new stateless instance each time.
     */
    public static <V> CallableRunner<V> getDirectRunner() {
        return new DirectCallRunner<V>();
    }

    public static final class DirectCallRunner<V> implements CallableRunner<V> {
        @Override
        public V runCallable(Callable<V> callable) throws Exception {
            return callable.call();
        }
    }
}
