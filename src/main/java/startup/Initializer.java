/*
 * A startup component: creates a value from a Context after its listed dependencies.
 */
package startup;

import android.content.Context;

import java.util.List;

public interface Initializer<T> {
    T create(Context context);

    List<Class<? extends Initializer<?>>> dependencies();
}
