/*
 * Defers startup work until the main thread is idle, and detects the first frame of an activity.
 * enqueue appends to pendingTasks and registers the idle handler when the list was empty. On each
 * idle pass drainTasks runs and removes only the head task, keeping the handler registered while
 * tasks remain. listenFirstFrame posts twice so its callback runs after the decor view's queued
 * work.
 */
package com.dallevex.ciku.apm.launch;

import android.app.Activity;
import android.os.Looper;
import android.os.MessageQueue;

import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.dallevex.live.common.api.BaseApi;

import java.util.ArrayList;
import java.util.List;

import util.SafeLists;

public class LaunchTimeUtils {

    /** 等待主线程空闲时逐个执行的任务 */
    public static final List<Runnable> pendingTasks = new ArrayList<>();

    /**
     * An IdleHandler returning true stays registered and returning false removes it. The handler
     * therefore detaches itself once drainTasks empties the list.
     */
    public final static MessageQueue.IdleHandler idleHandler = () -> drainTasks();

    // 每次空闲只执行一个任务，队列不为空时保留空闲回调
    public static boolean drainTasks() {
        // The task runs while holding the class lock, so other threads calling enqueue wait for
        // it. A task that enqueues re-entrantly finds the list non-empty, because it is still at
        // index 0, and does not register the handler again.
        synchronized (LaunchTimeUtils.class) {
            if (!pendingTasks.isEmpty()) {
                Runnable task = SafeLists.get(pendingTasks, 0, null);
                if (task != null) {
                    try {
                        task.run();
                    } catch (Exception e) {
                        BaseApi.crashIfDebug("LaunchTimeUtils", e);
                    }
                }
                // The head is removed after running, even if it threw or was null.
                SafeLists.removeAt(pendingTasks, 0);
            }
            return !pendingTasks.isEmpty();
        }
    }

    /**
     * 在 DecorView 的 post 回调之后再向主线程投递一次，回调首帧
     *
     * @param activity 监听的页面
     * @param callBack 首帧回调
     */
    public static void listenFirstFrame(Activity activity, final FirstFrameCallBack callBack) {
        L.info("LaunchTimeUtils", "listenFirstFrame");
        // The decor view post waits for the view's attach and first traversal work. The nested
        // main-handler post then queues the callback behind anything already pending.
        activity.getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                L.debug("LaunchTimeUtils", "getDecorView post callback");
                ArkValue.gMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.call();
                    }
                });
            }
        });
        L.info("LaunchTimeUtils", "listenFirstFrame finish");
    }

    public interface FirstFrameCallBack {
        void call();
    }

    public static void enqueue(Runnable event) {
        if (event == null) {
            return;
        }
        synchronized (LaunchTimeUtils.class) {
            // The handler is registered only on an empty-to-non-empty transition. Because it stays
            // attached until the list drains, a second enqueue does not add it twice.
            boolean firstTask = pendingTasks.isEmpty();
            SafeLists.add(pendingTasks, event);
            if (firstTask) {
                Looper.getMainLooper().getQueue().addIdleHandler(idleHandler);
            }
        }
    }
}
