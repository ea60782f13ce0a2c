package com.duowan.live.push;

/**
 * A push message body as the push service delivers it (JSON, read with Gson): its type, text, action, title and
 * trace id.
 */
public class PushEntity {
    private int type;
    private String alert;
    private String action;
    private String title;
    private String traceid;

    public int getType() {
        return type;
    }

    public String getAlert() {
        return alert;
    }

    public String getAction() {
        return action;
    }

    public String getTitle() {
        return title;
    }

    public String getTraceid() {
        return traceid;
    }
}
