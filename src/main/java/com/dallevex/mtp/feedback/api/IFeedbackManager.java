package com.dallevex.mtp.feedback.api;

import java.util.Map;
import java.util.concurrent.Executor;

/**
 * 反馈日志相关服务
 */
public interface IFeedbackManager {

    /**
     * Values for the fileType parameter of several sendFeedback overloads. The parameter is a
     * plain String, so other values still compile.
     */
    String FILE_TYPE_LOG = "log";
    String FILE_TYPE_DUMP = "dump";

    /**
     * 初始化
     *
     * @param callback 调用方实现的初始化回调
     */
    void init(FeedbackInitCallback callback);

    /**
     * 异步添加反馈
     *
     * @param gid          用户ID
     * @param fbDetails    反馈内容
     * @param contact      联系方式
     * @param fileType     文件类型
     * @param fbType       反馈类型
     * @param needLog      true需要日志, false不需要日志
     * @param progressCall call方实现的上传进度回调
     */
    void sendFeedback(String gid, String fbDetails, String contact, String fileType, int fbType, boolean needLog, IProgressListener progressCall);

    /**
     * 异步添加反馈
     *
     * @param gid          用户ID
     * @param fbDetails    反馈内容
     * @param contact      联系方式
     * @param fileType     文件类型
     * @param fbType       反馈类型
     * @param needLog      true需要日志, false不需要日志
     * @param progressCall call方实现的上传进度回调
     * @param fbIdCallBack call方实现的拿到反馈ID后的回调
     */
    void sendFeedback(String gid, String fbDetails, String contact, String fileType, int fbType, boolean needLog,
                      IProgressListener progressCall, IFbIdCallback fbIdCallBack);

    /**
     * 异步添加反馈
     *
     * @param gid          用户ID
     * @param fbDetails    反馈内容
     * @param contact      联系方式
     * @param fbType       反馈类型
     * @param e            Exception对象,debug使用
     * @param progressCall 回调
     */
    void sendFeedback(String gid, String fbDetails, String contact, int fbType, String e, IProgressListener progressCall);

    /**
     * 异步添加反馈 可返回反馈ID
     *
     * @param gid          用户ID
     * @param fbDetails    反馈内容
     * @param contact      联系方式
     * @param fbType       反馈类型
     * @param e            Exception对象,debug使用(可传null)
     * @param progressCall 回调
     * @param fbIdCallBack 反馈ID回调
     */
    void sendFeedback(String gid, String fbDetails, String contact, int fbType, String e, IProgressListener progressCall, IFbIdCallback fbIdCallBack);

    /**
     * No fbType, fileType or needLog parameter. e is a String, as in the other overloads.
     */
    void sendFeedback(String gid, String fbDetails, String contact, String e, IProgressListener progressCall);

    /**
     * 异步添加反馈
     *
     * @param fileType     文件类型
     * @param progressCall 回调
     */
    void sendFeedback(Map<String, String> uploadParams, String fileType, IProgressListener progressCall);

    /**
     * 异步添加反馈
     *
     * @param params        反馈内容参数
     * @param beginTime     日志开始时间戳，单位为秒
     * @param endTime       日志结束时间戳，单位为秒
     * @param needMatchTime true表示异常点附近时间的日志合并，false不处理
     * @param fbType        反馈类型
     * @param fileType      文件类型
     * @param progressCall  回调
     * @param fbIdCallBack  反馈回调
     */
    void sendFeedback(Map<String, String> params, long beginTime, long endTime, boolean needMatchTime, int fbType, String fileType,
                      IProgressListener progressCall, IFbIdCallback fbIdCallBack);


    /**
     * 异步添加反馈
     *
     * @param gid          用户ID
     * @param fbDetails    反馈内容
     * @param contact      联系方式
     * @param beginTime    日志开始时间戳，单位为秒
     * @param endTime      日志结束时间戳，单位为秒
     * @param fileType     文件类型
     * @param fbType       反馈类型
     * @param needLog      true表示异常点附近时间的日志合并，false不处理
     * @param progressCall 回调
     * @param fbIdCallBack 反馈回调
     */
    void sendFeedback(String gid, String fbDetails, String contact, long beginTime, long endTime, String fileType, int fbType,
                      boolean needLog, IProgressListener progressCall, IFbIdCallback fbIdCallBack);

    /**
     * 异步添加反馈
     *
     * @param progressListener
     */
    void sendFeedback(Map<String, String> uploadParams, boolean needLog, int fbType, String fileType, IProgressListener progressListener,
                      IFbIdCallback fbIdCallBack);

    /**
     * Unlike the overloads whose docs give begin and end in seconds, no unit is stated for
     * startLogTime and endLogTime. A seconds value is 1000 times smaller than
     * System.currentTimeMillis().
     */
    void sendFeedbackWithForceSetLogTimeRange(Map<String, String> uploadParams, String fileType, long startLogTime, long endLogTime, IProgressListener listener, IFbIdCallback callback);

    /**
     * 反馈日志内容补充
     * @param params
     */
    void addExperimentData(Map<String, String> params);

    /**
     * 重试上传本地任务
     */
    void retryLocalTask();

    /**
     * 设置executor
     * @param executor
     */
    void setExecutor(Executor executor);

    /**
     * 主动查询是否需要上传C端日志
     */
    void queryIsNeedUploadLog();

    /**
     * 强制发起查询是否需要上传日志
     */
    void forceQueryIsNeedUploadLog();

    /**
     * 设置内部用户的保活时长
     * @param hours
     */
    void setInnerUserKeepHours(long hours);

    /**
     * 获取内部用户的保活时长, 单位: 小时
     * @return
     */
    long getInnerUserKeepHours();

    /**
     * 上传日志的速率
     *
     * @param rate
     */
    void setSpeedRate(int rate);

    /**
     * 设置用来接收上报任务的回调
     *
     * @param callback
     */
    void setClientCmdCallback(IClientCmdCallback callback);

    void setFileListCallback(IFeedbackFileListCallback callback);

    /**
     * Paired with isCollectAllLogs, which reads the flag back.
     */
    void setCollectAllLogs(boolean isCollectAllLogs);

    boolean isCollectAllLogs();

    /**
     * No unit is stated for logFileTimeLength.
     */
    void setLogFileTimeLength(long logFileTimeLength);

    /**
     * Takes an IGetLog, whose two methods both return null unless overridden.
     */
    void setCustomLogs(IGetLog customLogCallback);
}
