/*
 * Receives registration requests as started-service intents and forwards them to the shared
 * ServiceRegistry. onStartCommand picks a handler by the intent action, and each handler reads its
 * extras, calls the matching registry method and logs any RemoteException. Register actions also
 * pass the caller's messenger binder to bindMessenger, which stores it by pid and sends the
 * registry binder back. Once it has that binder, the client can call the registry over Binder
 * directly. onCreate hands the registry its Context, which restarts and process-name lookups need.
 */
package com.dallevex.sm.manager;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.dallevex.sm.messenger.IServiceMessenger;
import com.dallevex.sm.model.HBinderInfo;

import app.log.LogManager;
import app.hsm.ProcessUtils;

public class HServiceManagerService extends Service {
    public Handler handler = new Handler();

    @Override
    public IBinder onBind(Intent intent) {
        // No binder is returned, so clients reach this service only through startService with one
        // of the actions handled in onStartCommand.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogManager.getInstance().getLogger()
                .error("devuser", "HServiceManagerService oncreate|process:"+ ProcessUtils.getCurrentProcessName(this));
        // The registry needs this Context before any death callback restarts a process or
        // getHpService expands a name that begins with ':'.
        ServiceRegistry.getInstance().setContext(this);
        handler.post(new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent carries no action or extras, so nothing is registered and only the default
        // start result is returned.
        if(intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        if ("hsm_register_service_action".equals(intent.getAction())) {
            registerService(intent);
        } else if ("hsm_un_register_service_action".equals(intent.getAction())) {
            unregisterService(intent);
        } else if ("hsm_register_hp_service_action".equals(intent.getAction())) {
            registerHpService(intent);
        } else if ("hsm_un_register_hp_service_action".equals(intent.getAction())) {
            unregisterHpService(intent);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    public final void registerHpService(Intent intent) {
        LogManager.getInstance().getLogger().info("HServiceManagerService", "registerHPService");
        HBinderInfo messengerInfo = (HBinderInfo) intent.getParcelableExtra("hsm_messenger_binder_info");
        HBinderInfo serviceInfo = (HBinderInfo) intent.getParcelableExtra("hsm_register_stub_service_binder_info");
        String serviceName = intent.getStringExtra("hsm_service_name");
        // A missing pid defaults to -1, which registerMessenger ignores; bindServiceManager is
        // still sent to the client in that case.
        int clientPid = intent.getIntExtra("hsm_pid", -1);
        String processName = intent.getStringExtra("hsm_process_name");
        try {
            // A null or empty name skips registration, yet the finally block below still binds the
            // messenger.
            if (!TextUtils.isEmpty(serviceName)) {
                // The registry keys HP entries by processName, so serviceName only decides whether
                // this call happens.
                ServiceRegistry.getInstance().registerHpService(serviceName, processName, serviceInfo.getBinder());
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        } finally {
            // Placed in finally so that a skipped or failed registration still connects the
            // client's messenger.
            if (messengerInfo != null) {
                bindMessenger(clientPid, messengerInfo.getBinder());
            }
        }
    }

    public final void unregisterHpService(Intent intent) {
        String processName = intent.getStringExtra("hsm_process_name");
        try {
            ServiceRegistry.getInstance().unregisterHpService(processName);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public final void registerService(Intent intent) {
        HBinderInfo messengerInfo = (HBinderInfo) intent.getParcelableExtra("hsm_messenger_binder_info");
        HBinderInfo serviceInfo = (HBinderInfo) intent.getParcelableExtra("hsm_register_stub_service_binder_info");
        String serviceName = intent.getStringExtra("hsm_service_name");
        int clientPid = intent.getIntExtra("hsm_pid", -1);
        String processName = intent.getStringExtra("hsm_process_name");
        try {
            if (!TextUtils.isEmpty(serviceName)) {
                ServiceRegistry.getInstance().registerService(serviceName, processName, serviceInfo.getBinder());
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        } finally {
            if (messengerInfo != null) {
                bindMessenger(clientPid, messengerInfo.getBinder());
            }
        }
    }

    public final void unregisterService(Intent intent) {
        String serviceName = intent.getStringExtra("hsm_service_name");
        try {
            // Removal is by service name only; the process name extra is not read here.
            ServiceRegistry.getInstance().unregisterService(serviceName);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Works in two steps, in order: store the messenger in the registry by pid, then give the
     * registry's own binder to the client through its IServiceMessenger. A RemoteException in the
     * first step is logged and the second step still runs.
     */
    public final void bindMessenger(int clientPid, IBinder binder) {
        try {
            ServiceRegistry.getInstance().registerMessenger(clientPid, binder);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        IServiceMessenger clientMessenger = IServiceMessenger.ServiceMessengerStub.asInterface(binder);
        if (clientMessenger != null) {
            try {
                // The client receives the registry as a Binder object and can wrap it with
                // ServiceManagerStub.asInterface to call it without further intents.
                clientMessenger.bindServiceManager(ServiceRegistry.getInstance().asBinder());
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }
}
