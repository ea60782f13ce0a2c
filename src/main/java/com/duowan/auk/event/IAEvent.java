package com.duowan.auk.event;

import com.duowan.auk.def.Event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method that receives an app-wide Event; invokeInMain runs it on the main thread. Kept
 * at runtime so annotated methods can be found reflectively.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(value = {ElementType.METHOD})
public @interface IAEvent {
    Event value();

    boolean invokeInMain() default false;
}
