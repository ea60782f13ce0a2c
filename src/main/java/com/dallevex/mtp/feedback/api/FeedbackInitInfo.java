/*
 * Carries the settings a caller gives the feedback module at setup: the module ID, the device
 * type, the debug and inner-user flags, where log and crash files live, and how log files are
 * named. Each constructor sets only some of these fields, and everything else keeps its field
 * default.
 */
package com.dallevex.mtp.feedback.api;

import android.os.Environment;

import com.dallevex.mtp.api.MTPApi;

/**
 * FeedbackInitInfo
 */
public class FeedbackInitInfo {

    /**
     * Device type codes are kept as strings, with phone as the default.
     */
    public static final String DEVICE_TYPE_PHONE = "2";
    public static final String DEVICE_TYPE_PAD = "3";

    //当前应用所处的模块ID
    public String appId;
    //设备类型 : 默认手机类型 2
    public String deviceType = DEVICE_TYPE_PHONE;

    public boolean isDebug = false;

    //日志存放的目录
    public String logDirectory;

    //Crash日志存放的目录
    public String crashDirectory = Environment.getExternalStorageDirectory().getAbsolutePath() + "/"
            + MTPApi.CONTEXT.getApplication().getPackageName() + "/crash";
    /**
     * 日志文件前缀
     */
    public String logNamePrefix = "logs-";
    /**
     * 日志文件的后缀  .xlog
     */
    public String logNameSuffix = ".xlog";

    public boolean isInnerUser = false;


    /**
     * Every constructor, this one included, runs the crashDirectory initializer. MTPApi.CONTEXT
     * must therefore already hold an application when any instance is built, and external storage
     * is read even when the crash directory is overwritten afterwards.
     */
    public FeedbackInitInfo(){

    }

    /**
     * @param appId
     * @param logDirectory
     */
    public FeedbackInitInfo(String appId, String logDirectory) {
        // Leaves crashDirectory, the logs- prefix and the .xlog suffix at their defaults.
        this.appId = appId;
        this.logDirectory = logDirectory;
    }

    /**
     * @param appId
     * @param logDirectory
     * @param logNamePrefix 日志名称前缀
     * @param logNameSuffix 日志名称后缀
     */
    public FeedbackInitInfo(String appId, String logDirectory, String logNamePrefix, String logNameSuffix) {
        this.appId = appId;
        this.logDirectory = logDirectory;
        this.logNamePrefix = logNamePrefix;
        this.logNameSuffix = logNameSuffix;
    }

    /**
     * @param appId
     * @param logDirectory
     * @param crashDirectory
     * @param logNamePrefix 日志名称前缀
     * @param logNameSuffix 日志名称后缀
     */
    public FeedbackInitInfo(String appId, String logDirectory, String crashDirectory, String logNamePrefix, String logNameSuffix) {
        // The only constructor that replaces the default crash directory, although the default is
        // still computed first.
        this.appId = appId;
        this.logDirectory = logDirectory;
        this.crashDirectory = crashDirectory;
        this.logNamePrefix = logNamePrefix;
        this.logNameSuffix = logNameSuffix;
    }

}
