/*
 * Pairs a string status code with an IdServerBean holding a single string id; both stay null until
 * set.
 */
package com.duowan.live.http.bean;

/**
 * 服务器返回视频add回调处理
 *
 */
public class VideoAddServerBean {
    private String code;
    private IdServerBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public IdServerBean getData() {
        return data;
    }

    public void setData(IdServerBean data) {
        this.data = data;
    }

    /**
     * The id holder is static and package-private with a public no-argument constructor, so it can
     * be created without an outer instance.
     */
    static class IdServerBean {
        private String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public IdServerBean() {}
    }
}
