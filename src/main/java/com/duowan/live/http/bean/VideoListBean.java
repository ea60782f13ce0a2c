/*
 * One page of the server's video list: its videos, in VideoAddClientBean form, and the total page
 * count, which is a string callers must parse.
 */
package com.duowan.live.http.bean;

import java.util.List;

/**
 * 服务器返回视频列表的一页: 视频和总页数
 */
public class VideoListBean {
    private List<VideoAddClientBean> items;
    private String totalpage;

    public List<VideoAddClientBean> getItems() {
        return items;
    }

    public void setItems(List<VideoAddClientBean> items) {
        this.items = items;
    }

    public String getTotalpage() {
        return totalpage;
    }

    public void setTotalpage(String totalpage) {
        this.totalpage = totalpage;
    }
}
