package com.duowan.auk.signal;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a one-argument method of an object given to ArkUtils.register / SignalCenter.register.
 * Without a mark the method receives every event sent whose class is its parameter's type; with
 * marks it receives a PropertySet each time the property of any of those marks changes.
 * executorID picks the thread: 0 the sender's, 1 the main thread, 2 a background thread,
 * 3 a pool thread.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface IASlot {

    int executorID() default 0;

    String[] mark() default {};
}
