/*
 * Holds one presenter's id, nick name, avatar url, room id and source type, encoded as tags 0 to 4
 * in declaration order. The full constructor and the getter and setter pairs fill and expose the
 * fields. equals and hashCode both cover all five fields, which keeps them consistent. writeTo,
 * readFrom and display walk the fields in the same tag order.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * A presenter found by search or in the online list.
 */
public class SSPresenterInfo extends JceStruct implements Cloneable {

    public long lPresenterId = 0;
    public String sNickName = "";
    public String sAvatarUrl = "";
    public int iRoomId = 0;
    public int iSourceType = 0;

    public SSPresenterInfo() {
    }

    /**
     * Stores the arguments as given, null strings included; writeTo later leaves such strings out.
     */
    public SSPresenterInfo(long lPresenterId, String sNickName, String sAvatarUrl, int iRoomId, int iSourceType) {
        this.lPresenterId = lPresenterId;
        this.sNickName = sNickName;
        this.sAvatarUrl = sAvatarUrl;
        this.iRoomId = iRoomId;
        this.iSourceType = iSourceType;
    }

    public String className() {
        return "HUYA.SSPresenterInfo";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.SSPresenterInfo";
    }

    public long getLPresenterId() {
        return lPresenterId;
    }

    public void setLPresenterId(long lPresenterId) {
        this.lPresenterId = lPresenterId;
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

    public int getIRoomId() {
        return iRoomId;
    }

    public void setIRoomId(int iRoomId) {
        this.iRoomId = iRoomId;
    }

    public int getISourceType() {
        return iSourceType;
    }

    public void setISourceType(int iSourceType) {
        this.iSourceType = iSourceType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The exact class is required, so a subclass instance never compares equal.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        SSPresenterInfo t = (SSPresenterInfo) o;
        // All five fields must match; the strings are compared through JceUtil.equals, just like
        // the numbers.
        return JceUtil.equals(lPresenterId, t.lPresenterId)
                && JceUtil.equals(sNickName, t.sNickName)
                && JceUtil.equals(sAvatarUrl, t.sAvatarUrl)
                && JceUtil.equals(iRoomId, t.iRoomId)
                && JceUtil.equals(iSourceType, t.iSourceType);
    }

    @Override
    public int hashCode() {
        // The five field hashes are folded by Arrays.hashCode in declaration order, so reordering
        // the array would change every hash.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(lPresenterId), JceUtil.hashCode(sNickName), JceUtil.hashCode(sAvatarUrl), JceUtil.hashCode(iRoomId), JceUtil.hashCode(iSourceType)});
    }

    @Override
    public Object clone() {
        try {
            // The copy is shallow: the clone refers to the same String objects. Strings cannot
            // change, so reassigning a field on one object does not affect the other.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(lPresenterId, 0);
        // A null string is not written, which leaves tag 1 or 2 out of the output; the three
        // numbers are always written.
        if (sNickName != null) {
            os.write(sNickName, 1);
        }
        if (sAvatarUrl != null) {
            os.write(sAvatarUrl, 2);
        }
        os.write(iRoomId, 3);
        os.write(iSourceType, 4);
    }

    @Override
    public void readFrom(JceInputStream is) {
        lPresenterId = is.read(lPresenterId, 0, false);
        // Strings are read with no fallback value, while the number reads pass the current value
        // as the default for a missing tag.
        sNickName = is.readString(1, false);
        sAvatarUrl = is.readString(2, false);
        iRoomId = is.read(iRoomId, 3, false);
        iSourceType = is.read(iSourceType, 4, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer ds = new JceDisplayer(sb, level);
        ds.display(lPresenterId, "lPresenterId");
        ds.display(sNickName, "sNickName");
        ds.display(sAvatarUrl, "sAvatarUrl");
        ds.display(iRoomId, "iRoomId");
        ds.display(iSourceType, "iSourceType");
    }
}
