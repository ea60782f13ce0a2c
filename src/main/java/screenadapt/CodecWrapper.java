/*
 * A singleton keeps the registered listeners in a list. Registering posts a task to the activity's
 * decor view, so the cutout is read only when that task runs; the task first checks the listener
 * is still registered. A positive inset is also stored in LivePreviewState for screens whose own
 * window reports none.
 */
package screenadapt;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import notch.NotchHelper;
import screeninset.ScreenInsetListener;
import screeninset.ScreenInsets;

/**
 * Reads an activity's cutout inset once its window is attached and tells the listener, unless
 * the listener was unregistered before.
 */
public class CodecWrapper {
    private static final CodecWrapper INSTANCE = new CodecWrapper();

    /**
     * Guarded by its own monitor: registration, removal and the posted task all touch it.
     */
    private final List<ScreenInsetListener> listeners = new ArrayList<>();

    public static CodecWrapper getInstance() {
        return INSTANCE;
    }

    public void registerCallback(final Activity activity, final ScreenInsetListener listener) {
        if (activity == null || listener == null) {
            // A null activity or listener is ignored without a callback.
            return;
        }
        synchronized (listeners) {
            listeners.add(listener);
        }
        final View decor = activity.getWindow().getDecorView();
        // Deferred until the decor view runs its queue.
        decor.post(new Runnable() {
            @Override
            public void run() {
                synchronized (listeners) {
                    if (!listeners.contains(listener)) {
                        return;
                    }
                }
                // The read happens outside the lock, so an unregister just after the check still
                // gets this callback.
                int top = NotchHelper.getInstance().getCutoutHeight(activity.getWindow());
                if (top > 0) {
                    // Only a positive inset is stored, so a window with no cutout never overwrites
                    // an earlier value.
                    LivePreviewState.livePreviewMode.set(top);
                }
                // Always marked valid, even when the inset is 0.
                listener.onInsetsChanged(new ScreenInsets(true, top));
            }
        });
    }

    public void unregisterCallback(ScreenInsetListener listener) {
        synchronized (listeners) {
            // Delivery does not remove a listener; a listener registered twice is in the list
            // twice, and one remove takes out only the first.
            listeners.remove(listener);
        }
    }
}
