/*
 * Integer codes for a download task's lifecycle, stored on TaskEntity. The loaders here set only
 * QUEUE, DOWNLOADING, CANCEL and FINISH, and AbstractLoaderManager compares against the literal 3,
 * which is DOWNLOADING.
 */
package com.duowan.live.live.living.virtual.download;

public class TaskStatus {
    public static final int TASK_STATUS_INIT = 0x0000;// 初始状态
    public static final int TASK_STATUS_QUEUE = 0x0001;// 排队中
    public static final int TASK_STATUS_CONNECTING = 0x0002;// 连接中
    public static final int TASK_STATUS_DOWNLOADING = 0x0003;// 下载中,开始下载
    public static final int TASK_STATUS_CANCEL = 0x0004;// 取消下载
    public static final int TASK_STATUS_PAUSE = 0x0005;// 暂停下载
    public static final int TASK_STATUS_REQUEST_ERROR = 0x0006;// 下载失败
    public static final int TASK_STATUS_STORAGE_ERROR = 0x0007;// 存储器问题
    public static final int TASK_STATUS_FINISH = 0x0008;// 下载完成
}
