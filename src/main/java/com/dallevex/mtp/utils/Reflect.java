package com.dallevex.mtp.utils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Calls methods by name on an object or class, private ones of its superclasses included.
 */
public final class Reflect {

    private final Class<?> type;
    private final Object object;

    private Reflect(Class<?> type, Object object) {
        this.type = type;
        this.object = object;
    }

    private Reflect(Object object) {
        this(object == null ? null : object.getClass(), object);
    }

    public static Reflect on(Object object) {
        return new Reflect(object);
    }

    /**
     * For the static methods of a class.
     */
    public static Reflect onClass(Class<?> type) {
        return new Reflect(type, null);
    }

    /**
     * Calls the first method found, from the object's class upwards, with this name and as many
     * parameters as arguments given; its result is wrapped in turn.
     */
    public Reflect call(String name, Object... args) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.getName().equals(name) && method.getParameterTypes().length == args.length) {
                    try {
                        method.setAccessible(true);
                        return new Reflect(method.invoke(object, args));
                    } catch (IllegalAccessException | InvocationTargetException e) {
                        throw new IllegalStateException("call " + name + " failed", e);
                    }
                }
            }
        }
        throw new IllegalStateException("no method " + name + " with " + args.length + " arguments in " + type);
    }

    /**
     * Sets the first field found, from the object's class upwards, with this name.
     */
    public Reflect set(String name, Object value) throws ReflectException {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                field.set(object, value);
                return this;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (Exception e) {
                throw new ReflectException("set " + name + " failed", e);
            }
        }
        throw new ReflectException("no field " + name + " in " + type, null);
    }

    public static class ReflectException extends Exception {
        public ReflectException(String message, Throwable cause) {
            super(message, cause);
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T get() {
        return (T) object;
    }
}
