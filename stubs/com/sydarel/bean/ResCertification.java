package com.sydarel.bean;

/**
 * Stand-in for the sign-in SDK's ResCertification answer (com.sydarel.bean, not served by any registry):
 * its header (result code and description).
 */
public class ResCertification {
    private ResponseHeander header;

    public ResCertification() {
    }

    public ResCertification(ResponseHeander header) {
        this.header = header;
    }

    public ResponseHeander getHeader() {
        return header;
    }

    public void setHeader(ResponseHeander header) {
        this.header = header;
    }
}
