/*
 * Serializes emoticon package downloads through one FIFO queue held by the singleton. When a
 * response event arrives, each package in it becomes an EmoticonPackageTask and is enqueued. Only
 * a task that lands in an empty queue starts at once. Later tasks wait until removeTask takes a
 * task out and starts whatever is now at the head. registerEvents must be called before the event
 * slot receives responses.
 */
package com.duowan.live.emotion.impl;

import com.duowan.HUYA.ExpressionEmoticonPackage;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.duowan.live.common.framework.ILifeCycle;
import com.duowan.live.emotion.api.ExpEmRspEvent;

import java.util.Queue;
import java.util.concurrent.LinkedBlockingDeque;

public class EmoticonDownloaderManager implements ILifeCycle {

    private static final EmoticonDownloaderManager instance = new EmoticonDownloaderManager();

    public static EmoticonDownloaderManager getInstance() {
        return instance;
    }

    /**
     * 当并发请求，控制顺序
    */
    private Queue<DownloadTask> queue = new LinkedBlockingDeque<>();

    public void registerEvents() {
        ArkUtils.register(this);
    }

    public void unregisterEvents() {
        ArkUtils.unregister(this);
    }

    private EmoticonDownloaderManager() {}

    public void enqueue(DownloadTask downloadTask) {
        queue.offer(downloadTask);
        // A size of 1 means the queue was empty before this offer, so nothing is running and this
        // task starts now; otherwise it waits its turn.
        if (queue.size() == 1) {
            downloadTask.start();
        }
    }

    public void removeTask(DownloadTask filter) {
        queue.remove(filter);
        // 移除就直接执行startNext
        startNext();
    }

    /**
     * Starts the head without removing it, so the head stays queued until removeTask drops it.
     */
    protected void startNext() {
        if (!queue.isEmpty()) {
            DownloadTask task = queue.peek();
            task.start();
        }
    }

    @IASlot
    public void onEmoticonPackageResponse(final ExpEmRspEvent event) {
        // Only the event itself is null-checked; its package list is iterated directly.
        if (event != null) {
            for (ExpressionEmoticonPackage emoticonPackage : event.emoticonPackage.vPackage) {
                EmoticonPackageTask task = new EmoticonPackageTask(emoticonPackage.vEmoticon);
                getInstance().enqueue(task);
            }
        }

    }


}
