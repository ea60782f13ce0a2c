package com.duowan.live.one.module.uploadLog;

/**
 * Requests to the feedback service (FeedbackAipService takes them): ask the server whether it wants
 * this device's log, and answer a log push with device details or with the log itself.
 */
public class FeedBackInterface {

    public static class IsNeedUploadLog {
    }

    /** Device details for feedback fbId; newChannel "1" uploads the log on the new channel after. */
    public static class AddDeviceDetails {
        public final String fbId;
        public final long beginTime;
        public final long endTime;
        public final long logTime;
        public final String newChannel;

        public AddDeviceDetails(String fbId, long beginTime, long endTime, long logTime, String newChannel) {
            this.fbId = fbId;
            this.beginTime = beginTime;
            this.endTime = endTime;
            this.logTime = logTime;
            this.newChannel = newChannel;
        }
    }

    /** The log of [beginTime, endTime] for feedback fbId. */
    public static class UploadLog {
        public final String fbId;
        public final long beginTime;
        public final long endTime;
        public final long logTime;

        public UploadLog(String fbId, long beginTime, long endTime, long logTime) {
            this.fbId = fbId;
            this.beginTime = beginTime;
            this.endTime = endTime;
            this.logTime = logTime;
        }
    }
}
