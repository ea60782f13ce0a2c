package com.duowan.live.live.living.multilink;

/**
 * 最近列表
 */
public class RecentData {
    public long uid;
    public String nick;
    public String avatar;
    public long roomId;
    public long time;
    public boolean isPc;
    /**
     * The anchor's UA and client type for a link invite; the link states hold neither, so a row
     * keeps "" and 0 until a search finds them.
     */
    public String ua = "";
    public int clientType = 0;

    public RecentData(long uid, String nick,String avatar, long roomId, boolean isPc) {
        this.uid = uid;
        this.nick = nick;
        this.avatar = avatar;
        this.roomId = roomId;
        // time is stamped with wall-clock milliseconds at creation, not passed in.
        this.time = System.currentTimeMillis();
        this.isPc = isPc;
    }
}
