package com.sydarel.bean;

/**
 * Stand-in for the sign-in SDK's ResGameAddGuardian answer (com.sydarel.bean, not served by any registry):
 * its header (result code and description).
 */
public class ResGameAddGuardian {
    private ResponseHeander header;

    public ResGameAddGuardian() {
    }

    public ResGameAddGuardian(ResponseHeander header) {
        this.header = header;
    }

    public ResponseHeander getHeader() {
        return header;
    }

    public void setHeader(ResponseHeander header) {
        this.header = header;
    }
}
