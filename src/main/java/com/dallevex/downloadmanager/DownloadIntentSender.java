/*
 * Batches download orders into service intents, one batch per timed run. Orders reach addOrder
 * directly through postOrder, or through enqueueOrder on a dedicated order thread. Intercepted
 * orders are dropped and the rest go into pendingOrders; the first one schedules sendPendingOrders
 * on a second thread after the configured interval. Each run sends up to the configured batch size
 * in a single intent, reports every order, counts failures toward a retry limit and reschedules
 * itself until the queue is empty. The order lists and the sending flag are shared by both threads
 * and are changed only inside the synchronized methods.
 */
package com.dallevex.downloadmanager;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;

import com.didiglobal.booster.instrument.ShadowHandlerThread;
import com.didiglobal.booster.instrument.ShadowThread;
import com.dallevex.downloadmanager.callback.NewDownloadResultReceiver;
import com.dallevex.downloadmanager.config.IDownloadInterceptor;
import com.dallevex.downloadmanager.core.NewDownloadOrder;
import com.dallevex.downloadmanager.monitor.MonitorExtraData;
import com.dallevex.downloadmanager.service.NewDownloadService;
import com.dallevex.downloadmanager.service.NewRemoteDownloadService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import intercept.InterceptResult;
import util.Logger;

/**
 * 消息发送器，按配置的间隔批量发送下载消息
 */
public class DownloadIntentSender {

    /**
     * Runs sendPendingOrders on its own looper, delayed by the configured send interval; each run
     * reposts itself until the queue is empty.
     */
    public final Handler senderHandler;

    /**
     * Single worker looper for enqueueOrder, so orders posted from any thread reach addOrder one
     * at a time and in the order they were posted.
     */
    public final Handler orderHandler;

    /**
     * Application context from the latest addOrder call that had a non-null context. sendIntent
     * binds and starts services with it, so at least one such call must come before the first
     * send.
     */
    public Context context;

    /**
     * True from the moment addOrder schedules a send run until a run finds pendingOrders empty; it
     * keeps addOrder from scheduling a second loop.
     */
    public volatile boolean sending;

    /**
     * Orders waiting for the next batch; not final because a batch split replaces the list.
     */
    public List<NewDownloadOrder> pendingOrders;

    /**
     * Orders from batches whose send failed; they go back into pendingOrders only after a later
     * batch sends successfully.
     */
    public final List<NewDownloadOrder> failedOrders;

    public static class Holder {
        /**
         * INSTANCE is created when Holder is first initialised, which happens on the first
         * getInstance call, so the two handler threads start lazily.
         */
        @SuppressLint("StaticFieldLeak")
        public final static DownloadIntentSender INSTANCE = new DownloadIntentSender();

        public static DownloadIntentSender getInstance() {
            return INSTANCE;
        }
    }

    public static DownloadIntentSender getInstance() {
        return Holder.getInstance();
    }

    public DownloadIntentSender() {
        context = null;
        sending = false;
        pendingOrders = new ArrayList<>();
        failedOrders = new ArrayList<>();
        // Both looper threads are started before getLooper is called: on a thread that is not
        // alive getLooper returns null, and on a started one it waits until the looper exists.
        HandlerThread delayedMessageHandlerThread = new ShadowHandlerThread("DownloadIntentSender-Thread", "\u200bcom.huya.downloadmanager.DownloadIntentSender");
        HandlerThread orderHandlerThread = new ShadowHandlerThread("DownloadIntentSender-Order-Thread", "\u200bcom.huya.downloadmanager.DownloadIntentSender");
        ShadowThread.setThreadName(delayedMessageHandlerThread, "\u200bcom.huya.downloadmanager.DownloadIntentSender").start();
        ShadowThread.setThreadName(orderHandlerThread, "\u200bcom.huya.downloadmanager.DownloadIntentSender").start();
        senderHandler = new Handler(delayedMessageHandlerThread.getLooper());
        orderHandler = new Handler(orderHandlerThread.getLooper());
    }

