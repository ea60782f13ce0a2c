/*
 * Names one video by id for deletion, together with the uid of the user asking; both start null.
 */
package com.duowan.live.http.bean;

/**
 * 客户端请求删除视频
 */
public class VideoDelClientBean {
    private String id;
    private String uid;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
