/*
 * Runs emoticon downloaders strictly one after another. A task stays at the head of the queue
 * while it runs and leaves only through removeTask, which then starts the new head. Package
 * responses from the signal bus become one DynamicEmoticonDownloader per package.
 */
package com.duowan.live.live.living.emoticon;

import com.duowan.HUYA.ExpressionEmoticonPackage;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.duowan.live.common.framework.ILifeCycle;
import com.duowan.live.one.framework.SS;
import com.duowan.live.one.module.live.LiveCallback;

import java.util.List;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * 维护表情下载队列
 */
public class EmoticonDownloaderManager implements ILifeCycle {

    private static final EmoticonDownloaderManager mInstance = new EmoticonDownloaderManager();

    public static EmoticonDownloaderManager getInstance() {
        return mInstance;
    }

    private Queue<BaseEmoticonDownloader> mDownloadQueue;

    private EmoticonDownloaderManager() {
        mDownloadQueue = new LinkedBlockingDeque<>();
    }

    @Override
    public void onResume() {
        // onEmoticonPackageResponse is delivered only while this is registered, between onResume
        // and onPause.
        SS.register(this);
        ArkUtils.register(this);
    }

    @Override
    public void onPause() {
        SS.unregister(this);
        ArkUtils.unregister(this);
    }


    /**
     * 添加下载任务
     *
     * @param pTask
     */
    public void addTask(BaseEmoticonDownloader pTask) {
        mDownloadQueue.offer(pTask);

        // A size of 1 right after the offer means no other task is running. Otherwise this task
        // waits until removeTask brings it to the head.
        if (mDownloadQueue.size() == 1) {
            pTask.start();
        }
    }

    /**
     * 移除下载任务
     *
     * @param pTask
     */
    public void removeTask(BaseEmoticonDownloader pTask) {
        mDownloadQueue.remove(pTask);
        next();
    }

    protected void next() {
        if (!mDownloadQueue.isEmpty()) {
            // Uses peek, not poll, because the running task must stay queued so that addTask sees
            // the queue as busy.
            BaseEmoticonDownloader pTask = mDownloadQueue.peek();
            pTask.start();
        }
    }

    @IASlot
    public void onEmoticonPackageResponse(LiveCallback.ExpressionEmoticonPackageResponse pResponse) {
        if (pResponse != null) {
            // Each package's vEmoticon list becomes its own downloader. A null list gives a
            // downloader that finishes and removes itself at once.
            List<ExpressionEmoticonPackage> emoticonPackageList = pResponse.emoticonPackage.vPackage;
            for (ExpressionEmoticonPackage emoticonPackage : emoticonPackageList) {
                DynamicEmoticonDownloader downloader = new DynamicEmoticonDownloader(emoticonPackage.vEmoticon);
                EmoticonDownloaderManager.getInstance().addTask(downloader);
            }
        }
    }


}
