/*
 * Plain holder of per-download options that HYFileDownload copies into its start maps and bizInfo;
 * only limitBw and priority are also sent on update. retryTimes starts at 3 and every other number
 * at 0.
 */
package com.dallevex.sdk.newapi;

public class HYFileDownloadConfig {

    public int limitBw = 0; // 限制下载最大带宽
    public int priority = 0; // 任务优先级
    public int retryTimes = 3; // 下载失败重试次数
    public boolean notSupportByteRange = false; // 是否不支持字节范围
    public String md5 = ""; // MD5校验码
    public String resourceType = ""; // 资源类型
    public int cacheMode = 0; // 缓存模式
    public int notifyInterval = 0; // 进度上报周期

    @Override
    public String toString() {
        return "{limitBw: " + limitBw +
                " priority: " + priority +
                " retryTimes: " + retryTimes +
                " notSupportByteRange: " + notSupportByteRange +
                "; md5: " + md5 +
                " cacheMode: " + cacheMode +
                " notifyInterval: " + notifyInterval + "}";
    }
}
