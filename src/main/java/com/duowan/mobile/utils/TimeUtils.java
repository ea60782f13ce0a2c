package com.duowan.mobile.utils;

import java.util.concurrent.TimeUnit;

/**
 * Time unit shorthands of the old mobile utils.
 */
public class TimeUtils {

    public static final TimeUnit MINUTES = TimeUnit.MINUTES;
}
