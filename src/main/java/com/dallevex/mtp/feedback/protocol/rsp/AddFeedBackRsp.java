package com.dallevex.mtp.feedback.protocol.rsp;

/**
 * The feedback server's answer to an added feedback (JSON): result "1" when it was stored, the
 * feedback id, whether logs are wanted ("1"), the log time range and the largest log file to send,
 * and a description of a failure.
 */
public class AddFeedBackRsp {

    private String result = "";
    private String description = "";
    private String fbId = "";
    private String isRequireLog = "";
    private long logBeginTime;
    private long logEndTime;
    private long maxFileSize;

    public String getResult() {
        return result;
    }

    public String getDescription() {
        return description;
    }

    public String getFbId() {
        return fbId;
    }

    public String getIsRequireLog() {
        return isRequireLog;
    }

    public long getLogBeginTime() {
        return logBeginTime;
    }

    public long getLogEndTime() {
        return logEndTime;
    }

    public long getMaxFileSize() {
        return maxFileSize;
    }

    @Override
    public String toString() {
        return "AddFeedBackRsp{result=" + result + ", description=" + description + ", fbId=" + fbId
                + ", isRequireLog=" + isRequireLog + ", logBeginTime=" + logBeginTime + ", logEndTime=" + logEndTime
                + ", maxFileSize=" + maxFileSize + "}";
    }
}
