/*
 * Per-process singleton that links this process to a service manager running in
 * HServiceManagerService, to register named binders and look them up. On the first getInstance
 * with a context, it starts that service with an intent carrying its own binder, then blocks up to
 * 500 ms until the service calls back bindServiceManager. That callback stores the manager proxy
 * and wakes the waiter. Registrations are cached locally and then sent either straight to the
 * manager or, while unconnected, as extras on a service-start intent. Lookups try the local cache,
 * then the remote cache, then the manager. serviceManager is shared state, cleared when the
 * manager's process dies.
 */
package com.dallevex.sm.messenger;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.dallevex.sm.manager.HServiceManagerService;
import com.dallevex.sm.manager.IServiceManager;
import com.dallevex.sm.model.HBinderInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.log.LogManager;
import app.hsm.Lazy;
import app.hsm.ProcessUtils;

/*
 宿主和插件交换服务管理Binder的载体；
 缓存本进程注册的Binder，以及通过ServiceManager查询到的远程Binder信息。
 */
public class ServiceMessenger extends IServiceMessenger.ServiceMessengerStub {

    /**
     * Lazily built singleton. getInstance reads it twice, and both reads are expected to return
     * the same object.
     */
    public static Lazy<ServiceMessenger> instanceHolder = new Lazy<ServiceMessenger>() {
        @Override
        public ServiceMessenger createValue() {
            return new ServiceMessenger();
        }
    };
    /**
     * Holds the wall-clock start time until bindServiceManager replaces it with the elapsed
     * milliseconds. For example, a start at 1000 and a callback at 1120 leave 120.
     */
    public static long startTime = 0L;
    public Context context;
    /**
     * Binders this process registered through registerService, keyed by binder name.
     * findBinderInfo checks them first.
     */
    public Map<String, IBinder> localBinders = new ConcurrentHashMap<String, IBinder>();
    /**
     * Cache of HBinderInfo results from the manager, keyed by binder name. An entry is removed
     * when its binder dies or when removeRemoteBinderInfo is called.
     */
    public Map<String, HBinderInfo> remoteBinderInfos = new ConcurrentHashMap<String, HBinderInfo>();
    /**
     * 当前进程注册的HP服务Binder，以进程名为key;
     */
    public Map<String, IBinder> registeredHpBinders = new ConcurrentHashMap<String, IBinder>();
    /**
     * Keyed by process name. removeHpBinderInfo drops an entry on a code-3 transaction.
     */
    public Map<String, HBinderInfo> hpBinderInfos = new ConcurrentHashMap<String, HBinderInfo>();

    /*从对方进程拿到的服务管理接口*/
    public IServiceManager serviceManager;

    public ServiceMessenger() {

    }


    /**
     * Only the first context is kept. On that first call the caller may block up to 500 ms inside
     * requestServiceManager.
     */
    public static ServiceMessenger getInstance(Context context) {
        instanceHolder.get().initContext(context);
        return instanceHolder.get();
    }

    @Override
    public synchronized void bindServiceManager(final IBinder binder) throws RemoteException {
        // If the manager's process dies, the recipient clears serviceManager, so later
        // registrations fall back to intents and ensureConnected restarts the service. linkToDeath
        // throws RemoteException when the binder is already dead, and then serviceManager is left
        // unchanged.
        binder.linkToDeath(new IBinder.DeathRecipient() {
            @Override
            public void binderDied() {
                serviceManager = null;
            }
        }, 0);
        serviceManager = IServiceManager.ServiceManagerStub.asInterface(binder);
        startTime = System.currentTimeMillis() - startTime;
        LogManager.getInstance().getLogger().error("HServiceMessenger", "StartServiceCost=" + startTime);
        // Wakes requestServiceManager's wait(500). Both methods synchronize on this object, so the
        // notify reaches that waiter.
        this.notifyAll();
    }


    @Override
    public void removeHpBinderInfo(String processName) throws RemoteException {
        hpBinderInfos.remove(processName);
    }

    /**
     * 创建启动HServiceManagerService的Intent，context为空时返回null；
     *
     * @param action 一个Action 用于匹配一个Intent-Filter
     */

    public final Intent createServiceIntent(String action) {
        if (context == null) {
            return null;
        }
        // The messenger's own binder rides in the intent so the service can call
        // bindServiceManager back on it.
        HBinderInfo binderInfo = new HBinderInfo(this.asBinder());
        Intent intent = new Intent(context, HServiceManagerService.class);
        intent.putExtra("hsm_messenger_binder_info", binderInfo);
        intent.setAction(action);
        intent.putExtra("hsm_pid", android.os.Process.myPid());
        intent.putExtra("hsm_process_name", ProcessUtils.getCurrentProcessName(context));
        return intent;
    }


    /**
     * Cache-only lookup that never calls the manager. A local hit is wrapped with the current
     * process name, a remote hit returns the cached object itself, and a miss returns null.
     */
    public final HBinderInfo findBinderInfo(String binderName) {
        if (localBinders.get(binderName) != null) {
            LogManager.getInstance().getLogger().debug("HServiceMessenger", "bingo local");
            return new HBinderInfo(localBinders.get(binderName), ProcessUtils.getCurrentProcessName(context));
        } else if (remoteBinderInfos.get(binderName) != null) {
            LogManager.getInstance().getLogger().debug("HServiceMessenger", "bingo remote");
            return remoteBinderInfos.get(binderName);
        } else {
            return null;
        }
    }


