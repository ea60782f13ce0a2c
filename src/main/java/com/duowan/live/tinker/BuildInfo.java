package com.duowan.live.tinker;

/**
 * * 基线版本
 * DEBUG                                标识是否为debug版本
 * VERSION_NAME                         基线版本 如 "1.0.0"
 * VERSION_CODE                         基线版本 1
 * MESSAGE                              基线信息 如 "we make some changes"
 * TINKER_ID                            基线标识
 */
public class BuildInfo {
    public static boolean DEBUG = false;
    public static String VERSION_NAME = "1.20.0";
    public static int VERSION_CODE = 1461;
    public static String MESSAGE = "I am the base apk";
    public static String TINKER_ID = "1461";
    public static String PLATFORM = "all";
}
