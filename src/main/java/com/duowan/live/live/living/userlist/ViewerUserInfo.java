/*
 * Holds one viewer's uid, avatar, nickname and noble level. It can be built empty, from fields, or
 * from a com.duowan.HUYA.ViewerUserInfo, in which case the noble level is set to 0. Equality and
 * hashing depend on uid alone, while natural ordering depends on noble level alone.
 */
package com.duowan.live.live.living.userlist;

public class ViewerUserInfo implements Comparable<ViewerUserInfo> {
    private long uid;
    private String avatar;
    private String nick;
    /**
     * 贵族等级
     */
    private int mNobleLevel;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public int getNobleLevel() {
        return mNobleLevel;
    }

    public void setNobleLevel(int nobleLevel) {
        mNobleLevel = nobleLevel;
    }

    public ViewerUserInfo() {
    }

    public ViewerUserInfo(long uid, String avatar, String nick) {
        this(uid, avatar, nick, 0);
    }

    public ViewerUserInfo(long uid, String avatar, String nick, int nobleLevel) {
        this.uid = uid;
        this.avatar = avatar;
        this.nick = nick;
        mNobleLevel = nobleLevel;
    }

    public ViewerUserInfo(com.duowan.HUYA.ViewerUserInfo viewerUserInfo) {
        uid = viewerUserInfo.lUid;
        avatar = viewerUserInfo.sAvatar;
        nick = viewerUserInfo.sNick;
        mNobleLevel = 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ViewerUserInfo that = (ViewerUserInfo) o;
        // A uid of 0 never equals another instance. Two distinct objects that both have uid 0
        // therefore differ, even though their hash codes match.
        return uid != 0 ? uid == that.uid : false;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit uid into an int by XORing its high and low halves, the same scheme
        // Long.hashCode uses.
        return (int) (uid ^ (uid >>> 32));
    }

    @Override
    public int compareTo(ViewerUserInfo o) {
        // Orders ascending by noble level only, so sorting puts level 0 first, and two users of
        // equal level compare as 0 whatever their uids.
        return Integer.valueOf(mNobleLevel).compareTo(o.mNobleLevel);
    }
}
