/*
 * Holds one recent inviter row: the anchor's uid, nick, avatar, room id and PC flag, a time taken
 * from the system clock when the object is built, and a status meant to hold one of the four int
 * constants below.
 */
package com.duowan.live.live.living.multilink;

/**
 * 最近列表
 */
public class RecentInviterData {
    public static final int ACCEPTED = 0;
    public static final int REJECTED = 1;
    public static final int LINKED = 2;
    public static final int CANCELLED = 3;

    public long uid;
    public String nick;
    public String avatar;
    public long roomId;
    public long time;
    public boolean isPc;

    public int status;

    public RecentInviterData(long uid, String nick,String avatar, long roomId, boolean isPc, int status) {
        this.uid = uid;
        this.nick = nick;
        this.avatar = avatar;
        this.roomId = roomId;
        this.time = System.currentTimeMillis();
        this.isPc = isPc;
        this.status = status;
    }
}
