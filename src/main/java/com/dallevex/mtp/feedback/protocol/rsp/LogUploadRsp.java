package com.dallevex.mtp.feedback.protocol.rsp;

/**
 * The upload server's answer to one chunk of a log zip (JSON): result 1 when the whole file is
 * stored (url: where), 2 when this chunk is stored, 0 when it was rejected (description: why).
 */
public class LogUploadRsp {

    private int result;
    private String url = "";
    private String description = "";

    public int getResult() {
        return result;
    }

    public String getUrl() {
        return url;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public String toString() {
        return "LogUploadRsp{result=" + result + ", url=" + url + ", description=" + description + "}";
    }
}
