package com.duowan.live.http.bean;

import java.util.List;

/**
 * The game report that the app posts (JSON): who reports, and the games.
 */
public class GameReportClientBean {
    private long uid;
    private List<GameReportBean> items;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public List<GameReportBean> getItems() {
        return items;
    }

    public void setItems(List<GameReportBean> items) {
        this.items = items;
    }
}
