/*
 * Maps each download request to one lazily created DownloadQueueManager, so equal requests (by
 * equals/hashCode) share a manager and its duplicate suppression. Entries are never removed here.
 */
package app.download2;

import downloadbase.DownloadRequestBase;

import java.util.HashMap;

public class DownloadQueueRegistry {

    public static final HashMap<DownloadRequestBase<?>, DownloadQueueManager> managers = new HashMap<>();

    public static final Object lock = new Object();

    public static DownloadQueueManager getManager(DownloadRequestBase<?> request) {
        synchronized (lock) {
            DownloadQueueManager manager = managers.get(request);
            if (manager == null) {
                manager = new DownloadQueueManager();
                managers.put(request,manager);
            }
            return manager;
        }
    }


}
