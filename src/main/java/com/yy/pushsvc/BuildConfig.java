package com.yy.pushsvc;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
