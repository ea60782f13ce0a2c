/*
 * Carries a notice about an invitee in a PK invitation: a type code, the other party's PID, the
 * invitee's nickname and the channel tid and sid. It serializes these with JCE tags 0 to 4.
 * writeTo and readFrom must agree on the same tag for each field, equals compares all five fields,
 * and display prints them in tag order.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class PKInviteeNotice extends JceStruct implements Cloneable {
    public String className() {
        return "HUYA.PKInviteeNotice";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.PKInviteeNotice";
    }

    /**
     * The setters re-store the field defaults, so a new notice has type 0, zero ids and an empty
     * nickname rather than null.
     */
    public PKInviteeNotice() {
          setIType(iType);
          setLPid(lPid);
          setSNickName(sNickName);
          setLTid(lTid);
          setLSid(lSid);
    }

    /**
     * sNickName may be passed as null, in which case writeTo omits tag 2 instead of writing it.
     */
    public PKInviteeNotice(int iType, long lPid, String sNickName, long lTid, long lSid) {
          setIType(iType);
          setLPid(lPid);
          setSNickName(sNickName);
          setLTid(lTid);
          setLSid(lSid);
    }

    public int getIType() {
        return iType;
    }
    public void setIType(int iType) {
        this.iType = iType;
    }

    public long getLPid() {
        return lPid;
    }
    public void setLPid(long lPid) {
        this.lPid = lPid;
    }

    public String getSNickName() {
        return sNickName;
    }
    public void setSNickName(String sNickName) {
        this.sNickName = sNickName;
    }

    public long getLTid() {
        return lTid;
    }
    public void setLTid(long lTid) {
        this.lTid = lTid;
    }

    public long getLSid() {
        return lSid;
    }
    public void setLSid(long lSid) {
        this.lSid = lSid;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PKInviteeNotice t = (PKInviteeNotice) o;
        // All five fields, the nickname included, must match for two notices to be equal.
        return (JceUtil.equals(iType, t.iType)
                && JceUtil.equals(lPid, t.lPid)
                && JceUtil.equals(sNickName, t.sNickName)
                && JceUtil.equals(lTid, t.lTid)
                && JceUtil.equals(lSid, t.lSid)
        );

    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    public Object clone() {
        Object o = null;
        try {
            o =  super.clone();
        } catch (CloneNotSupportedException e) {
            assert (false);
        }
        return o;
    }

    /**
     * The numeric fields are always written, zero included, and only the nickname is conditional.
     */
    public void writeTo(JceOutputStream _os) {
           _os.write(iType, 0);
           _os.write(lPid, 1);
        // Skipping a null nickname keeps tag 2 out of the stream, so a reader sees it as absent.
        if (null != sNickName) {
           _os.write(sNickName, 2);
        }
           _os.write(lTid, 3);
           _os.write(lSid, 4);
    }

     static int cache_iType = 0;
    public void readFrom(JceInputStream _is) {
           // Numeric reads pass the current value as the fallback with required set to false, so
           // absent tags keep whatever the fields held before.
           setIType(_is.read(iType, 0, false));
           setLPid(_is.read(lPid, 1, false));
           // The nickname is read with readString, which takes no current value, so the field is
           // set from whatever that call returns for tag 2.
           setSNickName(_is.readString(2, false));
           setLTid(_is.read(lTid, 3, false));
           setLSid(_is.read(lSid, 4, false));
    }

    /**
     * Appends each field with its label at indentation _level, following tag order 0 to 4.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
              _ds.display(iType, "iType");
              _ds.display(lPid, "lPid");
              _ds.display(sNickName, "sNickName");
              _ds.display(lTid, "lTid");
              _ds.display(lSid, "lSid");
    }

    public int iType = 0; // 0同意 1拒绝 2对方正在PK中
    public long lPid = 0L; // 对方PID
    public String sNickName = ""; // 被邀请者的昵称
    public long lTid = 0L; // 被邀请者的所在频道tid
    public long lSid = 0L; // 被邀请者的所在频道sid
}
