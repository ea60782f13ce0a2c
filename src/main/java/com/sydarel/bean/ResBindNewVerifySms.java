/*
 * Response data for a new-number SMS bind check, made of a response header and a masked mobile
 * number, with plain accessors.
 */
package com.sydarel.bean;

public class ResBindNewVerifySms {
    ResponseHeander header;
    String mobileMask;

    public ResponseHeander getHeader() {
        return header;
    }

    public String getMobileMask() {
        return mobileMask;
    }

    public void setHeader(ResponseHeander header) {
        this.header = header;
    }

    public void setMobileMask(String mobileMask) {
        this.mobileMask = mobileMask;
    }
}
