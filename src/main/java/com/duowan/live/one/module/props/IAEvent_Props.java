/*
 * Method annotation kept at run time, so reflection can read its Event_Props value and its
 * invokeInMain flag, which defaults to false.
 */
package com.duowan.live.one.module.props;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface IAEvent_Props {

    Event_Props value();

    boolean invokeInMain() default false;
}
