/*
 * Pairs a string status code with a VideoListBean payload; both fields stay null until their
 * setters run.
 */
package com.duowan.live.http.bean;

/**
 * 服务器返回视频列表
 *
 */
public class VideoListServerBean {
    private String code;
    private VideoListBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public VideoListBean getData() {
        return data;
    }

    public void setData(VideoListBean data) {
        this.data = data;
    }

}
