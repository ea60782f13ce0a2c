/*
 * Hands out one object per api interface. Apis listed in sServiceTypes get an instance of their
 * service class; every other api gets a dynamic proxy whose methods build requests. The protocol
 * that sends each request is looked up by the type named in the interface's NSApi (WupProtocol
 * when there is none). Protocols are cached in sProtocols: registerProtocol or first use puts one
 * there. Both caches are concurrent maps, so get and the protocol lookups may run on any thread.
 */
package com.dallevex.mtp.hyns;

import app.rx2.BodyObservable;
import app.rx2.CallObservable;
import app.rx2.NSObservable;

import com.dallevex.mtp.data.exception.DataException;
import com.dallevex.mtp.hyns.api.NSLaunchApi;
import com.dallevex.mtp.hyns.api.NSLongLinkApi;
import com.dallevex.mtp.hyns.api.NSRpcApi;
import com.dallevex.mtp.hyns.api.NSRegisterApi;
import com.dallevex.mtp.hyns.api.NSTimeSyncApi;
import com.dallevex.mtp.hyns.wup.WupProtocol;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import call.WupCall;

import netservice.LaunchService;
import netservice.LongLinkService;
import netservice.RpcService;
import netservice.RegisterService;
import netservice.TimeSyncService;

/**
 * Network service entry: get(api) gives one proxy per api interface. Each call of a method sends a
 * request through the protocol that the interface's NSApi names (wup when none) and returns a
 * WupCall that runs it on subscription, or an NSCall that runs it when executed or enqueued. An api
 * that the network service answers itself gets its service instead.
 */
public final class NS {

    /**
     * One proxy or service instance per api class; once stored, later get calls return the same
     * object.
     */
    private static final Map<Class<?>, Object> sApis = new ConcurrentHashMap<>();
    /**
     * One protocol instance per protocol class, filled by registerProtocol, getProtocol and
     * protocolOf.
     */
    private static final Map<Class<? extends NSRequest>, NSRequest> sProtocols = new ConcurrentHashMap<>();
    /** The apis that the network service answers itself, each with the class that does it. */
    private static final Map<Class<?>, Class<?>> sServiceTypes = new HashMap<>();

    static {
        // This map is only written here, during class initialisation, and is only read afterwards.
        sServiceTypes.put(NSRpcApi.class, RpcService.class);
        sServiceTypes.put(NSTimeSyncApi.class, TimeSyncService.class);
        sServiceTypes.put(NSRegisterApi.class, RegisterService.class);
        sServiceTypes.put(NSLongLinkApi.class, LongLinkService.class);
        sServiceTypes.put(NSLaunchApi.class, LaunchService.class);
    }

    private NS() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(final Class<T> api) {
        Object proxy = sApis.get(api);
        if (proxy == null) {
            Class<?> serviceType = sServiceTypes.get(api);
            if (serviceType != null) {
                try {
                    proxy = serviceType.getDeclaredConstructor().newInstance();
                } catch (Exception e) {
                    throw new IllegalStateException("cannot create service " + serviceType.getName(), e);
                }
            } else {
                proxy = Proxy.newProxyInstance(api.getClassLoader(), new Class<?>[]{api}, new ApiHandler(api));
            }
            Object old = ((ConcurrentHashMap<Class<?>, Object>) sApis).putIfAbsent(api, proxy);
            if (old != null) {
                proxy = old;
            }
        }
        return (T) proxy;
    }

    public static <T> T getService(Class<T> api) {
        return get(api);
    }

    /** Makes protocol the one that apis naming type (in their NSApi) are sent with. */
    public static <P extends NSRequest> void registerProtocol(Class<P> type, P protocol) {
        // Replaces any protocol already held for that type. The proxies look their protocol up on
        // every send, so calls sent after this use the new one.
        sProtocols.put(type, protocol);
    }

