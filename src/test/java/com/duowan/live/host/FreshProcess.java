package com.duowan.live.host;

import com.dallevex.component.login.LoginProperties;
import com.dallevex.live.service.ServiceManager;
import com.duowan.auk.ArkValue;
import com.duowan.auk.asignal.Property;
import com.duowan.auk.asignal.SignalCenter;
import com.duowan.auk.launch.LaunchProxy;
import com.duowan.auk.launch.LaunchProxyFactory;
import com.duowan.live.pclink.NetServiceManager;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.util.ReflectionHelpers;

/**
 * Each test starts the app as a new process would: Robolectric keeps one sandbox (the app's classes
 * and their static state) for all the test classes of a JVM but creates a new Application for each
 * test. Before that Application is created, the objects of earlier tests leave the app's static
 * signal centre (an earlier LiveApplication would run its start again on this test's agreement, an
 * earlier screen or presenter answer this test's login), the modules and services that they started
 * are dropped (this test's start starts them again, with its own context: the sign-in accounts are
 * in its files), the main handler's pending tasks go and the sign-in state is back at its defaults.
 * What stays registered is each object that its class holds as its single instance (a process
 * makes it once).
 * Registered in META-INF/services, so it runs before every test, whatever the order.
 */
public class FreshProcess implements TestEnvironmentLifecyclePlugin {
    /** Whether a test ran in this sandbox before (the first finds no app state, nor a main looper). */
    private boolean ranBefore;

    @Override
    public void onSetupApplicationState() {
        // A device makes a manifest receiver only for a broadcast, after the Application's onCreate
        // has started the launch workers and posted their finish (BaseApp.onCreate, then
        // LiveApplication's waitingForFinish); Robolectric makes each manifest receiver before that
        // onCreate, so the launcher is first brought to where a device's receiver (YYPushReceiver
        // waits on it) and every later test find it.
        LaunchProxy launch = LaunchProxyFactory.create();
        if (!launch.isSetPostFinish()) {
            launch.init();
            launch.setPostFinish();
        }
        if (!ranBefore) {
            ranBefore = true;
            return;
        }
        Map<Class<?>, Object> modules = ReflectionHelpers.getStaticField(ArkValue.class, "sModules");
        Map<String, ?> services = ReflectionHelpers.getField(ServiceManager.getInstance(), "mServices");
        Map<Object, ?> registered = ReflectionHelpers.getStaticField(SignalCenter.class, "sTargets");
        List<Object> targets;
        synchronized (registered) {
            targets = new ArrayList<>(registered.keySet());
        }
        for (Object target : targets) {
            if (modules.containsValue(target) || services.containsValue(target) || !single(target)) {
                SignalCenter.unregister(target);
            }
        }
        modules.clear();
        services.clear();
        ArkValue.gMainHandler.removeCallbacksAndMessages(null);
        // the sockets that the earlier process's PC link listened on (the old app's proto and video
        // services): a process's end closes them, and this test's PC link listens on the same ports
        NetServiceManager net = NetServiceManager.getInstance();
        Map<String, ?> listening = ReflectionHelpers.getField(net, "services");
        for (String name : new ArrayList<>(listening.keySet())) {
            net.stopService(name);
        }
        // the old app's application state (a LiveApp on the earlier test's context, bound to its PC link service)
        ReflectionHelpers.setStaticField(com.duowan.live.base.JApplication.class, "instance", null);
        // the earlier process's screens (its last ones were never destroyed): a new process's
        // activity stack is empty, else this test's logout (finishAllActivity) finishes them too
        com.duowan.auk.app.BaseApp.gStack.getActivities().clear();
        // the earlier process's push (a live it left on): a new process has published no stream, so its
        // first room publishes instead of taking the push as made before its start
        tracker.LivingTracker.getInstance().getPushStateTracker().pushSucceeded = false;
        // the sign-in state, which a new process reads from its (here: this test's empty) settings;
        // an earlier test's login would else make this start's splash log in again with its uid
        for (Field f : LoginProperties.class.getDeclaredFields()) {
            if (Modifier.isStatic(f.getModifiers()) && Property.class.isAssignableFrom(f.getType())) {
                ((Property<?>) ReflectionHelpers.getStaticField(f)).reset();
            }
        }
    }

    /**
     * Whether a static field of the object's class (or of a class around it, or of a holder class
     * inside it, as MessageReceiver.SingletonHolder) holds it.
     */
    private static boolean single(Object target) {
        List<Class<?>> holders = new ArrayList<>();
        for (Class<?> c = target.getClass(); c != null; c = c.getEnclosingClass()) {
            holders.add(c);
        }
        try {
            holders.addAll(java.util.Arrays.asList(target.getClass().getDeclaredClasses()));
        } catch (LinkageError e) {
            // a nested class that cannot be loaded holds nothing of ours
        }
        for (Class<?> c : holders) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) && !f.getType().isPrimitive()) {
                    try {
                        f.setAccessible(true);
                        if (f.get(null) == target) return true;
                    } catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
                        // a field that cannot be read holds nothing of ours
                    }
                }
            }
        }
        return false;
    }
}
