package com.sydarel.bean;

/**
 * Stand-in for the sign-in SDK's answer header (com.sydarel.bean, not served by any registry):
 * the result code (0 success, -2 timeout) and its description.
 */
public class ResponseHeander {
    private int ret;
    private String description;

    public ResponseHeander() {
    }

    public ResponseHeander(int ret, String description) {
        this.ret = ret;
        this.description = description;
    }

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
