/*
 * An annotation-driven event bus. register scans a target's class chain for one-parameter @IASlot
 * methods and files each one under every mark it declares, or otherwise under its parameter class.
 * send delivers an event to slots filed under the event's class, superclasses or interfaces, and
 * sendMark delivers a PropertySet to slots filed under a mark. Each call runs on the executor the
 * annotation names. sTargets records what each target registered, so unregister can remove exactly
 * those slots.
 */
package com.duowan.auk.asignal;

import android.os.Handler;
import android.os.Looper;

import com.duowan.auk.asignal.notify.PropertySet;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The event bus behind ArkUtils.send/register: registered objects' {@link IASlot} methods are
 * called with each event of their parameter's class (or a subclass), and marked slots with the
 * PropertySet of each change of the property carrying that mark.
 */
public class SignalCenter {

    private static final String TAG = "SignalCenter";

    public static final int EXECUTOR_POSTING = 0;
    public static final int EXECUTOR_MAIN = 1;
    public static final int EXECUTOR_BACKGROUND = 2;
    public static final int EXECUTOR_ASYNC = 3;

    /**
     * One annotated method bound to its registered target and the executor chosen for it.
     */
    private static final class Slot {
        final Object target;
        final Method method;
        final int executorID;

        Slot(Object target, Method method, int executorID) {
            this.target = target;
            this.method = method;
            this.executorID = executorID;
        }
    }

