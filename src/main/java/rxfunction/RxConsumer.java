package rxfunction;

import io.reactivex.functions.Consumer;

/**
 * The Rx Consumer under the name its callers use: passed to subscribe for values or errors, and
 * written as a lambda from Kotlin.
 */
public interface RxConsumer<T> extends Consumer<T> {
}
