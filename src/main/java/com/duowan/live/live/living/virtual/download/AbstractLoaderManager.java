/*
 * Registry of loaders keyed by task id, plus a list of keys in arrival order. addTask records a
 * loader once and starts it; removeTask drops it and tries to start the loader at the head of the
 * list. Subclasses decide in handleTask how a loader is run.
 */
package com.duowan.live.live.living.virtual.download;

import com.dallevex.live.downloader.TaskEntity;
import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public abstract class AbstractLoaderManager {

    private HashMap<String, AbstractLoader> map = new HashMap<>();
    private List<String> mDownloadQueue = new LinkedList<>();

    public void addTask(AbstractLoader abstractLoader) {
        TaskEntity entity = abstractLoader.getTaskEntity();
        // A loader whose entity is missing or already downloading is ignored entirely.
        if (entity == null || entity.getTaskStatus() == TaskStatus.TASK_STATUS_DOWNLOADING) {
            return;
        }

        // A repeated key is not added twice, but start is still called; start does nothing for a
        // loader that is running or done.
        if (!map.containsKey(abstractLoader.getKey())) {
            map.put(abstractLoader.getKey(), abstractLoader);
            mDownloadQueue.add(abstractLoader.getKey());
        }
        abstractLoader.start();
    }

    public void removeTask(AbstractLoader abstractLoader) {
        map.remove(abstractLoader.getKey());
        mDownloadQueue.remove(abstractLoader.getKey());
        next();
    }

    protected void next() {
        if (mDownloadQueue.isEmpty()) {
            return;
        }
        String startNext = mDownloadQueue.get(0);
        AbstractLoader loader = map.get(startNext);
        // The literal 3 equals TASK_STATUS_DOWNLOADING, so only a head loader that is not already
        // downloading is started.
        if (loader != null && loader.getTaskEntity().getTaskStatus() != 3) {
            loader.start();
        }
    }

    public abstract void handleTask(Context context, AbstractLoader abstractLoader);

    public AbstractLoader getLoaderByKey(String key) {
        return map.get(key);
    }

    /**
     * Returns a copy; its order follows the HashMap, not the queue.
     */
    public List<AbstractLoader> getLoaders() {
        List<AbstractLoader> loaders = new ArrayList<>();
        loaders.addAll(map.values());
        return loaders;
    }
}
