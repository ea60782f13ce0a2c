/*
 * Holds the int code of a game report reply; setCode unboxes its Integer, so null throws
 * NullPointerException.
 */
package com.duowan.live.http.bean;

/**
 * 游戏信息上报接口返回
 */
public class GameReportServerBean {
    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

}
