/*
 * JCE struct describing a user across tags 0 to 9: uid, nickname, avatar URL, gender, birthday,
 * subscribed count, level, sign, location and sHuyaId. The three-argument constructor fills only
 * the first three fields and leaves the rest at 0 or empty text. writeTo and readFrom walk the ten
 * tags in the same order, skipping null strings on write, and equals compares all ten fields
 * through JceUtil.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * A user's uid, nick name and avatar.
 */
public class UserBase extends JceStruct implements Cloneable {

    public long lUid = 0;
    public String sNickName = "";
    public String sAvatarUrl = "";
    public int iGender = 0;
    public int iBirthday = 0;
    public int iSubscribedCount = 0;
    public int iUserLevel = 0;
    public String sSign = "";
    public String sLocation = "";
    public String sHuyaId = "";

    public UserBase() {
    }

    /**
     * Sets only uid, nickname and avatar. Gender, birthday and the other fields keep 0 or "", and
     * writeTo still sends those as tags 3 to 9.
     */
    public UserBase(long lUid, String sNickName, String sAvatarUrl) {
        this.lUid = lUid;
        this.sNickName = sNickName;
        this.sAvatarUrl = sAvatarUrl;
    }

    public String className() {
        return "HUYA.UserBase";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.UserBase";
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

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        UserBase t = (UserBase) o;
        // Compares field by field in tag order and stops at the first difference, so any one
        // differing field makes two users unequal.
        return JceUtil.equals(lUid, t.lUid)
                && JceUtil.equals(sNickName, t.sNickName)
                && JceUtil.equals(sAvatarUrl, t.sAvatarUrl)
                && JceUtil.equals(iGender, t.iGender)
                && JceUtil.equals(iBirthday, t.iBirthday)
                && JceUtil.equals(iSubscribedCount, t.iSubscribedCount)
                && JceUtil.equals(iUserLevel, t.iUserLevel)
                && JceUtil.equals(sSign, t.sSign)
                && JceUtil.equals(sLocation, t.sLocation)
                && JceUtil.equals(sHuyaId, t.sHuyaId);
    }

    @Override
    public int hashCode() {
        // Combines the per-field hashes as an int array into one value, so users that are equal
        // produce the same hash.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(lUid), JceUtil.hashCode(sNickName), JceUtil.hashCode(sAvatarUrl),
                JceUtil.hashCode(iGender), JceUtil.hashCode(iBirthday), JceUtil.hashCode(iSubscribedCount), JceUtil.hashCode(iUserLevel),
                JceUtil.hashCode(sSign), JceUtil.hashCode(sLocation)});
    }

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
        // lUid and the four ints are always written, while each string tag is written only when
        // non-null, so a null string arrives as an absent tag.
        os.write(lUid, 0);
        if (sNickName != null) {
            os.write(sNickName, 1);
        }
        if (sAvatarUrl != null) {
            os.write(sAvatarUrl, 2);
        }
        os.write(iGender, 3);
        os.write(iBirthday, 4);
        os.write(iSubscribedCount, 5);
        os.write(iUserLevel, 6);
        if (sSign != null) {
            os.write(sSign, 7);
        }
        if (sLocation != null) {
            os.write(sLocation, 8);
        }
        if (sHuyaId != null) {
            os.write(sHuyaId, 9);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        // Primitives are read with their current value as default, while strings are replaced by
        // readString's result. Reading into a reused object therefore keeps old numbers for absent
        // tags, but overwrites every string field.
        lUid = is.read(lUid, 0, false);
        sNickName = is.readString(1, false);
        sAvatarUrl = is.readString(2, false);
        iGender = is.read(iGender, 3, false);
        iBirthday = is.read(iBirthday, 4, false);
        iSubscribedCount = is.read(iSubscribedCount, 5, false);
        iUserLevel = is.read(iUserLevel, 6, false);
        sSign = is.readString(7, false);
        sLocation = is.readString(8, false);
        sHuyaId = is.readString(9, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        // Lists all ten fields by name in tag order at the given indent level.
        JceDisplayer ds = new JceDisplayer(sb, level);
        ds.display(lUid, "lUid");
        ds.display(sNickName, "sNickName");
        ds.display(sAvatarUrl, "sAvatarUrl");
        ds.display(iGender, "iGender");
        ds.display(iBirthday, "iBirthday");
        ds.display(iSubscribedCount, "iSubscribedCount");
        ds.display(iUserLevel, "iUserLevel");
        ds.display(sSign, "sSign");
        ds.display(sLocation, "sLocation");
        ds.display(sHuyaId, "sHuyaId");
    }
}
