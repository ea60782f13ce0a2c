/*
 * Pairs a string status code with the UploadKeyBean that carries the upload authorisation items;
 * data stays null until set.
 */
package com.duowan.live.http.bean;

/**
 * 服务器返回的上传授权参数
 *
 */
public class UploadKeyServerBean {
    private String code;
    private UploadKeyBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public UploadKeyBean getData() {
        return data;
    }

    public void setData(UploadKeyBean data) {
        this.data = data;
    }

}
