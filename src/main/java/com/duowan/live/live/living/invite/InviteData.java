/*
 * Plain holder for one invite candidate: user id, nickname, avatar url, gift id and count, VIP and
 * noble levels, a custom text and a type. The adapter reads the uid, nickname, avatar, gift fields
 * and noble level to fill a row.
 */
package com.duowan.live.live.living.invite;

public class InviteData {
    /**
     * These type values are per-instance int fields rather than static constants, so reading them
     * needs an instance.
     */
    public int TYPE_VIP = 1;
    public int TYPE_RECENT = 2;
    public int TYPE_PROPS = 3;

    /**
     * Defaults to 0. InviteBaseAdapter.refresh keeps entries with uid 0 without checking the seat
     * state.
     */
    private long uid = 0;

    private String nickname;

    private String avatar;

    private int giftId  = 0;

    private int vipLv ;

    private String custom;

    private long giftCount = 0 ;

    private int type;

    private int nobleLevel;//贵族等级


    public long getUid() {
        return uid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getGiftId() {
        return giftId;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public long getGiftCount() {
        return giftCount;
    }

    public void setGiftCount(long giftCount) {
        this.giftCount = giftCount;
    }

    public String getCustom() {
        return custom;
    }

    public void setCustom(String custom) {
        this.custom = custom;
    }

    public int getVipLv() {
        return vipLv;
    }

    public void setVipLv(int vipLv) {
        this.vipLv = vipLv;
    }

    public int getNobleLevel() {
        return nobleLevel;
    }

    public void setNobleLevel(int nobleLevel) {
        this.nobleLevel = nobleLevel;
    }
}
