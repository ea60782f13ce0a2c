/*
 * Carries the state of a single app download: source URL, target folder, file name and suffix,
 * package name, MD5, byte counters, a percent progress and a status code from the STATUS_
 * constants. It is a plain mutable holder with no checks, so whoever updates it must keep
 * finished, total, progress and status consistent. Implementing Serializable lets the whole record
 * be written with Java serialization.
 */
package com.duowan.live.upgrade.downloadservice.entity;

import com.duowan.auk.NoProguard;

import java.io.Serializable;

public class AppDownloadInfo implements Serializable, NoProguard {

    /**
     * Status codes follow a download's life, from 0 (not started) to 6 (installed); since int
     * fields default to 0, a new instance reports STATUS_NOT_DOWNLOAD until setStatus is called.
     */
    public static final int STATUS_NOT_DOWNLOAD = 0;
    public static final int STATUS_CONNECTING = 1;
    public static final int STATUS_DOWNLOADING = 2;
    public static final int STATUS_PAUSED = 3;
    public static final int STATUS_DOWNLOAD_ERROR = 4;
    public static final int STATUS_COMPLETE = 5;
    public static final int STATUS_INSTALLED = 6;


    //apk包名
    private String packageName;
    //apk名字
    private String name;
    //apk文件后缀 .apk
    private String fileSuffix;
    //下载地址
    private String url;
    //当前下载进度
    private int progress;
    //下载状态
    private int status;
    //已完成
    private long finished;
    //应用大小
    private long total;
    //当前下载速度
    private String downloadSpeed;
    //当前下载量
    private String downloadPerSize;
    //下载文件保存目录
    private String downloadFolderDir;
    //文件MD5校验码
    private String fileMd5;

    /**
     * Leaves every string null and every counter 0, so callers fill the record through the
     * setters.
     */
    public AppDownloadInfo() {
    }

    /**
     * Builds a record without a package name; packageName stays null until setPackageName is
     * called.
     */
    public AppDownloadInfo(String name, String fileSuffix, String url, String downloadFolderDir) {
        this.name = name;
        this.fileSuffix = fileSuffix;
        this.url = url;
        this.downloadFolderDir = downloadFolderDir;

    }

    /**
     * Same as the four-argument constructor but also records the package name.
     */
    public AppDownloadInfo(String name, String fileSuffix, String url, String packageName, String downloadFolderDir) {

        this.name = name;
        this.fileSuffix = fileSuffix;
        this.url = url;
        this.packageName = packageName;
        this.downloadFolderDir = downloadFolderDir;

    }


    public String getDownloadFolderDir() {
        return downloadFolderDir;
    }

    public String getDownloadPerSize() {
        return downloadPerSize;
    }

    public String getDownloadSpeed() {
        return downloadSpeed;
    }

    public String getFileMd5() {
        return fileMd5;
    }

    public String getFileSuffix() {
        return fileSuffix;
    }

    public long getFinished() {
        return this.finished;
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getProgress() {
        return progress;
    }

    public int getStatus() {
        return status;
    }

    public long getTotal() {
        return this.total;
    }

    public String getUrl() {
        return url;
    }

    public void setDownloadFolderDir(String downloadFolderDir) {
        this.downloadFolderDir = downloadFolderDir;
    }

    public void setDownloadPerSize(String downloadPerSize) {
        this.downloadPerSize = downloadPerSize;
    }

    public void setDownloadSpeed(String downloadSpeed) {
        this.downloadSpeed = downloadSpeed;
    }

    public void setFileMd5(String fileMd5) {
        this.fileMd5 = fileMd5;
    }

    public void setFileSuffix(String fileSuffix) {
        this.fileSuffix = fileSuffix;
    }

    public void setFinished(long finished) {
        this.finished = finished;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * No range check: values outside 0–100 are stored as given.
     */
    public void setProgress(int progress) {
        this.progress = progress;
    }

    /**
     * Any int is accepted, not only the STATUS_ constants.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
