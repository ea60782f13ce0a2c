/*
 * Plain holder for one download task's id, sizes, url, paths and status code, built directly or
 * through the nested Builder, whose fields the constructor copies one by one. Only taskId has a
 * fluent setter on the Builder; the other fields are public and set by assignment. getTaskId fills
 * a missing id from the url on first read, so the id stays the same for a given url.
 */
package com.dallevex.live.downloader;

import android.text.TextUtils;

/**
 * 任务的基础实体类
 * <p>
 */

public class TaskEntity  {

    /**
     * 任务id
     */
    public String taskId;

    /**
     * 文件长度
     */
    public long totalSize;

    /**
     * 已下载的大小
     */
    public long completedSize;

    /**
     * 下载路径
     */
    public String url;

    /**
     * 指定保存文件路径
     */
    public String filePath;

    /**
     * 文件名称(用来命名临时下载时的文件命名)
     */
    public String fileName;

    /**
     * 任务状态
     */
    public int taskStatus;

    public String getTaskId() {
        // An empty or null id is replaced and stored; for example, a url of "a" gives the id "97".
        // This needs url to be set, and different urls can share a hash.
        if (TextUtils.isEmpty(taskId)) {
            // 默认使用下载链接的hashcode作为taskId
            taskId = String.valueOf(url.hashCode());
        }
        return taskId;

    }

    public int getTaskStatus() {
        return taskStatus;
    }

    /**
     * Codes used by AbstractLoader: 1 queued, 3 running, 4 cancelled or failed, 8 finished.
     */
    public void setTaskStatus(int taskStatus) {
        this.taskStatus = taskStatus;
    }

    @Override
    public String toString() {
        return "TaskEntity{" +
                "taskId='" + taskId + '\'' +
                ", totalSize=" + totalSize +
                ", completedSize=" + completedSize +
                ", url='" + url + '\'' +
                ", filePath='" + filePath + '\'' +
                ", fileName='" + fileName + '\'' +
                ", taskStatus=" + taskStatus +
                '}';
    }

    public static class Builder {

        /**
         * 任务id
         */
        public String taskId;

        /**
         * 文件长度
         */
        public long totalSize;

        /**
         * 已下载的大小
         */
        public long completedSize;

        /**
         * 下载路径
         */
        public String url;

        /**
         * 指定保存文件路径
         */
        public String filePath;

        /**
         * 文件名称(用来命名临时下载时的文件命名)
         */
        public String fileName;

        /**
         * 任务状态
         */
        public int taskStatus;

        public Builder taskId(String taskId) {
            this.taskId = taskId;
            return this;
        }

        public TaskEntity build() {
            return new TaskEntity(this);
        }

        /**
         * These static getters let the TaskEntity constructor read builder fields one at a time.
         */
        public static long getTotalSize(Builder builder) {
            return builder.totalSize;
        }

        public static long getCompletedSize(Builder builder) {
            return builder.completedSize;
        }

        public static String getUrl(Builder builder) {
            return builder.url;
        }

        public static String getFilePath(Builder builder) {
            return builder.filePath;
        }

        public static String getFileName(Builder builder) {
            return builder.fileName;
        }

        public static int getTaskStatus(Builder builder) {
            return builder.taskStatus;
        }

        public static String getTaskId(Builder builder) {
            return builder.taskId;
        }
    }

    /**
     * Copies values without checks, so an unset taskId stays null until getTaskId derives it.
     */
    public TaskEntity(Builder builder) {
        this.taskId = Builder.getTaskId(builder);
        this.totalSize = Builder.getTotalSize(builder);
        this.completedSize = Builder.getCompletedSize(builder);
        this.url = Builder.getUrl(builder);
        this.filePath = Builder.getFilePath(builder);
        this.fileName = Builder.getFileName(builder);
        this.taskStatus = Builder.getTaskStatus(builder);
    }
}
