package com.dallevex.hybrid.react.controller;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method of a page controller that handles the JS call func of module; ReactPageController
 * finds it by reflection and calls it with (ReadableMap params, Promise promise).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Callback {

    String module();

    String func();
}
