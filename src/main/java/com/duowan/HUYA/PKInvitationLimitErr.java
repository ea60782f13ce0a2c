/*
 * Holds the limit details for a PK invitation (the other party's UID, a reason code and two
 * remaining-requirement counts) and moves them through the JCE tagged binary format. writeTo emits
 * the four fields under tags 0 to 3, and readFrom reads them back under the same tags, so both
 * methods must keep the same tag-to-field mapping. display renders the same fields as text, and
 * equals compares all four. PKInviterRsp embeds an instance of this struct under its own tag 5.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

/**
 * @brief PK邀请相关的限制错误
 */
public final class PKInvitationLimitErr extends JceStruct implements Cloneable {
    public String className() {
        return "HUYA.PKInvitationLimitErr";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.PKInvitationLimitErr";
    }

    /**
     * Field initializers run before this body, so each setter only re-stores the declared default
     * of 0 or 0L. A freshly built instance therefore has iRet 0.
     */
    public PKInvitationLimitErr() {
          setLUid(lUid);
          setIRet(iRet);
          setICodePKCnt(iCodePKCnt);
          setICodeSec(iCodeSec);
    }

    /**
     * Values are stored as given with no range checks, so negative counts or seconds pass through
     * unchanged.
     */
    public PKInvitationLimitErr(long lUid, int iRet, int iCodePKCnt, int iCodeSec) {
          setLUid(lUid);
          setIRet(iRet);
          setICodePKCnt(iCodePKCnt);
          setICodeSec(iCodeSec);
    }

    /**
     * @brief 对方UID
     * @return long
     * @see long
     */
    public long getLUid() {
        return lUid;
    }
    /**
     * @see long
     * @param lUid
     */
    public void setLUid(long lUid) {
        this.lUid = lUid;
    }

    /**
     * @brief 错误原因，0表示无限制
     * @return int
     * @see int
     */
    public int getIRet() {
        return iRet;
    }
    /**
     * @see int
     * @param iRet
     */
    public void setIRet(int iRet) {
        this.iRet = iRet;
    }

    /**
     * @brief 还需要的消费数量，单位为代币
     * @return int
     * @see int
     */
    public int getICodePKCnt() {
        return iCodePKCnt;
    }
    /**
     * @see int
     * @param iCodePKCnt
     */
    public void setICodePKCnt(int iCodePKCnt) {
        this.iCodePKCnt = iCodePKCnt;
    }

    /**
     * @brief 多次才能邀请，这里表示的是还需要等待多久才能够邀请
     * @return int
     * @see int
     */
    public int getICodeSec() {
        return iCodeSec;
    }
    /**
     * @see int
     * @param iCodeSec
     */
    public void setICodeSec(int iCodeSec) {
        this.iCodeSec = iCodeSec;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The check needs the exact same class rather than using instanceof, so null or any other
        // type compares unequal.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PKInvitationLimitErr t = (PKInvitationLimitErr) o;
        // All four primitive fields must match by value for two limit errors to be equal.
        return (JceUtil.equals(lUid, t.lUid)
                && JceUtil.equals(iRet, t.iRet)
                && JceUtil.equals(iCodePKCnt, t.iCodePKCnt)
                && JceUtil.equals(iCodeSec, t.iCodeSec)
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
     * Tags 0 to 3 are each field's identity on the wire, and renumbering one breaks decoding by
     * any reader using the old numbers. Primitives are always written, zero included.
     */
    public void writeTo(JceOutputStream _os) {
           _os.write(lUid, 0);
           _os.write(iRet, 1);
           _os.write(iCodePKCnt, 2);
           _os.write(iCodeSec, 3);
    }

    /**
     * Each read passes the field's current value as the fallback and false as the required flag,
     * so a tag missing from the stream leaves that field as it was. For example, a stream holding
     * only tags 0 and 1 leaves iCodePKCnt and iCodeSec at 0 on a fresh instance.
     */
    public void readFrom(JceInputStream _is) {
           setLUid(_is.read(lUid, 0, false));
           setIRet(_is.read(iRet, 1, false));
           setICodePKCnt(_is.read(iCodePKCnt, 2, false));
           setICodeSec(_is.read(iCodeSec, 3, false));
    }

    /**
     * Appends one labelled entry per field to _os at indentation _level, in tag order.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
              _ds.display(lUid, "lUid");
              _ds.display(iRet, "iRet");
              _ds.display(iCodePKCnt, "iCodePKCnt");
              _ds.display(iCodeSec, "iCodeSec");
    }

    public long lUid = 0L; //对方UID
    public int iRet = 0; //错误原因，0表示无限制
    public int iCodePKCnt = 0; //还需要的消费数量，单位为代币
    public int iCodeSec = 0; //多次才能邀请，这里表示的是还需要等待多久才能够邀请
}
