/*
 * Marks methods as JS API entry points; it is kept at runtime so it can be read by reflection, and
 * both flags default to false.
 */
package com.dallevex.hybrid.webview.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Description: jsapi注释定义
 */
@Target(value = {ElementType.METHOD})
@Retention(value = RetentionPolicy.RUNTIME)
public @interface JsApi {

    boolean compatible() default false;

    boolean isBlockingSynchronousMethod() default false;

}
