package com.dallevex.live.service;

import com.duowan.auk.util.L;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 服务管理: hands out the BaseService registered for an interface. A service of ServiceLauncher's
 * list that nobody created yet is created (and its onCreate run) on its first getService; one
 * implementation serves every interface it is listed for with the same instance.
 */
public class ServiceManager {
    private static final String TAG = "ServiceManager";
    private static final ServiceManager sInstance = new ServiceManager();

    /** interface name -> service */
    private final Map<String, BaseService> mServices = new ConcurrentHashMap<>();
    private final Set<String> mCreating = new HashSet<>();

    public static ServiceManager getInstance() {
        return sInstance;
    }

    public static ServiceManager instance() {
        return sInstance;
    }

    public void addService(String key, BaseService service) {
        mServices.put(key, service);
    }

    public <T> T get(Class<T> clazz) {
        return getService(clazz);
    }

    public <T> T getService(Class<T> clazz) {
        BaseService service = mServices.get(clazz.getName());
        if (service == null) {
            service = createService(clazz);
        }
        if (!clazz.isInstance(service)) {
            L.error(TAG, "getService: no service for %s", clazz.getName());
            return null;
        }
        return clazz.cast(service);
    }

    private synchronized BaseService createService(Class<?> clazz) {
        String key = clazz.getName();
        BaseService service = mServices.get(key);
        Class<? extends BaseService> type = ServiceLauncher.serviceClassOf(key);
        // a service asking for itself from its onCreate gets null rather than a second instance
        if (service != null || type == null || !mCreating.add(key)) {
            return service;
        }
        try {
            // an implementation listed for several interfaces is created once
            for (BaseService created : mServices.values()) {
                if (created.getClass() == type) {
                    mServices.put(key, created);
                    return created;
                }
            }
            ServiceLauncher.registerService(clazz, type);
            return mServices.get(key);
        } finally {
            mCreating.remove(key);
        }
    }
}
