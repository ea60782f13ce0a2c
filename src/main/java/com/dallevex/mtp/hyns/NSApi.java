/*
 * Marks a type, visibly at runtime, with the NSRequest subclass it is bound to; value has no
 * default, so every use must supply it.
 */
package com.dallevex.mtp.hyns;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface NSApi {
    Class<? extends NSRequest> value();// 必须制定, xxx.class
}
