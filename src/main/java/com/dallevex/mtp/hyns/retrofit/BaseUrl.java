/*
 * Marker annotation for types, kept at runtime so it can be read reflectively.
 */
package com.dallevex.mtp.hyns.retrofit;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface BaseUrl {

}
