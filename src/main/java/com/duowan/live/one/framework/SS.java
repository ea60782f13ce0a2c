package com.duowan.live.one.framework;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.event.Signal;
import com.duowan.auk.event.Slot;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The old framework's signal registration, kept on the app's signal centre. The signal centre
 * reads a target's slots through its whole class chain, so a named base class adds nothing.
 */
public class SS {

    /**
     * An annotation kind of another module (e.g. IAEvent_SDK) whose annotated methods register and
     * unregister connect to and disconnect from the Signal that the annotation names.
     */
    public interface ThirdPathAnnotation {
        boolean isThirdPathAnnotation(Annotation annotation);

        Signal getSignal(Annotation annotation);

        boolean invokeInMain(Annotation annotation);
    }

    private static final List<ThirdPathAnnotation> sThirdPathAnnotations = new CopyOnWriteArrayList<>();

    public static void registerThirdPathAnnotation(ThirdPathAnnotation thirdPathAnnotation) {
        sThirdPathAnnotations.add(thirdPathAnnotation);
    }

    private static void connectThirdPath(Object target, boolean connect) {
        if (sThirdPathAnnotations.isEmpty()) {
            return;
        }
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                for (Annotation annotation : method.getAnnotations()) {
                    for (ThirdPathAnnotation third : sThirdPathAnnotations) {
                        if (!third.isThirdPathAnnotation(annotation)) {
                            continue;
                        }
                        Signal signal = third.getSignal(annotation);
                        Slot slot = new Slot(target, third.invokeInMain(annotation), method.getName(),
                                signal.getParameterTypes());
                        if (connect) {
                            signal.connect(slot);
                        } else {
                            signal.disconnect(slot);
                        }
                    }
                }
            }
        }
    }

    public static void register(Object target) {
        ArkUtils.register(target);
        connectThirdPath(target, true);
    }

    public static void register(Object target, String baseClassName) {
        register(target);
    }

    public static void unregister(Object target) {
        ArkUtils.unregister(target);
        connectThirdPath(target, false);
    }

    public static void unregister(Object target, String baseClassName) {
        unregister(target);
    }
}
