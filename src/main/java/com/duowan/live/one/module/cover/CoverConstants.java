/*
 * Holds a logging tag string for the cover feature.
 */
package com.duowan.live.one.module.cover;

public class CoverConstants {
    public static final String TAG = "CoverModule";

}