    /**
     * 下载拦截方法
     *
     * @param downloadInfo 需要下载的资源
     * @return 是否被拦截
     */
    public final boolean isIntercepted(NewDownloadInfo downloadInfo) {
        // Only infos whose receiver is a NewDownloadResultReceiver are checked; any other
        // receiver, or a null info, lets the order through.
        if (downloadInfo == null) {
            return false;
        }
        if (downloadInfo.getDownloadResultReceiver() instanceof NewDownloadResultReceiver) {
            NewDownloadResultReceiver newDownloadResultReceiver = (NewDownloadResultReceiver) downloadInfo.getDownloadResultReceiver();
            // enableCallback runs before either outcome below. When checkNewPriorityValid returns
            // HIGH, the order is dropped with no failure callback and the interceptor is not
            // consulted.
            int incomingPriority = newDownloadResultReceiver.checkNewPriorityValid();
            newDownloadResultReceiver.enableCallback();
            if (incomingPriority == NewDownloadInfo.HIGH) {
                return true;
            }
            IDownloadInterceptor interceptor = NewDownloadManager.getInterceptor();
            if (interceptor != null) {
                // An interceptor veto fails the download with status -2 and the interceptor's
                // reason, or a default text when that reason is empty.
                InterceptResult interceptResult = interceptor.intercept(downloadInfo);
                if (interceptResult != null && interceptResult.intercepted) {
                    Logger.info("DownloadIntentSender", "download has been intercepted !!! info : %s", downloadInfo);
                    DownloadFailNotifier.notifyFailed(downloadInfo, -2, TextUtils.isEmpty(interceptResult.reason) ? "intercept reason empty !!!" : interceptResult.reason);
                    return true;
                }
            }
        }
        return false;
    }

    public final void postOrder(Context context, NewDownloadOrder order) {
        addOrder(context, order);
    }

    public void enqueueOrder(final Context context, final NewDownloadOrder order) {
        // Defers addOrder to the order thread, so the caller does not wait on this object's lock.
        orderHandler.post(() -> postOrder(context, order));
    }

    public final synchronized void addOrder(Context context, NewDownloadOrder order) {
        // A null context keeps the previously stored one.
        if (context != null) {
            this.context = context.getApplicationContext();
        }
        NewDownloadInfo downloadInfoFromQueue = null;
        if (order != null) {
            // The info comes from the order's download_info extra; a null order gives a null info,
            // which is never intercepted.
            downloadInfoFromQueue = order.getExtraParcelable("download_info");
        }
        if (isIntercepted(downloadInfoFromQueue)) {
            Logger.info("DownloadIntentSender", "filter download for repeat download info, %s", downloadInfoFromQueue);
            return;
        }
        pendingOrders.add(order);
        // Only the first order after the loop stops schedules a run; later orders join the running
        // loop's queue.
        if (!sending) {
            sending = true;
            senderHandler.postDelayed(this::sendPendingOrders, NewDownloadManager.getConfiguration().getSendIntentInterval());
        }
    }

