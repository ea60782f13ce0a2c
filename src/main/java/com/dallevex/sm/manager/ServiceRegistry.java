/*
 * Holds the registry behind IServiceManager as one shared instance. It keeps three synchronized
 * maps: named services, HP services keyed by process name, and client messengers keyed by pid.
 * Registering a service or an HP service links a death recipient to its binder. When the hosting
 * process dies, the entry is removed and guardService asks to start that process again, at most
 * once per two seconds per process. The Context used for restarts and name expansion is set by
 * HServiceManagerService.onCreate.
 */
package com.dallevex.sm.manager;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.dallevex.sm.model.HBinderInfo;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import app.log.LogManager;
import app.hsm.Lazy;
import app.hsm.ProcessUtils;

public class ServiceRegistry extends IServiceManager.ServiceManagerStub {

    public Map<String, HBinderInfo> services;
    public Map<String, HBinderInfo> hpServices;
    public Map<Integer, IBinder> messengers;
    
    /**
     * Null until setContext is called; process restarts and ':' name expansion both rely on it.
     */
    public Context context;

    public static final Lazy<ServiceRegistry> singleton = new Lazy<ServiceRegistry>() {
        @Override
        public ServiceRegistry createValue() {
            return new ServiceRegistry();
        }
    };

    public ServiceRegistry() {
        services = Collections.synchronizedMap(new HashMap<String, HBinderInfo>());
        hpServices = Collections.synchronizedMap(new HashMap<String, HBinderInfo>());
        messengers = Collections.synchronizedMap(new HashMap<Integer, IBinder>());
    }

    public static ServiceRegistry getInstance() {
        return singleton.get();
    }
    
    /**
     * Time of the last restart attempt per process name; it is read and written only inside the
     * synchronized guardService.
     */
    public static Map<String, Long> restartTimes = new HashMap<>();
    
    /**
     * 重新拉起进程；同一进程 2 秒内重复拉起则放弃。
     */
    public static synchronized boolean guardService(Context context, String processName) {
        Long lastTime = restartTimes.get(processName);
        Long now = System.currentTimeMillis();
        LogManager.getInstance().getLogger().info("HServiceManager", "guardService:" + processName);
        // Example: a restart at 10000 ms and a second death at 11500 ms give 1500 < 2000, so there
        // is no restart and the stored time stays 10000; a death at 12100 ms is allowed.
        if(lastTime != null && (now - lastTime) < 2000) {
            LogManager.getInstance().getLogger().error("HServiceManager", "stop guardService please check Exception");
            return false;
        }
        boolean restart = restartService(context, processName);
        // The time is stored whether or not the restart succeeded, so a failed attempt also blocks
        // retries for two seconds.
        restartTimes.put(processName, now);
        return restart;
    }

    public static boolean restartService(Context context, String processName) {
        Intent intent = ProcessUtils.createComponentIntent(context, processName);
        // No intent could be built for this process name, so nothing is started.
        if (intent != null) {
            intent.putExtra("isRestart", true);
            return ProcessUtils.startServiceSafely(context, intent);
        }
        return false;
    }

    /**
     * 注册服务
     */
    @Override
    public synchronized void registerService(final String name, final String processName, 
                                             IBinder service) throws RemoteException {
        if (service != null) {
            // linkToDeath throws RemoteException if the binder is already dead; the exception then
            // propagates before the map is touched.
            service.linkToDeath(new IBinder.DeathRecipient() {
                @Override
                public void binderDied() {
                    // Removal goes by service name, and the restart uses the process name kept in
                    // the removed HBinderInfo.
                    HBinderInfo removeInfo = services.remove(name);
                    LogManager.getInstance().getLogger().error("HServiceManager", "linkToDeath "+processName+","+removeInfo);
                    if (removeInfo != null) {
                        guardService(context, removeInfo.getProcessName());
                    }
                }
            }, 0);
            HBinderInfo binderInfo = new HBinderInfo(service, processName);
            services.put(name, binderInfo);
            LogManager.getInstance().getLogger().error("HServiceManager", "registerService:" + binderInfo);
        }
    }

    /**
     * 解注册服务
     */
    @Override
    public void unregisterService(String name) throws RemoteException {
        services.remove(name);
    }

    /**
     * 获取服务
     */
    @Override
    public HBinderInfo getService(String name) throws RemoteException {
        return services.get(name);
    }

    /**
     * 按进程名注册 HP 服务;
     */
    @Override
    public void registerHpService(String name, String processName, IBinder service) throws RemoteException {
        if (service != null) {
            service.linkToDeath(new IBinder.DeathRecipient() {
                @Override
                public void binderDied() {
                    // HP entries are keyed by process name, so a death removes whatever entry that
                    // process name currently maps to.
                    HBinderInfo removeInfo = hpServices.remove(processName);
                    LogManager.getInstance().getLogger().error("HServiceManager", "linkToDeath:"+removeInfo);
                    if (removeInfo != null) {
                        guardService(context, removeInfo.getProcessName());
                    }
                }
            }, 0);
            HBinderInfo binderInfo = new HBinderInfo(service, processName);
            LogManager.getInstance().getLogger().info("HServiceManager", "registerHPService processName "+binderInfo);
            hpServices.put(processName, binderInfo);
        }
    }

    @Override
    public void unregisterHpService(String processName) throws RemoteException {
        hpServices.remove(processName);
    }


    /**
     * 按进程名获取 HP 服务; 以 ":" 开头时补上包名再查。
     */
    @Override
    public HBinderInfo getHpService(String processName) throws RemoteException {
        if (processName == null || processName.isEmpty()) {
            return null;
        }
        HBinderInfo info = hpServices.get(processName);
        // Example: with package name pkg, a lookup of ':push' that misses is retried as
        // 'pkg:push'.
        if (info == null && processName.startsWith(":") && context != null) {
            info = hpServices.get(context.getPackageName() + processName);
        }
        return info;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * 按 pid 注册进程的 messenger；
     */
    @Override
    public synchronized void registerMessenger(final int pid, IBinder binder) throws RemoteException {
        // Negative pids, such as the -1 default from HServiceManagerService, and null binders are
        // ignored.
        if (pid >= 0 && binder != null) {
            try {
                binder.linkToDeath(new IBinder.DeathRecipient() {
                    @Override
                    public void binderDied() {
                        ServiceRegistry.this.messengers.remove(pid);
                    }
                }, 0);
            } catch (RemoteException re) {
                LogManager.getInstance().getLogger().error("HServiceManager", re.getMessage() == null ? "registerMessenger error" : re.getMessage());
            } finally {
                // Placed in finally, so the messenger is stored even when linkToDeath failed, and
                // in that case no death recipient will remove it.
                ServiceRegistry.this.messengers.put(pid, binder);
            }
        }
    }
}
