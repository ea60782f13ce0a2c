package com.dallevex.component.user.api.data;

/**
 * One user as the rank, supervisor and voice-chat lists show it: ids, nick name, avatar, levels,
 * and an extra object that each list reads back in its own way (a rank item, a WeekRankExtra, or
 * "add" for a search result).
 */
public class UserInfo {

    public enum Gender {
        Male, Female
    }

    public long uid;
    public long yy;
    public String huyaId;
    public String nickname;
    public String portrait;
    public int nobleLevel;
    public int userLevel;
    public Object extra;

    public UserInfo() {
    }

    public UserInfo(long uid, String portrait, String nickname) {
        this.uid = uid;
        this.portrait = portrait;
        this.nickname = nickname;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }
}
