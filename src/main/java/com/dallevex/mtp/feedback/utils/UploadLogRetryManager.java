/*
 * Holds in memory the log-upload tasks waiting to be retried, in one lazily created instance that
 * is dropped whenever its list is empty. addPendingTask and deletePendingTask change the list
 * under its own lock and then call releaseIfEmpty. checkRetryTask runs retryTasks only when the
 * app is in the background and the network is available. In retryTasks, each entry is taken off
 * the list before retry is called on it.
 */
package com.dallevex.mtp.feedback.utils;

import android.annotation.SuppressLint;

import app.feedback2.LogUploadTask;
import com.dallevex.mtp.api.MTPApi;
import com.dallevex.mtp.utils.FP;
import com.dallevex.mtp.utils.NetworkUtils;

import java.util.ArrayList;

public class UploadLogRetryManager {

    /**
     * Also the lock object for every read and change of the pending list.
     */
    public final ArrayList<LogUploadTask> tasks = new ArrayList<>(0);

    public static UploadLogRetryManager instance;

    /**
     * Takes the class lock and then the list lock, so the list cannot gain a task between the
     * empty check and clearing the instance.
     */
    public static synchronized void releaseIfEmpty() {
        if (instance != null) {
            synchronized (instance.tasks) {
                if (instance.tasks.isEmpty()) {
                    MTPApi.LOGGER.debug("UploadLogRetryMgr", "real freeInstance");
                    instance = null;
                }
            }
        }
    }

    public static synchronized UploadLogRetryManager getInstance() {
        if (instance == null) {
            instance = new UploadLogRetryManager();
        }
        return instance;
    }

    /*
     * 添加或覆盖重试任务
     */
    public static void addPendingTask(LogUploadTask t) {
        if (t != null && FeedbackUtils.isDebug(t.getAppKey())) {
            MTPApi.LOGGER.debug("UploadLogRetryMgr", "+onAddPendingTask, t:%s, i:%s", t, instance);
        }
        // Tasks without a feedback id are ignored, because the id is how entries are matched.
        if (t == null || FP.isTextEmpty(t.getFeedbackId())) {
            return;
        }
        UploadLogRetryManager me = getInstance();
        synchronized (me.tasks) {
            // The instance may have been released between getInstance and taking the lock. In that
            // case the call starts over, so the task lands in the current instance and not in a
            // discarded one.
            if (me != instance) {
                addPendingTask(t);
                return;
            }
            boolean replaceDone = false;

            // An existing entry with the same feedback id only takes the new retry count; the new
            // task object is not stored.
            for (LogUploadTask item : me.tasks) {
                if (item != null && FP.equalsNullSafe(item.getFeedbackId(), t.getFeedbackId())) {
                    item.setRetryCount(t.getRetryCount());
                    replaceDone = true;
                    if (FeedbackUtils.isDebug(t.getAppKey())) {
                        MTPApi.LOGGER.debug("UploadLogRetryMgr", "onAddPendingTask, already exist task:%s", t);
                    }
                    break;
                }
            }

            if (!replaceDone) {
                me.tasks.add(t);
            }
        }

        releaseIfEmpty();
    }

    @SuppressLint("AvoidExMethodDefaultNull")
    public static void deletePendingTask(LogUploadTask t) {
        if (t != null && FeedbackUtils.isDebug(t.getAppKey())) {
            MTPApi.LOGGER.debug("UploadLogRetryMgr", "-onDeletePendingTask, t:%s, i:%s", t, instance);
        }
        // Returns early when there is no instance, so a delete never creates an empty manager.
        if (instance == null) {
            return;
        }
        if (t == null || FP.isTextEmpty(t.getFeedbackId())) {
            return;
        }
        UploadLogRetryManager me = getInstance();
        boolean empty;
        synchronized (me.tasks) {
            empty = me.tasks.isEmpty();
        }
        if (empty) {
            releaseIfEmpty();
            return;
        }
        synchronized (me.tasks) {
            // Walks backwards so that removals do not shift unvisited indices. It stops at the
            // first entry with this feedback id, and any invalid entries passed before it are
            // purged.
            for (int i = me.tasks.size() - 1; i >= 0; i--) {
                LogUploadTask item = me.tasks.get(i);
                if (item == null || FP.isTextEmpty(item.getFeedbackId())) {
                    me.tasks.remove(i);
                    continue;
                }
                if (FP.equalsNullSafe(item.getFeedbackId(), t.getFeedbackId())) {
                    me.tasks.remove(i);
                    break;
                }
            }
        }
        releaseIfEmpty();
    }

    public void checkRetryTask() {
        boolean isNetOk = NetworkUtils.isNetworkAvailable();
        // The instance is read once, so the log line and the retry pass use the same value; if it
        // is null, retryTasks only calls releaseIfEmpty.
        UploadLogRetryManager current = instance;
        MTPApi.LOGGER.debug("UploadLogRetryMgr", "retry local task foreground=%b, netOk:%s, check retry task, i:%s", MTPApi.LIFECYCLE.isForeground(), isNetOk, current);
        if (!MTPApi.LIFECYCLE.isForeground() && isNetOk) {
            retryTasks(current);
        }
    }

    /**
     * Runs under the list lock; each branch removes the entry at i, so a task is never retried
     * twice in one pass.
     */
    public final void retryTasks(UploadLogRetryManager me) {
        if (me != null) {
            synchronized (me.tasks) {
                if (me.tasks.isEmpty()) {
                    return;
                }
                for (int i = me.tasks.size() - 1; i >= 0; i--) {
                    LogUploadTask item = me.tasks.get(i);
                    if (item == null || FP.isTextEmpty(item.getFeedbackId())) {
                        me.tasks.remove(i);
                        continue;
                    }
                    // Tasks whose retry count has reached 5 are dropped without another attempt,
                    // so 0 to 4 still retry.
                    if (item.getRetryCount() >= 5) {
                        MTPApi.LOGGER.info("UploadLogRetryMgr", "item retry too many times! delete this task...");
                        me.tasks.remove(i);
                        continue;
                    }
                    me.tasks.remove(i);
                    item.retry();
                }
            }
        }
        releaseIfEmpty();
    }

    @Override
    public String toString() {
        return "UploadLogRetryMgr{" +
                "taskCnt:" + tasks.size() +
                ", " +
                "}";
    }
}
