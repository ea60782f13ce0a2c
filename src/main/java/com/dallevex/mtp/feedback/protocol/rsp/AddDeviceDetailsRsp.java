package com.dallevex.mtp.feedback.protocol.rsp;

/**
 * The feedback server's answer to a device's details sent for a feedback (JSON): result "1" when
 * they were added, else a description of why not.
 */
public class AddDeviceDetailsRsp {

    private String result = "";
    private String description = "";

    public boolean isAddSucceed() {
        return "1".equals(result);
    }

    public String getResult() {
        return result;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public String toString() {
        return "AddDeviceDetailsRsp{result=" + result + ", description=" + description + "}";
    }
}
