/*
 * Mutable pair of a user id and a score; the no-argument constructor leaves both at zero.
 */
package com.duowan.live.one.module.anchor;

/**
 * 类名含义：封装排行榜上的用户信息
 */
public class PresentInfo {
    public long uid;
    public long score;

    public PresentInfo() {
    }

    public PresentInfo(long uid, long score) {
        this.uid = uid;
        this.score = score;
    }
}