    /** The protocol of that type: the registered one, else a new one that stays registered. */
    @SuppressWarnings("unchecked")
    public static <P extends NSRequest> P getProtocol(Class<P> type) {
        // On a miss, a new instance is built with the no-argument constructor and kept through
        // putIfAbsent. If two threads race, both return the same stored instance.
        NSRequest protocol = sProtocols.get(type);
        if (protocol == null) {
            try {
                protocol = type.getDeclaredConstructor().newInstance();
            } catch (Exception e) {
                throw new IllegalStateException("cannot create protocol " + type.getName(), e);
            }
            NSRequest old = ((ConcurrentHashMap<Class<? extends NSRequest>, NSRequest>) sProtocols).putIfAbsent(type, protocol);
            if (old != null) {
                protocol = old;
            }
        }
        return (P) protocol;
    }

    /**
     * Works like getProtocol, but the protocol type comes from the api's NSApi annotation, and
     * WupProtocol is used when the annotation is absent.
     */
    static NSRequest protocolOf(Class<?> api) {
        NSApi nsApi = api.getAnnotation(NSApi.class);
        Class<? extends NSRequest> type = nsApi != null ? nsApi.value() : WupProtocol.class;
        NSRequest protocol = sProtocols.get(type);
        if (protocol == null) {
            try {
                protocol = type.getDeclaredConstructor().newInstance();
            } catch (Exception e) {
                throw new IllegalStateException("cannot create protocol " + type.getName(), e);
            }
            NSRequest old = ((ConcurrentHashMap<Class<? extends NSRequest>, NSRequest>) sProtocols).putIfAbsent(type, protocol);
            if (old != null) {
                protocol = old;
            }
        }
        return protocol;
    }

    /**
     * Takes the first type argument of the method's generic return type and drops that argument's
     * own parameters. WupCall<FooRsp> gives FooRsp and NSCall<List<String>> gives List. A raw
     * return type, a wildcard or a type variable gives Object.
     */
    static Class<?> responseClass(Method method) {
        Type type = method.getGenericReturnType();
        if (type instanceof ParameterizedType) {
            Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
            if (arg instanceof ParameterizedType) {
                arg = ((ParameterizedType) arg).getRawType();
            }
            if (arg instanceof Class) {
                return (Class<?>) arg;
            }
        }
        return Object.class;
    }

    private static final class ApiHandler implements InvocationHandler {
        private final Class<?> mApi;

        ApiHandler(Class<?> api) {
            mApi = api;
        }

        @Override
        public Object invoke(Object proxy, final Method method, final Object[] args) {
            // A proxy routes only equals, hashCode and toString through here from Object. equals
            // and hashCode use identity, and the default branch is the toString answer.
            if (method.getDeclaringClass() == Object.class) {
                switch (method.getName()) {
                    case "equals":
                        return proxy == args[0];
                    case "hashCode":
                        return System.identityHashCode(proxy);
                    default:
                        return "NS proxy of " + mApi.getName();
                }
            }
            // The response class is worked out once per invocation, outside send, so retries reuse
            // it.
            final Class<?> rspClass = responseClass(method);
            NSCall.Request<Object> request = new NSCall.Request<Object>() {
                @SuppressWarnings("unchecked")
                @Override
                public NSResponse<Object> send(NSSettings settings) throws DataException {
                    // The protocol is resolved on each send, so a retry from NSCall.run goes
                    // through whichever protocol is registered at that moment, with the same args.
                    return (NSResponse<Object>) protocolOf(mApi).execute(mApi, method, args, rspClass);
                }
            };
            // NSCall and NSObservable are matched exactly and checked before the WupCall test.
            if (method.getReturnType() == NSCall.class) {
                return new NSCall<>(request);
            }
            if (method.getReturnType() == NSObservable.class) {
                // the Rx call adapter's form: the response's body, with settings per call
                return new BodyObservable<>(new CallObservable<>(new NSCall<>(request)));
            }
            // Any return type that WupCall can be assigned to is accepted, so a method declared to
            // return Object also gets a WupCall. Any other return type fails at invocation time,
            // not when the proxy is created.
            if (!method.getReturnType().isAssignableFrom(WupCall.class)) {
                throw new UnsupportedOperationException(mApi.getName() + "." + method.getName()
                        + " returns " + method.getReturnType().getName() + ", NS calls return " + WupCall.class.getName()
                        + ", " + NSObservable.class.getName() + " or " + NSCall.class.getName());
            }
            return new WupCall<>(request);
        }
    }
}