    /**
     * Event slots by exact parameter class, and mark slots by mark. The lists are copy-on-write,
     * so a send iterates a snapshot while register or unregister run.
     */
    private static final Map<Class<?>, CopyOnWriteArrayList<Slot>> sEventSlots = new ConcurrentHashMap<>();
    private static final Map<String, CopyOnWriteArrayList<Slot>> sMarkSlots = new ConcurrentHashMap<>();
    /**
     * Identity-keyed, so two targets that are equal() still register separately. Every change to
     * the slot maps happens under this map's lock.
     */
    private static final Map<Object, List<Slot>> sTargets = new IdentityHashMap<>();

    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());
    private static final ExecutorService sBackground = Executors.newSingleThreadExecutor();
    private static final ExecutorService sAsync = Executors.newCachedThreadPool();

    public static void register(Object target) {
        if (target == null) {
            return;
        }
        synchronized (sTargets) {
            if (sTargets.containsKey(target)) {
                return;
            }
            List<Slot> slots = new ArrayList<>();
            Set<String> seen = new HashSet<>();
            // The walk starts at the concrete class and stops before Object, so a subclass's
            // methods are seen before those they override.
            for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                for (Method method : c.getDeclaredMethods()) {
                    IASlot slot = method.getAnnotation(IASlot.class);
                    if (slot == null || method.getParameterTypes().length != 1) {
                        continue;
                    }
                    // Name plus parameter type: when a subclass overrides a slot, only the
                    // subclass version is kept, and a superclass method with the same signature is
                    // skipped.
                    String key = method.getName() + method.getParameterTypes()[0].getName();
                    if (!seen.add(key)) {
                        continue; // overridden in a subclass: that one is already taken
                    }
                    // Lets private and package-private slots be invoked reflectively.
                    method.setAccessible(true);
                    Slot s = new Slot(target, method, slot.executorID());
                    // A slot with marks receives only PropertySet changes for those marks, never
                    // events of its parameter type.
                    if (slot.mark().length > 0) {
                        for (String mark : slot.mark()) {
                            listOf(sMarkSlots, mark).add(s);
                        }
                    } else {
                        listOf(sEventSlots, method.getParameterTypes()[0]).add(s);
                    }
                    slots.add(s);
                }
            }
            // An empty list is also recorded, so a target with no slots still counts as
            // registered, and registering it again does nothing.
            sTargets.put(target, slots);
        }
    }

    public static void unregister(Object target) {
        if (target == null) {
            return;
        }
        synchronized (sTargets) {
            List<Slot> slots = sTargets.remove(target);
            if (slots == null) {
                return;
            }
            // Slot does not override equals, so removeAll drops only this target's own Slot
            // objects. Lists that become empty stay in the maps.
            for (List<Slot> list : sEventSlots.values()) {
                list.removeAll(slots);
            }
            for (List<Slot> list : sMarkSlots.values()) {
                list.removeAll(slots);
            }
        }
    }

    public static boolean isRegister(Object target) {
        // Given a Class, this checks for a live event slot whose parameter is exactly that class;
        // subclasses and marks are not considered.
        if (target instanceof Class) {
            List<Slot> slots = sEventSlots.get(target);
            return slots != null && !slots.isEmpty();
        }
        synchronized (sTargets) {
            return sTargets.containsKey(target);
        }
    }

    public static void send(Object event) {
        if (event == null) {
            return;
        }
        // Every class and interface the event is assignable to, each listed once. Since each slot
        // sits in one list, a slot is called at most once per send, and the order across types
        // follows the HashSet.
        Set<Class<?>> types = new HashSet<>();
        collectTypes(event.getClass(), types);
        for (Class<?> type : types) {
            List<Slot> slots = sEventSlots.get(type);
            if (slots != null) {
                for (Slot slot : slots) {
                    dispatch(slot, event);
                }
            }
        }
    }

    /**
     * Tells the slots marked with {@code mark} that a property changed.
     */
    public static <T> void sendMark(String mark, PropertySet<T> set) {
        // Properties without a mark send an empty string here, and it is ignored.
        if (mark == null || mark.length() == 0) {
            return;
        }
        List<Slot> slots = sMarkSlots.get(mark);
        if (slots != null) {
            for (Slot slot : slots) {
                dispatch(slot, set);
            }
        }
    }

    private static void collectTypes(Class<?> c, Set<Class<?>> out) {
        // add returns false for a type already collected, which ends the walk where interface and
        // superclass chains meet.
        while (c != null && out.add(c)) {
            for (Class<?> i : c.getInterfaces()) {
                collectTypes(i, out);
            }
            c = c.getSuperclass();
        }
    }

    /**
     * Get-or-create without atomicity; its only caller, register, holds the sTargets lock.
     */
    private static <K> CopyOnWriteArrayList<Slot> listOf(Map<K, CopyOnWriteArrayList<Slot>> map, K key) {
        CopyOnWriteArrayList<Slot> list = map.get(key);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            map.put(key, list);
        }
        return list;
    }

    private static void dispatch(final Slot slot, final Object arg) {
        Runnable call = new Runnable() {
            @Override
            public void run() {
                invoke(slot, arg);
            }
        };
        switch (slot.executorID) {
            case EXECUTOR_MAIN:
                // Already on the main thread, the slot runs immediately and the send blocks until
                // it returns; from other threads the call is queued.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    call.run();
                } else {
                    sMainHandler.post(call);
                }
                break;
            case EXECUTOR_BACKGROUND:
                // A single thread, so background slots run one at a time in the order they were
                // dispatched.
                sBackground.execute(call);
                break;
            case EXECUTOR_ASYNC:
                sAsync.execute(call);
                break;
            // Covers EXECUTOR_POSTING and any unknown id: the call runs synchronously on the
            // sending thread.
            default:
                call.run();
                break;
        }
    }

    private static void invoke(Slot slot, Object arg) {
        try {
            slot.method.invoke(slot.target, arg);
        } catch (InvocationTargetException e) {
            // The exception thrown by the slot itself is logged rather than the reflective
            // wrapper; a slot that throws does not stop the rest of a send.
            Throwable cause = e.getCause() != null ? e.getCause() : e;
            L.error(TAG, "slot %s.%s failed: %s", slot.target.getClass().getName(), slot.method.getName(), cause);
            L.error(TAG, cause);
        } catch (IllegalAccessException | IllegalArgumentException e) {
            L.error(TAG, e);
        }
    }
}