    public synchronized HBinderInfo queryBinderInfo(final String binderName) {
        HBinderInfo binderInfo = findBinderInfo(binderName);
        if (binderInfo != null) {
            return binderInfo;
        }
        // ensureConnected only fires a start intent and does not wait, so a manager that is not
        // yet connected makes this lookup return null.
        ensureConnected();
        IServiceManager manager = serviceManager;
        if (manager == null) {
            return null;
        }
        try {
            HBinderInfo service = manager.getService(binderName);

            if (service == null) {
                return null;
            }
            try {
                // A death recipient is attached before caching so that a dead remote binder is
                // evicted from remoteBinderInfos. If linking fails, the error is logged and the
                // info is still cached and returned.
                service.getBinder().linkToDeath(new IBinder.DeathRecipient() {
                    @Override
                    public void binderDied() {
                        remoteBinderInfos.remove(binderName);
                    }
                }, 0);
            } catch (RemoteException e) {
                LogManager.getInstance().getLogger().error("HServiceMessenger", e);
            }
            remoteBinderInfos.put(binderName, service);
            return service;
        } catch (Exception e) {
            LogManager.getInstance().getLogger().error("HServiceMessenger", e);
            return null;
        }
    }

    /**
     * The connection request is made only when a context is first set. Later calls change nothing.
     */
    public final void initContext(Context context) {
        if (this.context == null) {
            this.context = context;
            requestServiceManager();
        }
    }

    /**
     * Caches the stub under the process name, unlike registerService, which keys its cache by
     * binder name.
     */
    public synchronized void registerHpService(String hpBinderName, IBinder stub, String currentProcessName) {

        LogManager.getInstance().getLogger().info("HServiceMessenger", "registerHPService %s", currentProcessName);
        ensureConnected();

        /*在当前进程中缓存所注册的Binder*/
        registeredHpBinders.put(currentProcessName, stub);

        /*如果ServiceManager为null，就通过启动服务的Intent把Binder带过去注册*/
        IServiceManager manager = serviceManager;
        // With no manager, the stub and name travel as intent extras so the service can register
        // them when it starts. With a null context no intent is made, and the binder is only
        // cached.
        if (manager == null) {
            Intent intent = createServiceIntent("hsm_register_hp_service_action");
            if (intent != null) {
                intent.putExtra("hsm_register_stub_service_binder_info", new HBinderInfo(stub));
                intent.putExtra("hsm_service_name", hpBinderName);
                ProcessUtils.startServiceSafely(context, intent);
            }
        } else {
            try {
                /*通过远程ServiceManager直接注册*/
                manager.registerHpService(hpBinderName, ProcessUtils.getCurrentProcessName(context), stub);
            } catch (Exception e) {
                LogManager.getInstance().getLogger().error("HServiceMessenger", e);
            }
        }
    }

    /**
     * Same flow as registerHpService under a different intent action. The local cache lets
     * findBinderInfo answer this process's own lookups without a remote call.
     */
    public synchronized void registerService(String binderName, IBinder stub) {
        ensureConnected();
        localBinders.put(binderName, stub);

        IServiceManager manager = serviceManager;
        if (manager == null) {
            Intent intent = createServiceIntent("hsm_register_service_action");
            if (intent != null) {
                intent.putExtra("hsm_register_stub_service_binder_info", new HBinderInfo(stub));
                intent.putExtra("hsm_service_name", binderName);
                ProcessUtils.startServiceSafely(context, intent);
            }
        } else {
            try {
                manager.registerService(binderName, ProcessUtils.getCurrentProcessName(context), stub);
            } catch (Exception e) {
                LogManager.getInstance().getLogger().error("HServiceMessenger", e);
            }
        }
    }


    /**
     * 启动服务后最多等待500ms，等待bindServiceManager回调唤醒；
     */

    public final synchronized void requestServiceManager() {
        // The service is started only when not yet connected. wait(500) releases the monitor so
        // the synchronized bindServiceManager can run and notify. It returns on notification or
        // timeout, so serviceManager may still be null afterwards.
        if (serviceManager == null) {
            startTime = System.currentTimeMillis();
            ProcessUtils.startServiceSafely(context, createServiceIntent("hsm_register_service_action"));
            try {
                wait(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
                LogManager.getInstance().getLogger().error("HServiceMessenger", e);
            }
        }
    }

    /**
     * Not synchronized and does not wait. It only requests a connection for later calls.
     */
    public final void ensureConnected() {
        if (serviceManager == null) {
            ProcessUtils.startServiceSafely(context, createServiceIntent("hsm_register_service_action"));
        }
    }

    @Override
    public void removeRemoteBinderInfo(String binderName) throws RemoteException {
        // Reached through transaction code 2 to drop a cached remote entry by binder name.
        remoteBinderInfos.remove(binderName);
    }

}
