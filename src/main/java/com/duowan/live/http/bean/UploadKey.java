/*
 * Holds one pair of strings, authkey and method, as an element of UploadKeyBean's item list.
 */
package com.duowan.live.http.bean;

public class UploadKey {
    private String authkey;
    private String method;

    public String getAuthkey() {
        return authkey;
    }

    public void setAuthkey(String authkey) {
        this.authkey = authkey;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }
}
