/*
 * Runs queued tip tasks one at a time on the main handler, each after its own delay.
 * scheduleNextTip posts the runnable with the delay of the task at the head of the queue. The
 * runnable removes that task, runs its action and schedules the next one. For example, with tasks
 * of 1000 ms and then 500 ms, the first action runs after 1000 ms and the second 500 ms after
 * that, then the chain stops. Adding to tipsQueue does not start anything; the caller must call
 * scheduleNextTip.
 */
package com.dallevex.live.liveroom.baselive.module;

import com.duowan.auk.ArkValue;

import java.util.LinkedList;

import util.SafeLists;

/**
 * 基础tips状态管理器;
 */

public class LiveTipManager {

    //提示
    public final LinkedList<TipsTask> tipsQueue = new LinkedList<>();

    public Runnable tipsRunnable = new Runnable() {
        @Override
        public void run() {
            // The head is removed and its action runs while the queue lock is held, so clearTips
            // on another thread waits until the action finishes.
            synchronized (tipsQueue) {
                if (tipsQueue.size() <= 0) {
                    return;
                }
                TipsTask tipsTask = tipsQueue.removeFirst();
                if (tipsTask != null && tipsTask.action != null) {
                    // A task with no action is still taken off the queue, so it only spends its
                    // delay.
                    tipsTask.action.doAction();
                }
            }
            // This is called outside the lock, after the current task has been removed, so the
            // delay used is the next head's.
            scheduleNextTip();
        }
    };

    /**
     * 清除所有待处理的Tip
     */
    public void clearTips() {
        synchronized (tipsQueue) {
            // Pending runs are removed before the queue is cleared, so a run already posted cannot
            // take a task added later.
            ArkValue.gMainHandler.removeCallbacks(tipsRunnable);
            SafeLists.clear(tipsQueue);
        }
    }

    /**
     * 计划下一个Tip
     */
    public void scheduleNextTip() {
        synchronized (tipsQueue) {
            if (tipsQueue.size() > 0) {
                TipsTask tipsTask = tipsQueue.getFirst();
                // A null head stops the chain, and it stays at the front until clearTips is
                // called.
                if (tipsTask == null) {
                    return;
                }
                ArkValue.gMainHandler.postDelayed(tipsRunnable, tipsTask.delayMillis);
            }
        }
    }


    public static class TipsTask {
        /**
         * 下一个Tips任务, 删除并处理的间隔
         */
        public int delayMillis;
        /**
         * Tips动作
         */
        public ITipsAction action;

        @Override
        public int hashCode() {
            return super.hashCode() + delayMillis;
        }

        public interface ITipsAction {
            void doAction();
        }
    }
}
