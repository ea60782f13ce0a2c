/*
 * Runs download commands sent to the service as intents. onStartCommand posts each intent to a
 * single handler thread, so commands run one at a time in arrival order and off the main thread.
 * For the "download_order" action, handleIntent first initialises the DownloadManagerImpl
 * singleton once from the intent's configuration and delay-manager binder. It then sends each
 * NewDownloadOrder in the intent's list to handleOrder, which maps the order's action string to a
 * manager call such as download, pause, cancel or a speed-limit change. onDestroy stops the
 * thread, and the next getHandler call creates a new one.
 */
package com.dallevex.downloadmanager.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;

import com.didiglobal.booster.instrument.ShadowHandlerThread;
import com.didiglobal.booster.instrument.ShadowThread;
import com.dallevex.downloadmanager.NewDownloadInfo;
import com.dallevex.downloadmanager.aidl.IDownloadDelayManagerAIDL;
import com.dallevex.downloadmanager.config.DownloadConfiguration;
import com.dallevex.downloadmanager.core.NewDownloadOrder;

import java.util.ArrayList;

import app.download6.DownloadManagerImpl;

import util.Logger;

public class NewDownloadService extends Service {

    /**
     * Created lazily by getHandler and cleared by onDestroy; both take the service's lock, so
     * these two fields change together.
     */
    public HandlerThread handlerThread = null;

    public Handler handler = null;

    /**
     * Synchronized so that concurrent callers share one thread and one handler, and so that
     * creation cannot overlap the teardown in onDestroy.
     */
    public final synchronized Handler getHandler() {
        if (handlerThread == null) {
            // The thread is named after getServiceName, so a subclass's thread gets the subclass's
            // name.
            handlerThread = new ShadowHandlerThread(getServiceName() + "Thread", "\u200bcom.huya.downloadmanager.service.NewDownloadService");
            ShadowThread.setThreadName(handlerThread, "\u200bcom.huya.downloadmanager.service.NewDownloadService").start();
        }
        if (handler == null) {
            // getLooper waits until the newly started thread has prepared its looper, so the
            // handler is never built without one.
            handler = new Handler(handlerThread.getLooper());
        }
        return handler;
    }

    public String getServiceName() {
        return "NewDownloadService";
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding gives the client a bare Binder with no callable methods; all work arrives
        // through onStartCommand.
        return new Binder();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Logger.f("NewDownloadService", "%s onCreate", getServiceName());
    }

