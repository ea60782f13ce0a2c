/*
 * Describes the sender of a message as a value object. Getters and setters expose six fields,
 * equals and hashCode compare them all, and clone copies them. writeTo and readFrom move the
 * fields to and from the JCE stream under tags 0 to 5 in declaration order, and display prints
 * them for debugging. The nested noble-level struct is decoded through a class-wide template that
 * readFrom creates once and then reuses.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * The sender of a message with its noble level.
 */
public class SenderInfo extends JceStruct implements Cloneable {

    /**
     * Static and lazily created in readFrom. It serves only as the type template for tag 5 and is
     * shared by every instance.
     */
    static NobleLevelInfo cache_tNobleLevelInfo;

    public long lUid = 0;
    public String sNickName = "";
    public String sAvatarUrl = "";
    public int iGender = 0;
    public int iNobleLevel = 0;
    public NobleLevelInfo tNobleLevelInfo = null;

    public SenderInfo() {
    }

    /**
     * Stores the given references as they are, so later changes to the passed NobleLevelInfo show
     * through this object.
     */
    public SenderInfo(long lUid, String sNickName, String sAvatarUrl, int iGender, int iNobleLevel, NobleLevelInfo tNobleLevelInfo) {
        this.lUid = lUid;
        this.sNickName = sNickName;
        this.sAvatarUrl = sAvatarUrl;
        this.iGender = iGender;
        this.iNobleLevel = iNobleLevel;
        this.tNobleLevelInfo = tNobleLevelInfo;
    }

    public String className() {
        return "HUYA.SenderInfo";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.SenderInfo";
    }

    public long getLUid() {
        return lUid;
    }

    public void setLUid(long lUid) {
        this.lUid = lUid;
    }

    public String getSNickName() {
        return sNickName;
    }

    public void setSNickName(String sNickName) {
        this.sNickName = sNickName;
    }

    public String getSAvatarUrl() {
        return sAvatarUrl;
    }

    public void setSAvatarUrl(String sAvatarUrl) {
        this.sAvatarUrl = sAvatarUrl;
    }

    public int getIGender() {
        return iGender;
    }

    public void setIGender(int iGender) {
        this.iGender = iGender;
    }

    public int getINobleLevel() {
        return iNobleLevel;
    }

    public void setINobleLevel(int iNobleLevel) {
        this.iNobleLevel = iNobleLevel;
    }

    public NobleLevelInfo getTNobleLevelInfo() {
        return tNobleLevelInfo;
    }

    public void setTNobleLevelInfo(NobleLevelInfo tNobleLevelInfo) {
        this.tNobleLevelInfo = tNobleLevelInfo;
    }

    /**
     * Two senders are equal when their exact classes match and all six fields match pairwise
     * through JceUtil.equals, so a subclass instance is never equal to a plain SenderInfo.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        SenderInfo t = (SenderInfo) o;
        return JceUtil.equals(lUid, t.lUid)
                && JceUtil.equals(sNickName, t.sNickName)
                && JceUtil.equals(sAvatarUrl, t.sAvatarUrl)
                && JceUtil.equals(iGender, t.iGender)
                && JceUtil.equals(iNobleLevel, t.iNobleLevel)
                && JceUtil.equals(tNobleLevelInfo, t.tNobleLevelInfo);
    }

    /**
     * Combines the per-field hashes over the same six fields equals compares, so equal senders
     * hash alike. The order of the array matters: reordering it changes the resulting hash values.
     */
    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(lUid), JceUtil.hashCode(sNickName), JceUtil.hashCode(sAvatarUrl), JceUtil.hashCode(iGender), JceUtil.hashCode(iNobleLevel), JceUtil.hashCode(tNobleLevelInfo)});
    }

    /**
     * Object.clone gives a shallow copy, so the new sender shares its strings and its
     * NobleLevelInfo with this one. The class implements Cloneable, so the catch branch only
     * satisfies the checked exception.
     */
    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override
    public void writeTo(JceOutputStream os) {
        // lUid, iGender and iNobleLevel are always written. The strings and the nested struct are
        // written only when non-null, so a null field reaches the receiver as a missing tag.
        os.write(lUid, 0);
        if (sNickName != null) {
            os.write(sNickName, 1);
        }
        if (sAvatarUrl != null) {
            os.write(sAvatarUrl, 2);
        }
        os.write(iGender, 3);
        os.write(iNobleLevel, 4);
        if (tNobleLevelInfo != null) {
            os.write(tNobleLevelInfo, 5);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        lUid = is.read(lUid, 0, false);
        // Strings are read by tag alone, with no current value passed in, unlike the primitive
        // reads around them.
        sNickName = is.readString(1, false);
        sAvatarUrl = is.readString(2, false);
        iGender = is.read(iGender, 3, false);
        iNobleLevel = is.read(iNobleLevel, 4, false);
        if (cache_tNobleLevelInfo == null) {
            cache_tNobleLevelInfo = new NobleLevelInfo();
        }
        // The cast to JceStruct selects the struct overload of read. The result, not the template,
        // is what gets stored in the field.
        tNobleLevelInfo = (NobleLevelInfo) is.read((JceStruct) cache_tNobleLevelInfo, 5, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer ds = new JceDisplayer(sb, level);
        ds.display(lUid, "lUid");
        ds.display(sNickName, "sNickName");
        ds.display(sAvatarUrl, "sAvatarUrl");
        ds.display(iGender, "iGender");
        ds.display(iNobleLevel, "iNobleLevel");
        ds.display(tNobleLevelInfo, "tNobleLevelInfo");
    }
}
