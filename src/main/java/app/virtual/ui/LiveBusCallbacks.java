/*
 * Keeps a process-wide list of weakly held IVirtualLiveBusCallBack listeners and passes the
 * StarShowEvent flag on to each of them. Registration, removal and dispatch are static
 * synchronized methods, so they share the class lock and run one at a time. Because listeners are
 * held only weakly, registering one does not keep it alive. Entries whose listener was collected
 * are skipped but never pruned.
 */
package app.virtual.ui;

import com.duowan.live.livevirtual.iinterface.IVirtualLiveBusCallBack;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LiveBusCallbacks {

    /**
     * Each entry wraps one registration, so a listener added twice appears twice and receives
     * every event twice.
     */
    public static List<WeakReference<IVirtualLiveBusCallBack>> callbacks = new ArrayList<>();

    public static synchronized void dispatchStarShowEvent(boolean supported) {
        if (callbacks.isEmpty()) {
            return;
        }
        Iterator<WeakReference<IVirtualLiveBusCallBack>> iterator = callbacks.iterator();
        while (iterator.hasNext()) {
            WeakReference<IVirtualLiveBusCallBack> weakRef = iterator.next();
            if (weakRef == null) {
                continue;
            }
            IVirtualLiveBusCallBack callback = weakRef.get();
            if (callback == null) {
                continue;
            }
            // Runs on the dispatching thread while the class lock is held.
            callback.StarShowEvent(supported);
        }
    }

    public static synchronized void addCallback(IVirtualLiveBusCallBack callback) {
        WeakReference<IVirtualLiveBusCallBack> weakRef = new WeakReference<>(callback);
        callbacks.add(weakRef);
    }

    public static synchronized void removeCallback(IVirtualLiveBusCallBack callback) {
        if (callbacks.isEmpty()) {
            return;
        }
        Iterator<WeakReference<IVirtualLiveBusCallBack>> iterator = callbacks.iterator();
        while(iterator.hasNext()) {
            WeakReference<IVirtualLiveBusCallBack> weakRef = iterator.next();
            if (weakRef == null) {
                continue;
            }
            IVirtualLiveBusCallBack cb = weakRef.get();
            if (cb == null) {
                continue;
            }
            // Matching is by identity, so every entry pointing at this exact object is removed,
            // duplicates included, while cleared entries stay in the list.
            if (cb == callback) {
                iterator.remove();
            }
        }
    }
}
