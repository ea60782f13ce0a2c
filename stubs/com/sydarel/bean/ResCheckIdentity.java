package com.sydarel.bean;

/**
 * Stand-in for the sign-in SDK's ResCheckIdentity answer (com.sydarel.bean, not served by any registry):
 * its header (result code and description).
 */
public class ResCheckIdentity {
    private ResponseHeander header;

    public ResCheckIdentity() {
    }

    public ResCheckIdentity(ResponseHeander header) {
        this.header = header;
    }

    public ResponseHeander getHeader() {
        return header;
    }

    public void setHeader(ResponseHeander header) {
        this.header = header;
    }
}
