package com.duowan.auk.ui.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The layout of an activity; stackBottom marks a screen at the bottom of the stack (no up arrow).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface IAActivity {

    int value();

    boolean stackBottom() default false;
}
