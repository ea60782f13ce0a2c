/*
 * Carries the invitee's reply back to the inviter: a result type, the invitee's id, nickname and
 * channel tid and sid, plus an optional nested PKInvitationLimitErr. writeTo emits tags 0 to 5,
 * skipping the nickname and the nested struct when they are null. readFrom reads the same tags and
 * uses a static template instance to decode the nested struct. equals compares all six fields, so
 * the nested limit error takes part in equality.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

/**
 * @brief 被邀请者，对邀请者的回复
 */
public final class PKInviterRsp extends JceStruct implements Cloneable {
    public String className() {
        return "HUYA.PKInviterRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.PKInviterRsp";
    }

    /**
     * tLimitErr starts as null, so a default reply carries no limit details and writes no tag 5.
     */
    public PKInviterRsp() {
          setIType(iType);
          setLImid(lImid);
          setSNickName(sNickName);
          setLTid(lTid);
          setLSid(lSid);
          setTLimitErr(tLimitErr);
    }

    /**
     * Fields are stored as given, and nothing here ties tLimitErr to iType, so keeping the two
     * consistent is up to the caller.
     */
    public PKInviterRsp(int iType, long lImid, String sNickName, long lTid, long lSid, PKInvitationLimitErr tLimitErr) {
          setIType(iType);
          setLImid(lImid);
          setSNickName(sNickName);
          setLTid(lTid);
          setLSid(lSid);
          setTLimitErr(tLimitErr);
    }

    /**
     * @brief 0 同意 1 拒绝 2 等待超时 3 限制错误 4 对方正在PK中
     * @return int
     * @see int
     */
    public int getIType() {
        return iType;
    }
    /**
     * @see int
     * @param iType
     */
    public void setIType(int iType) {
        this.iType = iType;
    }

    /**
     * @brief 被邀请者UID 如拒绝则为空
     * @return long
     * @see long
     */
    public long getLImid() {
        return lImid;
    }
    /**
     * @see long
     * @param lImid
     */
    public void setLImid(long lImid) {
        this.lImid = lImid;
    }

    /**
     * @brief 被邀请者昵称
     * @return String
     * @see String
     */
    public String getSNickName() {
        return sNickName;
    }
    /**
     * @see String
     * @param sNickName
     */
    public void setSNickName(String sNickName) {
        this.sNickName = sNickName;
    }

    /**
     * @brief 被邀请者的所在频道tid
     * @return long
     * @see long
     */
    public long getLTid() {
        return lTid;
    }
    /**
     * @see long
     * @param lTid
     */
    public void setLTid(long lTid) {
        this.lTid = lTid;
    }

    /**
     * @brief 被邀请者的所在频道sid
     * @return long
     * @see long
     */
    public long getLSid() {
        return lSid;
    }
    /**
     * @see long
     * @param lSid
     */
    public void setLSid(long lSid) {
        this.lSid = lSid;
    }

    /**
     * @brief 限制错误，iType=3时有效
     * @return PKInvitationLimitErr
     * @see PKInvitationLimitErr
     */
    public PKInvitationLimitErr getTLimitErr() {
        return tLimitErr;
    }
    /**
     * @see PKInvitationLimitErr
     * @param tLimitErr
     */
    public void setTLimitErr(PKInvitationLimitErr tLimitErr) {
        // Stores the reference itself, so later changes to the passed struct show through this
        // reply.
        this.tLimitErr = tLimitErr;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PKInviterRsp t = (PKInviterRsp) o;
        // Equality needs the nested limit error to match as well as the five flat fields.
        return (JceUtil.equals(iType, t.iType)
                && JceUtil.equals(lImid, t.lImid)
                && JceUtil.equals(sNickName, t.sNickName)
                && JceUtil.equals(lTid, t.lTid)
                && JceUtil.equals(lSid, t.lSid)
                && JceUtil.equals(tLimitErr, t.tLimitErr)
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
     * Fields go into the stream in tag order 0 to 5, and the four numeric fields are always
     * present.
     */
    public void writeTo(JceOutputStream _os) {
           _os.write(iType, 0);
           _os.write(lImid, 1);
        if (null != sNickName) {
           _os.write(sNickName, 2);
        }
           _os.write(lTid, 3);
           _os.write(lSid, 4);
        // A null limit error is left out entirely, so a reader finds tag 5 absent.
        if (null != tLimitErr) {
           _os.write(tLimitErr, 5);
        }
    }

     /**
      * Shared by every instance and created once, on the first readFrom. It only tells the decoder
      * what struct type tag 5 holds.
      */
     static PKInvitationLimitErr cache_tLimitErr = null;
    public void readFrom(JceInputStream _is) {
           // Numeric reads fall back to the current field values when their tags are missing,
           // because required is false.
           setIType(_is.read(iType, 0, false));
           setLImid(_is.read(lImid, 1, false));
           setSNickName(_is.readString(2, false));
           setLTid(_is.read(lTid, 3, false));
           setLSid(_is.read(lSid, 4, false));
        // Lazy creation means no PKInvitationLimitErr template is built until a reply is first
        // decoded.
        if (null == cache_tLimitErr) {
            cache_tLimitErr = new PKInvitationLimitErr();
        }
           // The cast restores PKInvitationLimitErr, because the struct read returns the general
           // JceStruct type.
           setTLimitErr((PKInvitationLimitErr) _is.read(cache_tLimitErr, 5, false));
    }

    /**
     * Appends all six fields with their labels, the nested limit error last, at indentation
     * _level.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
              _ds.display(iType, "iType");
              _ds.display(lImid, "lImid");
              _ds.display(sNickName, "sNickName");
              _ds.display(lTid, "lTid");
              _ds.display(lSid, "lSid");
              _ds.display(tLimitErr, "tLimitErr");
    }

    public int iType = 0; //0 同意 1 拒绝 2 等待超时 3 限制错误 4 对方正在PK中
    public long lImid = 0L; //被邀请者UID 如拒绝则为空
    public String sNickName = ""; //被邀请者昵称
    public long lTid = 0L; //被邀请者的所在频道tid
    public long lSid = 0L; //被邀请者的所在频道sid
    public PKInvitationLimitErr tLimitErr = null; //限制错误，iType=3时有效
}
