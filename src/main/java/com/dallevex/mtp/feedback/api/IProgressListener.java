/*
 * Reports a feedback upload to the caller: start events, byte progress, and success or failure
 * with an error code. Only onProgress, onSuccess and onFail(int, String) must be implemented; the
 * rest default to doing nothing or returning null.
 */
package com.dallevex.mtp.feedback.api;

/**
 * 反馈进度回调接口
 */
public interface IProgressListener {
    /**
     * 服务端错误错误码
     */
    int SERVER_ERROR_ADDFEEDBACK_RESULT = 10001;
    /**
     * Server-side failures use the 1000x range; network and local failures follow in the 2000x and
     * 3000x ranges.
     */
    int SERVER_ERROR_ADDFEEDBACK_EMPTY = 10002;
    int SERVER_ERROR_REMOTEFILERANGE_RESULT = 10003;
    int SERVER_ERROR_UPLOAD_RESULT = 10004;


    /**
     * 网络错误错误码
     */
    int NETWORK_ERROR_ADDFEEDBACK = 20001;
    int NETWORK_ERROR_REMOTEFILERANGE = 20002;
    int NETWORK_ERROR_UPLOAD = 20003;


    /**
     * 本地错误错误码
     */
    int LOCAL_ERROR_GET_FILE_FAILED = 30001;
    int LOCAL_ERROR_FILE_TOO_LARGE = 30002;
    int LOCAL_ERROR_FILE_CHUNK_SIZE = 30003;
    int LOCAL_ERROR_READ_CHUNK_FILE = 30004;

    /**
     * 开始上传反馈任务
     */
    default void onStart() {

    }

    /**
     * 开始上传日志服务
     */
    default void onStartUpload() {

    }


    /**
     * 上传过程进度回调
     *
     * @param current 当前进度
     * @param total   总进度
     */
    void onProgress(long current, long total);


    /**
     * 上传成功的回调
     */
    void onSuccess();

    /**
     * 上传失败的回调
     *
     * @param errorCode 错误码
     * @param errorMsg  错误信息
     */
    void onFail(int errorCode, String errorMsg);

    /**
     * 如果需要上传外部文件，需要返回对应的绝对路径
     *
     * @return
     */
    default String getExtraFile() {
        // Null means there is no external file to attach.
        return null;
    }

    /**
     * MTP执行出错的回调，废弃
     *
     * @param errorMessage
     */
    @Deprecated
    default void onFail(String errorMessage) {

    }

    /**
     * Deprecated with an empty default, so implementations need not override it.
     */
    @Deprecated
    default void onLogFileSizeTooLarge(long logFileSize) {

    }

}
