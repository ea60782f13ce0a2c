/*
 * Encodes the task-centre caller as JCE tags 0 to 6: uid, guid, token, user agent, cookie, token
 * type and device info. writeTo skips null strings, and readFrom reads the tags in the same order.
 * equals and hashCode both cover all seven fields, so two ids that differ only in token type or
 * device info are not equal.
 */
package com.duowan.TaskCenterBase;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * The caller's identity sent with task-centre requests.
 */
public class UserId extends JceStruct implements Cloneable {

    public long lUid = 0;
    public String sGuid = "";
    public String sToken = "";
    public String sHuYaUA = "";
    public String sCookie = "";
    public int iTokenType = 0;
    public String sDeviceInfo = "";

    public UserId() {
    }

    /**
     * Sets five of the seven fields. iTokenType stays 0 and sDeviceInfo stays "" until assigned
     * directly, since neither has a setter.
     */
    public UserId(long lUid, String sGuid, String sToken, String sHuYaUA, String sCookie) {
        this.lUid = lUid;
        this.sGuid = sGuid;
        this.sToken = sToken;
        this.sHuYaUA = sHuYaUA;
        this.sCookie = sCookie;
    }

    public String className() {
        return "TaskCenterBase.UserId";
    }

    public String fullClassName() {
        return "com.duowan.TaskCenterBase.UserId";
    }

    public long getLUid() {
        return lUid;
    }

    public void setLUid(long lUid) {
        this.lUid = lUid;
    }

    public String getSGuid() {
        return sGuid;
    }

    public void setSGuid(String sGuid) {
        this.sGuid = sGuid;
    }

    public String getSToken() {
        return sToken;
    }

    public void setSToken(String sToken) {
        this.sToken = sToken;
    }

    public String getSHuYaUA() {
        return sHuYaUA;
    }

    public void setSHuYaUA(String sHuYaUA) {
        this.sHuYaUA = sHuYaUA;
    }

    public String getSCookie() {
        return sCookie;
    }

    public void setSCookie(String sCookie) {
        this.sCookie = sCookie;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Requires an exact class match, so subclasses never compare equal to this class.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        UserId t = (UserId) o;
        return JceUtil.equals(lUid, t.lUid)
                && JceUtil.equals(sGuid, t.sGuid)
                && JceUtil.equals(sToken, t.sToken)
                && JceUtil.equals(sHuYaUA, t.sHuYaUA)
                && JceUtil.equals(sCookie, t.sCookie)
                && JceUtil.equals(iTokenType, t.iTokenType) && JceUtil.equals(sDeviceInfo, t.sDeviceInfo);
    }

    @Override
    public int hashCode() {
        // Takes one hash for each of the seven fields and combines them with Arrays.hashCode, in
        // the same field order as equals.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(lUid), JceUtil.hashCode(sGuid), JceUtil.hashCode(sToken), JceUtil.hashCode(sHuYaUA), JceUtil.hashCode(sCookie), JceUtil.hashCode(iTokenType), JceUtil.hashCode(sDeviceInfo)});
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            // Returns null rather than throwing when cloning is refused.
            return null;
        }
    }

    @Override
    public void writeTo(JceOutputStream os) {
        // The uid and token type are primitives and are always written. Each string is written
        // only when non-null, so a null field reaches the reader as a missing tag.
        os.write(lUid, 0);
        if (sGuid != null) {
            os.write(sGuid, 1);
        }
        if (sToken != null) {
            os.write(sToken, 2);
        }
        if (sHuYaUA != null) {
            os.write(sHuYaUA, 3);
        }
        if (sCookie != null) {
            os.write(sCookie, 4);
        }
        os.write(iTokenType, 5);
        if (sDeviceInfo != null) {
            os.write(sDeviceInfo, 6);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        // The long and the int pass their current values as defaults. The strings go through
        // readString with no default, so their "" initial values are not kept as fallbacks.
        lUid = is.read(lUid, 0, false);
        sGuid = is.readString(1, false);
        sToken = is.readString(2, false);
        sHuYaUA = is.readString(3, false);
        sCookie = is.readString(4, false);
        // A stream without tag 5 leaves iTokenType at its current value.
        iTokenType = is.read(iTokenType, 5, false);
        sDeviceInfo = is.readString(6, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer ds = new JceDisplayer(sb, level);
        ds.display(lUid, "lUid");
        ds.display(sGuid, "sGuid");
        ds.display(sToken, "sToken");
        ds.display(sHuYaUA, "sHuYaUA");
        ds.display(sCookie, "sCookie");
        ds.display(iTokenType, "iTokenType");
        ds.display(sDeviceInfo, "sDeviceInfo");
    }
}
