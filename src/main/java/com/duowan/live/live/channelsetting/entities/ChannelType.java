/*
 * Channel category entry built from a ZhuShouGameNameInfo by channelTypeConvert, which copies
 * every field through private setters. Afterward, only the checked flag, login status and tips can
 * be changed. isAllowCheck and isLogin read iType and iLoginStatus, where 1 means true. Equality
 * compares the game id alone.
 */
package com.duowan.live.live.channelsetting.entities;

import com.duowan.HUYA.ZhuShouGameNameInfo;

public class ChannelType {
    private int iGameId = 0;
    private String sChineseName = "";
    private int iScreenType = 0;
    /**
     * Selection state kept locally; it is not filled from the server record and starts false.
     */
    private boolean isChecked = false;
    private String sGameDesc = "";

    private int iActionType = 0;
    private String sActionUrl = "";
    private String sCallType = "";

    /**
     * These two fields are public as well as having setters, so code can change them directly.
     */
    public int iLoginStatus = 0;
    public int iTips = 0;
    private int iType = 0;

    public int getiGameId() {
        return iGameId;
    }

    private void setiGameId(int iGameId) {
        this.iGameId = iGameId;
    }

    public String getsChineseName() {
        return sChineseName;
    }

    private void setsChineseName(String sChineseName) {
        this.sChineseName = sChineseName;
    }

    public int getiScreenType() {
        return iScreenType;
    }

    private void setiScreenType(int iScreenType) {
        this.iScreenType = iScreenType;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public String getSGameDesc() {
        return sGameDesc;
    }

    private void setSGameDesc(String sGameDesc) {
        this.sGameDesc = sGameDesc;
    }

    public int getIActionType() {
        return iActionType;
    }

    private void setIActionType(int iActionType) {
        this.iActionType = iActionType;
    }

    public String getSActionUrl() {
        return sActionUrl;
    }

    private void setSActionUrl(String sActionUrl) {
        this.sActionUrl = sActionUrl;
    }

    public String getSCallType() {
        return sCallType;
    }

    private void setSCallType(String sCallType) {
        this.sCallType = sCallType;
    }

    public int getILoginStatus() {
        return iLoginStatus;
    }

    public void setILoginStatus(int iLoginStatus) {
        this.iLoginStatus = iLoginStatus;
    }

    public int getITips() {
        return iTips;
    }

    public void setITips(int iTips) {
        this.iTips = iTips;
    }

    public int getIType() {
        return iType;
    }

    private void setIType(int iType) {
        this.iType = iType;
    }

    /**
     * For example, iType 1 gives true, while 0 or 2 give false.
     */
    public boolean isAllowCheck() {
        return getIType() == 1;
    }

    public boolean isLogin() {
        return getILoginStatus() == 1;
    }

    /**
     * The argument must be non-null. Each getter's result replaces the default directly, so a null
     * string from the record would replace the empty-string default.
     */
    public static ChannelType channelTypeConvert(ZhuShouGameNameInfo zhuShouGameNameInfo) {
        ChannelType channelType = new ChannelType();
        channelType.setiGameId(zhuShouGameNameInfo.getIGameId());
        channelType.setiScreenType(zhuShouGameNameInfo.getIScreenType());
        channelType.setsChineseName(zhuShouGameNameInfo.getSTitle());
        channelType.setSGameDesc(zhuShouGameNameInfo.getSDesc());
        channelType.setIActionType(zhuShouGameNameInfo.getIActionType());
        channelType.setSActionUrl(zhuShouGameNameInfo.getSActionUrl());
        channelType.setSCallType(zhuShouGameNameInfo.getSCallType());
        channelType.setILoginStatus(zhuShouGameNameInfo.getILoginStatus());
        channelType.setITips(zhuShouGameNameInfo.getITips());
        channelType.setIType(zhuShouGameNameInfo.getIType());
        return channelType;
    }

    /**
     * Only iGameId is compared, so two entries with the same id but different names or check
     * states count as equal. For example, a list lookup finds whichever entry shares the id.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof ChannelType)) {
            return false;
        }
        ChannelType channelType = (ChannelType) obj;
        return channelType.getiGameId() == getiGameId();
    }
}
