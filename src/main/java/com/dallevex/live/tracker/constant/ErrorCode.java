package com.dallevex.live.tracker.constant;

/**
 * 开播错误码: the client's own code and message of a failed start of a live, plus what the server
 * answered (its response code and, where it sent one, an object such as a popup notice) for the
 * failure being reported.
 */
public enum ErrorCode {
    OK(0, "ok"),
    ERR_UID_INVALID(1, "uid invalid"),
    ERR_TICKET_EMPTY(2, "ticket empty"),
    ERR_GET_CONFIG_FAIL(3, "get config fail"),
    ERR_LIVE_CONFIG_INVALID(4, "live config invalid"),
    ERR_NETWORK_UNAVAILABLE(5, "network unavailable"),
    ERR_BEGIN_LIVE_FAIL(6, "begin live fail"),
    ERR_BEGIN_LIVE_TIMEOUT(7, "begin live timeout"),
    ERR_NO_STREAM_NAME(8, "no stream name"),
    ERR_NEED_KICK_OTHER(9, "need kick other"),
    ERR_TAKE_OVER_FAIL(10, "take over fail"),
    ERR_TAKE_OVER_TIMEOUT(11, "take over timeout"),
    ERR_START_LIVE_TIME_OUT(12, "start live time out");

    private final int code;
    private String msg;
    private boolean hasSvrCode;
    private int svrRespCode;
    private Object object;

    ErrorCode(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isHasSvrCode() {
        return hasSvrCode;
    }

    public void setHasSvrCode(boolean hasSvrCode) {
        this.hasSvrCode = hasSvrCode;
    }

    public int getSvrRespCode() {
        return svrRespCode;
    }

    public void setSvrRespCode(int svrRespCode) {
        this.svrRespCode = svrRespCode;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public String getReportMsg() {
        return code + "_" + msg + (hasSvrCode ? "_" + svrRespCode : "");
    }
}
