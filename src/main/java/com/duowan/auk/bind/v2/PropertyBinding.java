/*
 * Connects a target to an IDependencyProperty through a ViewBinder, with an optional DataConverter
 * applied first. Each binding runs the converter and binder on the main thread: directly when the
 * change happens there, otherwise through the main handler. sBindings remembers one binding per
 * target and property, so register can replace it and unregister can detach it.
 */
package com.duowan.auk.bind.v2;

import android.os.Looper;

import com.duowan.auk.ArkValue;
import com.duowan.auk.bind.IDependencyProperty;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;

/**
 * Binds a target to a property: the binder shows the (converted) value on the target now and on
 * the main thread after each change, until unregister.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class PropertyBinding {

    // Targets are keyed by identity and held strongly until every one of their properties is
    // unregistered.
    private static final Map<Object, Map<IDependencyProperty, IDependencyProperty.Binding>> sBindings = new IdentityHashMap<>();

    public static void register(Object target, IDependencyProperty<?> property, ViewBinder<?, ?> binder) {
        register(target, property, binder, null);
    }

    public static void register(AutoBindingView<?, ?, ?> view, IDependencyProperty<?> property) {
        register(view.getView(), property, view.getBinder(), view.getConverter());
    }

    public static void register(final Object target, IDependencyProperty<?> property, final ViewBinder<?, ?> binder,
                                final DataConverter<?, ?> converter) {
        // Missing arguments are ignored silently; a null converter means the raw value goes to the
        // binder.
        if (target == null || property == null || binder == null) {
            return;
        }
        // Drops any earlier binding for the same target and property, so registering again
        // replaces it instead of doubling updates.
        unregister(target, property);
        IDependencyProperty.Binding binding = new IDependencyProperty.Binding() {
            @Override
            public void onChanged(final Object value) {
                Runnable bind = new Runnable() {
                    @Override
                    public void run() {
                        // The converter runs inside the runnable, so it also runs on the main
                        // thread.
                        Object shown = converter == null ? value : ((DataConverter) converter).convert(value);
                        ((ViewBinder) binder).bindView(target, shown);
                    }
                };
                // addBinding delivers the current value at once, so registering from the main
                // thread shows it synchronously. From another thread the first display is posted.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    bind.run();
                } else {
                    ArkValue.gMainHandler.post(bind);
                }
            }
        };
        // The binding is recorded before it is added to the property, so unregister can find it
        // right away.
        synchronized (sBindings) {
            Map<IDependencyProperty, IDependencyProperty.Binding> map = sBindings.get(target);
            if (map == null) {
                map = new HashMap<>();
                sBindings.put(target, map);
            }
            map.put(property, binding);
        }
        ((IDependencyProperty) property).addBinding(binding);
    }

    // The map entry is removed under the lock and the binding is detached outside it. Runnables
    // already posted are not withdrawn, so one update may still reach the target after this
    // returns.
    public static void unregister(Object target, IDependencyProperty<?> property) {
        IDependencyProperty.Binding binding = null;
        synchronized (sBindings) {
            Map<IDependencyProperty, IDependencyProperty.Binding> map = sBindings.get(target);
            if (map != null) {
                binding = map.remove(property);
                if (map.isEmpty()) {
                    sBindings.remove(target);
                }
            }
        }
        if (binding != null) {
            ((IDependencyProperty) property).removeBinding(binding);
        }
    }
}
