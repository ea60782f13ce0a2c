package com.duowan.live;

@SuppressWarnings({"ConstantConditioss"})
public final class BuildConfig {

    public static final String APPLICATION_ID = "com.duowan.live";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "official";
    public static final boolean DEBUG = false;
    public static final int VERSION_CODE = 1461;
    public static final String VERSION_NAME = "1.20.0";
    public static final String MESSAGE = "I am the base apk";
    public static final String PLATFORM = "all";
    public static final String TINKER_ID = "1461";

}
