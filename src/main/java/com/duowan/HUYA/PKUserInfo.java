/*
 * Holds one PK participant as a JCE struct: a pid, nickname, avatar URL, score, popularity, and
 * two nested structs, a PresenterChannelInfo and an IxleVikUserContext. writeTo emits the fields
 * under tags 0 through 6, and readFrom reads them back in the same order. The two nested structs
 * are decoded through static templates that every instance shares. PKTeamInfo keeps its members as
 * a list of these.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class PKUserInfo extends JceStruct implements Cloneable {
    /**
     * Lazily created templates shared by every PKUserInfo. readFrom passes them to the stream as
     * the type for tags 5 and 4 respectively.
     */
    static IxleVikUserContext cache_tContext;
    static PresenterChannelInfo cache_tLiveInfo;
    /**
     * Wire tags follow the constructor, not the declaration order: lPid 0, sNickName 1, sAvatarUrl
     * 2, lScore 3, tLiveInfo 4, tContext 5, lPopularity 6.
     */
    public long lPid = 0;
    public long lPopularity = 0;
    public long lScore = 0;
    public IxleVikUserContext tContext = null;
    public PresenterChannelInfo tLiveInfo = null;
    public String sAvatarUrl = "";
    public String sNickName = "";

    /**
     * Passes each field's own initializer back through its setter, so a new user has zero numbers,
     * empty strings and null nested structs.
     */
    public PKUserInfo() {
        setLPid(this.lPid);
        setSNickName(this.sNickName);
        setSAvatarUrl(this.sAvatarUrl);
        setLScore(this.lScore);
        setTLiveInfo(this.tLiveInfo);
        setTContext(this.tContext);
        setLPopularity(this.lPopularity);
    }

    /**
     * The nested structs are stored by reference, so later changes the caller makes to them are
     * visible here.
     */
    public PKUserInfo(long pid, String nickName, String avatarUrl, long score, PresenterChannelInfo presenterChannelInfo, IxleVikUserContext ixleVikUserContext, long popularity) {
        setLPid(pid);
        setSNickName(nickName);
        setSAvatarUrl(avatarUrl);
        setLScore(score);
        setTLiveInfo(presenterChannelInfo);
        setTContext(ixleVikUserContext);
        setLPopularity(popularity);
    }

    public String className() {
        return "HUYA.PKUserInfo";
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException unused) {
            assert false;
            return null;
        }
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Comparing getClass means an instance of a subclass is never equal to an instance of this
        // class.
        if (other == null || getClass() != other.getClass()) {
            return false;
        }
        PKUserInfo pKUserInfo = (PKUserInfo) other;
        // All seven serialized fields must match; the nested structs are compared through
        // JceUtil.equals.
        if (JceUtil.equals(this.lPid, pKUserInfo.lPid) && JceUtil.equals(this.sNickName, pKUserInfo.sNickName) && JceUtil.equals(this.sAvatarUrl, pKUserInfo.sAvatarUrl) && JceUtil.equals(this.lScore, pKUserInfo.lScore) && JceUtil.equals(this.tLiveInfo, pKUserInfo.tLiveInfo) && JceUtil.equals(this.tContext, pKUserInfo.tContext) && JceUtil.equals(this.lPopularity, pKUserInfo.lPopularity)) {
            return true;
        }
        return false;
    }

    public String fullClassName() {
        return "com.duowan.HUYA.PKUserInfo";
    }

    public long getLPid() {
        return this.lPid;
    }

    public long getLPopularity() {
        return this.lPopularity;
    }

    public long getLScore() {
        return this.lScore;
    }

    public IxleVikUserContext getTContext() {
        return this.tContext;
    }

    public PresenterChannelInfo getTLiveInfo() {
        return this.tLiveInfo;
    }

    public String getSAvatarUrl() {
        return this.sAvatarUrl;
    }

    public String getSNickName() {
        return this.sNickName;
    }

    public int hashCode() {
        // Combines the seven field hashes in the same order equals checks them, so equal users
        // hash alike.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.lPid), JceUtil.hashCode(this.sNickName), JceUtil.hashCode(this.sAvatarUrl), JceUtil.hashCode(this.lScore), JceUtil.hashCode(this.tLiveInfo), JceUtil.hashCode(this.tContext), JceUtil.hashCode(this.lPopularity)});
    }

    public void readFrom(JceInputStream jceInputStream) {
        // Numeric reads fall back to the current value when the tag is absent, while the strings
        // come from readString.
        setLPid(jceInputStream.read(this.lPid, 0, false));
        setSNickName(jceInputStream.readString(1, false));
        setSAvatarUrl(jceInputStream.readString(2, false));
        setLScore(jceInputStream.read(this.lScore, 3, false));
        // The templates are created between the tag 3 and tag 4 reads, once per class, and are
        // then reused by every later decode.
        if (cache_tLiveInfo == null) {
            cache_tLiveInfo = new PresenterChannelInfo();
        }
        setTLiveInfo((PresenterChannelInfo) jceInputStream.read((JceStruct) cache_tLiveInfo, 4, false));
        if (cache_tContext == null) {
            cache_tContext = new IxleVikUserContext();
        }
        setTContext((IxleVikUserContext) jceInputStream.read((JceStruct) cache_tContext, 5, false));
        setLPopularity(jceInputStream.read(this.lPopularity, 6, false));
    }

    public void setLPid(long lPid) {
        this.lPid = lPid;
    }

    public void setLPopularity(long lPopularity) {
        this.lPopularity = lPopularity;
    }

    public void setLScore(long lScore) {
        this.lScore = lScore;
    }

    public void setTContext(IxleVikUserContext tContext) {
        this.tContext = tContext;
    }

    public void setTLiveInfo(PresenterChannelInfo tLiveInfo) {
        this.tLiveInfo = tLiveInfo;
    }

    public void setSAvatarUrl(String sAvatarUrl) {
        this.sAvatarUrl = sAvatarUrl;
    }

    public void setSNickName(String sNickName) {
        this.sNickName = sNickName;
    }

    /**
     * Null strings and null nested structs are skipped, while the three longs are always written.
     * For example, with both strings and both structs null, only tags 0, 3 and 6 are emitted.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.lPid, 0);
        String nickName = this.sNickName;
        if (nickName != null) {
            jceOutputStream.write(nickName, 1);
        }
        String avatarUrl = this.sAvatarUrl;
        if (avatarUrl != null) {
            jceOutputStream.write(avatarUrl, 2);
        }
        jceOutputStream.write(this.lScore, 3);
        PresenterChannelInfo presenterChannelInfo = this.tLiveInfo;
        if (presenterChannelInfo != null) {
            jceOutputStream.write((JceStruct) presenterChannelInfo, 4);
        }
        IxleVikUserContext ixleVikUserContext = this.tContext;
        if (ixleVikUserContext != null) {
            jceOutputStream.write((JceStruct) ixleVikUserContext, 5);
        }
        jceOutputStream.write(this.lPopularity, 6);
    }

    /**
     * Appends each field under its own name at the given nesting level, in tag order.
     */
    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.lPid, "lPid");
        jceDisplayer.display(this.sNickName, "sNickName");
        jceDisplayer.display(this.sAvatarUrl, "sAvatarUrl");
        jceDisplayer.display(this.lScore, "lScore");
        jceDisplayer.display((JceStruct) this.tLiveInfo, "tLiveInfo");
        jceDisplayer.display((JceStruct) this.tContext, "tContext");
        jceDisplayer.display(this.lPopularity, "lPopularity");
    }
}
