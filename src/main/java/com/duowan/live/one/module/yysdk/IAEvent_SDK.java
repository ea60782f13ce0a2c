/*
 * Runtime-retained method annotation that lets reflection read which Event_SDK a method is bound
 * to, plus an invokeInMain flag that defaults to false.
 */
package com.duowan.live.one.module.yysdk;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(value = {ElementType.METHOD})
public @interface IAEvent_SDK {
    Event_SDK value();

    boolean invokeInMain() default false;
}
