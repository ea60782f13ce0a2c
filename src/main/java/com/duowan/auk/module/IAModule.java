package com.duowan.auk.module;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a module class with the modules it needs: ArkValue.getModule starts each of them before
 * the marked module itself.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface IAModule {

    Class<?>[] depend() default {};
}
