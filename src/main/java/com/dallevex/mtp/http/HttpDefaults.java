package com.dallevex.mtp.http;

import com.dallevex.mtp.hyns.NSSettings;

/**
 * The settings an HTTP client is built with when its caller gives none (HttpTransporter): a
 * request that names no timeout of its own waits this long.
 */
public class HttpDefaults {

    public static NSSettings settings = NSSettings.newBuilder().setTimeout(10000).build();
}
