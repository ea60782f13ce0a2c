/*
 * Describes one seat, with its holder, lock, mute, speaking and level values held as public fields
 * and mirrored by getters and setters. A uid of 0 marks the seat as empty, and beSeated and
 * isLinking both test only that. clone returns a field-by-field copy, and subclasses inherit it.
 */
package com.duowan.live.one.module.live.model;

public class SeatState implements Cloneable {
    public int iPos = 0; // 麦位位置
    public int iVip = 0; // vip等级
    public boolean iLocked = false; // 是否锁定
    public long lUid = 0; // 麦位上的人的uid，为0时该麦位为空
    public long lYYId = 0; // 麦位上的人YYId
    public int iProtectedTime = 0; // 保护剩余时间
    public int iInvite = 0;
    public boolean iSpeaking = false; // 麦位是否正在说话
    public String sNick = ""; // 昵称
    public String sIcon = ""; // 头像
    public boolean isMute = false; // 是否禁言

    public int iNobleLevel = 0; // 贵族等级


    public SeatState() {

    }

    /**
     * Sets every field except lYYId, which stays 0 until setLYYId is called.
     */
    public SeatState(int iPos, int iVip, boolean iLocked, long lUid, int iProtectedTime, int iInvite, boolean iSpeaking, String sNick, String sIcon, boolean iMute, int iNobleLevel) {
        setIPos(iPos);
        setIVip(iVip);
        setILocked(iLocked);
        setLUid(lUid);
        setIProtectedTime(iProtectedTime);
        setIInvite(iInvite);
        setISpeaking(iSpeaking);
        setSNick(sNick);
        setSIcon(sIcon);
        setIMute(iMute);
        setNobleLevel(iNobleLevel);
    }

    public int getIPos() {
        return iPos;
    }

    public void setIPos(int iPos) {
        this.iPos = iPos;
    }

    public int getIVip() {
        return iVip;
    }

    public void setIVip(int iVip) {
        this.iVip = iVip;
    }

    public boolean getILocked() {
        return iLocked;
    }

    public void setILocked(boolean iLocked) {
        this.iLocked = iLocked;
    }

    public long getLUid() {
        return lUid;
    }

    public void setLUid(long lUid) {
        this.lUid = lUid;
    }

    public long getLYYId() {
        return lYYId;
    }

    public void setLYYId(long lYYId) {
        this.lYYId = lYYId;
    }

    public int getIProtectedTime() {
        return iProtectedTime;
    }

    public void setIProtectedTime(int iProtectedTime) {
        this.iProtectedTime = iProtectedTime;
    }

    public int getIInvite() {
        return iInvite;
    }

    public void setIInvite(int iInvite) {
        this.iInvite = iInvite;
    }

    public boolean getISpeaking() {
        return iSpeaking;
    }

    public void setISpeaking(boolean iSpeaking) {
        this.iSpeaking = iSpeaking;
    }

    public String getSNick() {
        return sNick;
    }

    public void setSNick(String sNick) {
        this.sNick = sNick;
    }

    public String getSIcon() {
        return sIcon;
    }

    public void setSIcon(String sIcon) {
        this.sIcon = sIcon;
    }

    public boolean getIMute() {
        return isMute;
    }

    public void setIMute(boolean iMute) {
        isMute = iMute;
    }

    /**
     * True for any non-zero uid, negative values included.
     */
    public boolean beSeated() {
        return lUid != 0;
    }

    /**
     * Same test as beSeated here, but VideoSeatState overrides it to check its own state instead,
     * so a call through a SeatState reference may get either meaning.
     */
    public boolean isLinking() {
        return lUid != 0;
    }

    public void setNobleLevel(int iNobleLevel) {
        this.iNobleLevel = iNobleLevel;
    }

    public int getNobleLevel() {
        return this.iNobleLevel;
    }

    @Override
    public Object clone() {
        SeatState o = null;
        try {
            // Object.clone copies fields shallowly, so a subclass's reference fields, such as a
            // map, end up shared between the original and the copy; Strings are shared too but are
            // immutable.
            o = (SeatState) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }

}
