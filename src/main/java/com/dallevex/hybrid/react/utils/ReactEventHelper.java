/*
 * Builds the list of event objects for one React module by resolving the module's isolation
 * implementation from its id, reading the event classes listed by that implementation's registry,
 * and instantiating each class reflectively with the application context. Missing implementations
 * or registries yield an empty list rather than an error, and a class that fails to construct is
 * logged and left out.
 */
package com.dallevex.hybrid.react.utils;

import com.facebook.react.bridge.ReactApplicationContext;
import com.dallevex.hybrid.react.HYReactIsolation;
import com.dallevex.hybrid.react.ReactLog;
import com.dallevex.hybrid.react.core.BaseReactEvent;
import com.dallevex.hybrid.react.core.IReactEventRegistry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.safe.SafeLists;
import app.safe.SafeSets;

public class ReactEventHelper {
    private static final String TAG = "ReactEventHelper";

    @SuppressWarnings("unchecked")
    public static synchronized List<BaseReactEvent> createEventList(ReactApplicationContext context, int type,
                                                                    String moduleId) {
        List events = Collections.emptyList();
        HYReactIsolation.Impl impl = HYReactIsolation.getImpl(moduleId);
        IReactEventRegistry eventRegistry = impl == null ? null : impl.getEventRegistry();
        List<Class<BaseReactEvent>> list = eventRegistry == null ? null : eventRegistry.events();

        // A HashSet drops duplicate classes from the registry, so each class is instantiated at
        // most once; its iteration order is unspecified, so the returned order need not match the
        // registry order.
        Set<Class<BaseReactEvent>> result = new HashSet<>(events);
        if (list != null) {
            SafeSets.safeAddAllToSet(result, list, false);
        }

        List<BaseReactEvent> eventList = new ArrayList<>();

        for (Class<BaseReactEvent> clz : result) {
            try {
                // getConstructor only finds a public constructor taking exactly a
                // ReactApplicationContext; a class without one throws NoSuchMethodException, which
                // the catch below logs before moving on.
                BaseReactEvent baseReactEvent = clz.getConstructor(ReactApplicationContext.class).newInstance(context);
                SafeLists.safeAdd(eventList, baseReactEvent);
            } catch (Exception e) {
                ReactLog.error(TAG, "error %s", e);
            }
        }
        return eventList;
    }
}
