/*
 * Tracks loaders by task id in a map plus an ordered queue of the same ids, all guarded by
 * synchronizing on lock. addLoader registers and starts a loader. removeLoader drops a loader and
 * then tries the loader at the head of the queue, so loaders must be removed for the next one to
 * run. A task status of 3 marks a loader as running and stops both paths from starting it twice.
 */
package com.dallevex.live.downloader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Loader的管理基础类
 * 1.管理队列
 * 2.保证有序行的loader在执行
 * <p>
 */

public abstract class LoaderManager {

    /**
     * 存放loader的map， key为taskId
     */
    public HashMap<String, AbstractLoader> loaderMap = new HashMap<>();

    /**
     * 任务队列，务必要有序,存放的是每个loader的key，即taskId
     */
    public List<String> taskQueue = new LinkedList<>();

    /**
     * 加入一个loader，并执行它
     * @param loader 要加进队列并执行的loader
     */
    public void addLoader(AbstractLoader loader) {
        // A loader already in the map keeps its queue position; only new keys are appended, but
        // start is attempted either way.
        synchronized (lock) {
            TaskEntity entity = loader.getTaskEntity();
            if (entity != null) {
                //状态3表示任务正在执行，不重复启动
                if (entity.getTaskStatus() != 3) {
                    if (!loaderMap.containsKey(loader.getKey())) {
                        loaderMap.put(loader.getKey(), loader);
                        taskQueue.add(loader.getKey());
                    }
                    loader.start();
                    return;
                }
            }
        }
    }

    /**
     * 根据key查找一个loader
     * @param key
     * @return 找loader成功，就返回它；否则返回null
     */
    public AbstractLoader getLoader(String key) {
        // Reads the map while holding lock.
        synchronized (lock) {
            AbstractLoader loader = loaderMap.get(key);
            return loader;
        }
    }


    /**
     * The loaders added and not removed yet.
     */
    public List<AbstractLoader> getLoaders() {
        // Returns a copy, so callers can iterate without holding lock.
        synchronized (lock) {
            return new ArrayList<>(loaderMap.values());
        }
    }

    /**
     * 获取下一个loader，并执行之
     */
    public void startNextLoader() {
        //任务列表必须要有序
        synchronized (lock) {
            if (!taskQueue.isEmpty()) {
                // Only the head is considered. If it is already running or missing from the map,
                // nothing else in the queue is started.
                String key = taskQueue.get(0);
                //找到这个loader，并执行它
                AbstractLoader loader = loaderMap.get(key);
                if (loader != null) {
                    //状态3表示任务正在执行，不重复启动
                    if (loader.getTaskEntity().getTaskStatus() != 3) {
                        loader.start();
                        return;
                    }
                }
            }
        }
    }

    /**
     * 从map和queue中去除这个loader
     * @param loader
     */
    public void removeLoader(AbstractLoader loader) {
        synchronized (lock) {
            loaderMap.remove(loader.getKey());
            taskQueue.remove(loader.getKey());
            //先执行一遍nextLoader，确保有一个任务在执行
            startNextLoader();
        }
    }

    /**
     * 原子锁，保证对任务队列的同步访问
     */
    public final AtomicInteger lock = new AtomicInteger(0);
}