    public final synchronized void sendPendingOrders() {
        // An empty queue ends the loop; the next addOrder starts a new one.
        if (pendingOrders.isEmpty()) {
            sending = false;
            return;
        }
        ArrayList<NewDownloadOrder> sendingOrders;
        // Batches are capped at the configured max: with a max of 10 and 25 pending, 10 are sent
        // now and 15 stay. subList is a view, so both halves are copied before the old list is
        // dropped.
        if (pendingOrders.size() <= NewDownloadManager.getConfiguration().getMaxIntentOrderSize()) {
            sendingOrders = new ArrayList<>(pendingOrders);
            pendingOrders.clear();
        } else {
            sendingOrders = new ArrayList<>(pendingOrders.subList(0, NewDownloadManager.getConfiguration().getMaxIntentOrderSize()));
            pendingOrders = new ArrayList<>(pendingOrders.subList(NewDownloadManager.getConfiguration().getMaxIntentOrderSize(), pendingOrders.size()));
        }
        boolean startIntentSendResult = false;
        // An exception while sending counts as a failed send for the whole batch.
        try {
            startIntentSendResult = sendIntent(sendingOrders);
        } catch (Exception e) {
            Logger.error("DownloadIntentSender", "send intent with exception %s", Log.getStackTraceString(e));
        }
        Iterator<NewDownloadOrder> iterator = sendingOrders.iterator();
        while (iterator.hasNext()) {
            NewDownloadOrder order = iterator.next();
            NewDownloadInfo info = NewDownloadOrder.getDownloadInfo(order);
            // Every order in the batch is reported, with event 2 when the send succeeded and 3
            // when it failed. On success its info is handed to the service connection.
            DownloadPathMonitorReporter.getInstance().report(startIntentSendResult ? 2 : 3, info);
            if (startIntentSendResult) {
                DownloadServiceConnection.getInstance().addDownloadInfo(info);
                continue;
            }
            // With a max fail count of 3 and a count starting at 0, an order survives three failed
            // sends and is failed with status -1 and dropped on the fourth.
            if (order.failCount >= NewDownloadManager.getConfiguration().getMaxOrderFailCount()) {
                DownloadFailNotifier.notifyFailed(info, -1, String.format("download fail for execute intent fail after retry ! remote process: %s, app foreground: %s", NewDownloadManager.isRemoteProcess(), NewDownloadManager.isAppForeground()));
                iterator.remove();
            } else {
                order.failCount++;
            }
        }
        // On success, earlier failed orders rejoin the queue for the next run. On failure, the
        // surviving batch is parked in failedOrders, not pendingOrders.
        if (startIntentSendResult) {
            pendingOrders.addAll(failedOrders);
            failedOrders.clear();
        } else {
            failedOrders.addAll(sendingOrders);
        }
        // The next run is always scheduled here, so only an empty-queue run clears sending.
        senderHandler.postDelayed(this::sendPendingOrders, NewDownloadManager.getConfiguration().getSendIntentInterval());
    }

    public final boolean sendIntent(ArrayList<NewDownloadOrder> newDownloadOrders) {
        // Event 33 carries the batch size; it passes no info, so its cost time is -1.
        MonitorExtraData data = new MonitorExtraData();
        data.orderSize = newDownloadOrders.size();
        DownloadPathMonitorReporter.getInstance().reportWithData(33, null, data);

        Intent intent = new Intent();
        intent.setAction("download_order");
        // The target service class follows whether this process is the remote one. The
        // configuration and the manager binder travel with the whole order list in a single
        // intent.
        intent.setClass(context, NewDownloadManager.isRemoteProcess() ? NewRemoteDownloadService.class : NewDownloadService.class);
        intent.putExtra("download_configuration", NewDownloadManager.getConfiguration());
        Bundle bundle = new Bundle();
        bundle.putBinder("download_delay_manager_binder", NewDownloadManager.getBinder());
        intent.putExtras(bundle);

        intent.putParcelableArrayListExtra("download_order_list", newDownloadOrders);

        boolean bindResult = false;
        try {
            // Binding happens only when tryAcquireRestart grants it; otherwise the bind step
            // counts as done, and a bind exception releases that grant. Flag 0 does not create the
            // service on bind; startService below does.
            if (DownloadServiceConnection.getInstance().tryAcquireRestart()) {
                bindResult = context.bindService(intent, DownloadServiceConnection.getInstance(), 0);
            } else {
                bindResult = true;
            }
        } catch (Exception e) {
            DownloadServiceConnection.getInstance().releaseRestart();
            Logger.info("DownloadIntentSender", "executeDownloadOrder bind with exception %s", Log.getStackTraceString(e));
        }
        // startService runs whatever the bind outcome; the send succeeds only if the bind step
        // passed and a component was returned.
        ComponentName componentName = context.startService(intent);
        Logger.info("DownloadIntentSender", "sendIntentLocked, execute intent bindResult: %s, ComponentName: %s", bindResult, componentName);
        return bindResult && componentName != null;
    }
}
