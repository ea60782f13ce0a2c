/*
 * Plain mutable holder for an anchor's profile: praise count, sex, fan count, nickname and avatar
 * URL. The values are filled in through the setters or the five-argument constructor.
 * AnchorDetailDialogFragment.setAnchorInfo reads them to fill its views.
 */
package com.duowan.live.live.living.anchorinfo;

public class AnchorInfo {
    private long    mFavorNum;  /* 头像点赞数 */
    private boolean isMale;     /*  性别 true为男性 false 为女 */
    private long    mFansNum;   /*  粉丝数 */
    private String  mNickName;  /* 昵称 */
    private String  mAvatar; /* 头像url */

    public long getFavorNum() {
        return mFavorNum;
    }

    public void setFavorNum(long mFavorNum) {
        this.mFavorNum = mFavorNum;
    }

    public boolean isMale() {
        return isMale;
    }

    public void setIsMale(boolean isMale) {
        this.isMale = isMale;
    }

    public long getFansNum() {
        return mFansNum;
    }

    public void setFansNum(long mFansNum) {
        this.mFansNum = mFansNum;
    }

    public String getNickName() {
        return mNickName;
    }

    public void setNickName(String mNickName) {
        this.mNickName = mNickName;
    }

    public String getAvatar() {
        return mAvatar;
    }

    public void setAvatar(String mAvatar) {
        this.mAvatar = mAvatar;
    }

    /**
     * Leaves both counts at 0, isMale false, and the nickname and avatar null.
     */
    public AnchorInfo() {

    }

    /**
     * The order is favorNum, isMale, fansNum, nickName, avatar; the two long counts are easy to
     * swap by mistake.
     */
    public AnchorInfo(long favorNum, boolean isMale, long fansNum, String nickName, String avatar) {
        this.mFavorNum = favorNum;
        this.isMale = isMale;
        this.mFansNum = fansNum;
        this.mNickName = nickName;
        this.mAvatar = avatar;
    }
}
