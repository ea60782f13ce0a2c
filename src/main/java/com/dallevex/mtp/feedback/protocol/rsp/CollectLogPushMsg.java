package com.dallevex.mtp.feedback.protocol.rsp;

/**
 * The server's push asking a device to upload its logs (the JSON of a UDB notify message): which
 * feedback and app it is for, the log time range, until when it holds, for which device type
 * ("2" Android) and app version (empty: every version), an optional client command, and the
 * largest log file to send.
 */
public class CollectLogPushMsg {

    private Detail details;
    private long maxFileSize;

    public Detail getDetails() {
        return details;
    }

    public long getMaxFileSize() {
        return maxFileSize;
    }

    public static class Detail {
        private String fbId;
        private String appId;
        private String clientCmd;
        private long logBeginTime;
        private long logEndTime;
        private long logDeadlineTime;
        private String deviceType;
        private String appVersion;
        private String isRequireSupplementary;

        public String getFbId() {
            return fbId;
        }

        public String getAppId() {
            return appId;
        }

        public String getClientCmd() {
            return clientCmd;
        }

        public long getLogBeginTime() {
            return logBeginTime;
        }

        public long getLogEndTime() {
            return logEndTime;
        }

        public long getLogDeadlineTime() {
            return logDeadlineTime;
        }

        public String getAppVersion() {
            return appVersion;
        }

        public String getDeviceType() {
            return deviceType;
        }

        public String getIsRequireSupplementary() {
            return isRequireSupplementary;
        }

        public boolean isAndroidDevice() {
            return "2".equals(deviceType);
        }
    }
}
