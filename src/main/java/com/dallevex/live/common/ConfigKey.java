/*
 * Holds the key prefix that VideoConfig extends with the user id and a build suffix.
 */
package com.dallevex.live.common;

public class ConfigKey {
    public static final String KEY_BOTH_4G_AND_WIFI = "both_4g_and_wifi";
}
