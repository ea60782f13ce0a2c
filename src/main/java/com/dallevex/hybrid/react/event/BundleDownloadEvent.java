package com.dallevex.hybrid.react.event;

import com.dallevex.hybrid.react.pkg.HYRNAppBundleConfig;

/**
 * Posted by HYRNBundleManager when a bundle download ends. On failure failType says why: 1 the
 * download itself or the engine version check failed, 2 the copy or md5 check of the result.
 */
public class BundleDownloadEvent {

    public boolean success;
    public int failType;
    public HYRNAppBundleConfig config;
    public long start;
    public long end;

    public BundleDownloadEvent(int failType, boolean success, HYRNAppBundleConfig config) {
        this.failType = failType;
        this.success = success;
        this.config = config;
    }

    public BundleDownloadEvent(boolean success, HYRNAppBundleConfig config, long startTime, long endTime) {
        this.success = success;
        this.config = config;
        this.start = startTime;
        this.end = endTime;
    }

    @Override
    public String toString() {
        return "success=" + success + ",failType=" + failType + ",config=" + config
                + ",start=" + start + ",end=" + end;
    }
}
