/*
 * Each lookup starts at the given class and climbs its superclasses. It returns the first member
 * declared with that name (and, for methods, those exact parameter types), so private and
 * inherited members are found, and it makes that member accessible first. expandFieldArray uses
 * findField to put new entries in front of an array field. getActivityThread tries a static
 * method, then two field reads, and returns null when all fail.
 */
package com.dallevex.dynamicres.impl.utils;

import android.content.Context;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;

/**
 * Reflection helpers for DyAssetsInjector and SoInstaller: fields and methods are looked up along
 * the class hierarchy and made accessible.
 */
public class ReflectUtil {

    /**
     * Uses the runtime class of the instance, so a null instance throws NullPointerException.
     */
    public static Field findField(Object instance, String name) throws NoSuchFieldException {
        return findField(instance.getClass(), name);
    }

    public static Field findField(Class<?> clazz, String name) throws NoSuchFieldException {
        // The nearest declaration wins: a subclass field hides a same-named field higher up.
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                if (!field.isAccessible()) {
                    field.setAccessible(true);
                }
                return field;
            } catch (NoSuchFieldException ignore) {
                // look in the superclass
            }
        }
        // Reached only after every class up to Object lacked the field.
        throw new NoSuchFieldException("Field " + name + " not found in " + clazz);
    }

    public static Method findMethod(Object instance, String name, Class<?>... parameterTypes) throws NoSuchMethodException {
        return findMethod(instance.getClass(), name, parameterTypes);
    }

    /**
     * Parameter types must match the declaration exactly, as getDeclaredMethod requires; a
     * supertype does not match.
     */
    public static Method findMethod(Class<?> clazz, String name, Class<?>... parameterTypes) throws NoSuchMethodException {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                Method method = c.getDeclaredMethod(name, parameterTypes);
                if (!method.isAccessible()) {
                    method.setAccessible(true);
                }
                return method;
            } catch (NoSuchMethodException ignore) {
                // look in the superclass
            }
        }
        throw new NoSuchMethodException("Method " + name + " with parameters "
                + Arrays.asList(parameterTypes) + " not found in " + clazz);
    }

    /**
     * Puts extraElements in front of the array held by the instance's field.
     */
    public static void expandFieldArray(Object instance, String fieldName, Object[] extraElements) throws NoSuchFieldException, IllegalAccessException {
        Field field = findField(instance, fieldName);
        Object[] original = (Object[]) field.get(instance);
        // The new array takes the original's runtime component type. For example, 3 original
        // entries and 2 extras give 5 slots, with the extras at 0-1 and the originals at 2-4. An
        // extra of the wrong type makes arraycopy throw ArrayStoreException.
        Object[] combined = (Object[]) Array.newInstance(original.getClass().getComponentType(), original.length + extraElements.length);
        System.arraycopy(extraElements, 0, combined, 0, extraElements.length);
        System.arraycopy(original, 0, combined, extraElements.length, original.length);
        // Only the field's reference is replaced; anything holding the old array still sees the
        // old entries.
        field.set(instance, combined);
    }

    /**
     * The process's ActivityThread: from ActivityThread.currentActivityThread(), else from the
     * application's LoadedApk.
     */
    public static Object getActivityThread(Context context, Class<?> activityThreadClass) {
        try {
            // The method is static, so it is invoked with a null target.
            Object thread = findMethod(activityThreadClass, "currentActivityThread").invoke(null);
            // A null result falls through to the LoadedApk path just as an exception does.
            if (thread != null) {
                return thread;
            }
        } catch (Throwable ignore) {
            // fall back to the LoadedApk
        }
        try {
            // Any failure here, such as a missing field, returns null, so callers must handle
            // null.
            Object loadedApk = findField(context, "mLoadedApk").get(context);
            return findField(loadedApk, "mActivityThread").get(loadedApk);
        } catch (Throwable ignore) {
            return null;
        }
    }
}
