/*
 * Keeps one running NetService per class name in a process-wide singleton. startService creates
 * the service by reflection, starts it on the given ports or a free port, and records it only if
 * it started; stopService removes and stops it. Map access happens only inside synchronized
 * methods.
 */
package com.duowan.live.pclink;

import com.duowan.live.common.Developer;
import com.duowan.live.common.JLog;

import java.util.HashMap;
import java.util.List;

public class NetServiceManager {
    public static final Integer[] DEFAULT_PORTS = {12345};

    /**
     * The holder class creates the instance the first time getInstance runs, without explicit
     * locking.
     */
    private static class InstanceCls {
        private static final NetServiceManager instance = new NetServiceManager();
    }

    private HashMap<String, NetService> services = new HashMap<String, NetService>();

    private NetServiceManager() { }

    public static NetServiceManager getInstance() {
        return InstanceCls.instance;
    }

    public synchronized NetService startService(String serviceName, List<Integer> ports) {
        // An existing service is returned as is, even when different ports were asked for.
        NetService service = services.get(serviceName);
        if (service != null) {
            JLog.warn(Developer.Jagle, "service(%s) already started", serviceName);
            return service;
        }

        Class cls;
        try {
            // serviceName must be the fully qualified class name.
            cls = Class.forName(serviceName);
        } catch (ClassNotFoundException e) {
            JLog.error(Developer.Jagle, "net service not found %s", serviceName);
            return null;
        }

        try {
            // Needs an accessible no-argument constructor; a class that is not a NetService throws
            // ClassCastException out of this method.
            service = (NetService) cls.newInstance();
        } catch (InstantiationException e) {
            JLog.error(Developer.Jagle, " the default constructor is not found of service %s",
                    serviceName);
            return null;
        } catch (IllegalAccessException e) {
            JLog.error(Developer.Jagle, " the default constructor is not visible of service %s",
                    serviceName);
            return null;
        }

        boolean started;
        // Null ports means any free port.
        if (ports != null) {
            started = service.startOnPorts(ports);
        } else {
            started = service.start();
        }

        // A failed service is not stored, so a later call tries again.
        if (!started) {
            JLog.error(Developer.Jagle, "failed to start service:%s", serviceName);
            service = null;
        } else {
            services.put(serviceName, service);
        }

        return service;
    }

    public NetService startService(String serviceName) {
        return startService(serviceName, null);
    }

    public synchronized NetService getService(String serviceName) {
        return services.get(serviceName);
    }

    public synchronized void stopService(String serviceName) {
        NetService service = services.get(serviceName);
        if (service == null) {
            JLog.error(Developer.Jagle, "service(%s) not found", serviceName);
            return;
        }

        services.remove(serviceName);
        service.stop();
    }
}
