/*
 * Lets callers choose how a Callable is executed; exceptions pass to the caller.
 */
package util.retry;

import java.util.concurrent.Callable;

public interface CallableRunner<V> {
    V runCallable(Callable<V> callable) throws Exception;
}