    @Override
    public void onDestroy() {
        Logger.f("NewDownloadService", "%s is destroy", getServiceName());
        synchronized (this) {
            if (handlerThread != null) {
                // quitSafely lets messages that are already due finish before the looper stops;
                // delayed messages are dropped.
                handlerThread.quitSafely();
                handlerThread = null;
            }
            handler = null;
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Without an intent there is nothing to dispatch.
        if (intent == null) {
            Logger.d("NewDownloadService", "%s onStartCommand, intent is null !", getServiceName());
            return START_NOT_STICKY;
        }
        // The intent is captured by the lambda and handled later on the handler thread, not during
        // this call.
        getHandler().post(() -> dispatchIntent(intent));

        return START_NOT_STICKY;
    }

    public final void dispatchIntent(Intent intent) {
        handleIntent(intent);
    }

    public final void handleIntent(Intent intent) {
        // Only this action does any work; any other action is just logged. initManager runs first,
        // so the manager is set up before the first order in the list reaches it.
        if ("download_order".equals(intent.getAction())) {
            initManager(intent);
            // A missing list means the intent may only initialise the manager.
            ArrayList<NewDownloadOrder> orderList = intent.getParcelableArrayListExtra("download_order_list");
            if (orderList != null) {
                for (NewDownloadOrder order : orderList) {
                    handleOrder(order);
                }
            }
        }

        Logger.f("NewDownloadService", "%s onStartCommand, action %s", getServiceName(), intent.getAction());
    }

    public final void initManager(Intent intent) {
        // Initialisation happens once; configuration in later intents is ignored after the manager
        // reports it is initialised.
        if (!DownloadManagerImpl.getInstance().isInitialized()) {
            DownloadConfiguration configuration = intent.getParcelableExtra("download_configuration");
            Bundle bundle = intent.getExtras();
            // The default delay manager is kept only when the intent has no extras at all; with
            // extras, the binder stored under "download_delay_manager_binder" is wrapped instead.
            IDownloadDelayManagerAIDL delayManager = new IDownloadDelayManagerAIDL.DefaultDelayManagerImpl();
            if (bundle != null) {
                delayManager = IDownloadDelayManagerAIDL.DelayManagerStub.asInterface(bundle.getBinder("download_delay_manager_binder"));
            }
            // Without a configuration the manager stays uninitialised and the next intent tries
            // again; the orders in this intent are still dispatched.
            if (configuration != null) {
                DownloadManagerImpl.getInstance().init8(this, configuration, delayManager);
                Logger.e("NewDownloadService", "do init NewDownloadManagerImpl ！");
            }
        }
    }

    public final void handleOrder(NewDownloadOrder order) {
        // An order with no action cannot match any case, so it is logged and skipped.
        if (order.getAction() == null) {
            Logger.d("NewDownloadService", "%s handleOrder, intent.getAction() is null !", getServiceName());
            return;
        }

        switch (order.getAction()) {
            case "com.dallevex.downloadmanager.service.NewDownloadService:action_download": {
                // The "download_info" extra is assumed to be a NewDownloadInfo; the cast fails on
                // any other parcelable.
                NewDownloadInfo info = (NewDownloadInfo) order.getExtraParcelable("download_info");
                DownloadManagerImpl.getInstance().download(info);
                break;
            }
            case "com.dallevex.downloadmanager.service.NewDownloadService:action_pause_all":
                DownloadManagerImpl.getInstance().pauseAll();
                break;

            case "com.dallevex.downloadmanager.service.NewDownloadService:action_cancel_all":
                DownloadManagerImpl.getInstance().cancelAll();
                break;

            case "com.dallevex.downloadmanager.service.NewDownloadService:action_pause": {
                // The "id" extra is passed unchanged to pause2; the cancel case below uses the
                // same key.
                String urlOrTask = order.getExtraString("id");
                DownloadManagerImpl.getInstance().pause2(urlOrTask);
                break;
            }

            case "com.dallevex.downloadmanager.service.NewDownloadService:action_cancel": {
                String urlOrTask = order.getExtraString("id");
                DownloadManagerImpl.getInstance().cancel2(urlOrTask);
                break;
            }

            case "com.dallevex.downloadmanager.service.NewDownloadService:action_set_url_speed_limit": {
                String url = order.getExtraString("url");
                // A missing "max_speed" defaults to -1 and is rejected with the negatives, while 0
                // is accepted. For example, an order without the extra gives -1, which is logged,
                // and no limit is set.
                long maxSpeed = order.getExtraLong("max_speed", -1L);
                if (maxSpeed < 0) {
                    Logger.d("NewDownloadService", "set url %s speed limit with illegal maxSpeed %s", url, maxSpeed);
                } else {
                    DownloadManagerImpl.getInstance().setUrlSpeedLimit(url, maxSpeed);
                }
                break;
            }
            case "com.dallevex.downloadmanager.service.NewDownloadService:action_set_global_speed_limit": {
                long maxSpeed = order.getExtraLong("max_speed", -1L);
                if (maxSpeed < 0) {
                    Logger.d("NewDownloadService", "set global speed limit with illegal maxSpeed %s", maxSpeed);
                } else {
                    DownloadManagerImpl.getInstance().setGlobalSpeedLimit(maxSpeed);
                }
                break;
            }

            case "com.dallevex.downloadmanager.service.NewDownloadService:action_stop_url_speed_limit": {
                String url = order.getExtraString("url");
                DownloadManagerImpl.getInstance().stopUrlSpeedLimit(url);
                break;
            }

            case "com.dallevex.downloadmanager.service.NewDownloadService:action_stop_global_speed_limit":
                DownloadManagerImpl.getInstance().stopGlobalSpeedLimit();
                break;
        }

        // Also reached for an action that matches no case, which is then only logged.
        Logger.f("NewDownloadService", "%s handleOrder, action %s", getServiceName(), order.getAction());
    }
}
