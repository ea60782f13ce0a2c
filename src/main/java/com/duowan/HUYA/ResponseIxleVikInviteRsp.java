/*
 * Holds a five-field reply of three longs, an int and a string, and converts it to and from JCE
 * tagged binary. writeTo assigns tags 0 to 4 in field order, and readFrom reads the same tags back
 * as optional fields. Only the string can be left out of the output. display prints every field by
 * name. equals and hashCode cover the same five fields.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class ResponseIxleVikInviteRsp extends JceStruct implements Cloneable {
    public long lInviterPid = 0;
    public long lInviteePid = 0;
    /**
     * Declared long despite its i prefix, so tag 2 is written and read with the long overloads.
     * Changing its type also changes how the tag is encoded.
     */
    public long iLeaderType = 0;
    public int iRetCode = 0;
    /**
     * Starts as an empty string rather than null, so a default instance still writes tag 4. A null
     * set through setSErrMsg is dropped by writeTo.
     */
    public String sErrMsg = "";

    public String className() {
        return "HUYA.ResponseIxleVikInviteRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.ResponseIxleVikInviteRsp";
    }

    /**
     * Passes each declared default through its setter, giving zeros for the numbers and an empty
     * sErrMsg.
     */
    public ResponseIxleVikInviteRsp() {

        setLInviterPid(this.lInviterPid);
        setLInviteePid(this.lInviteePid);
        setILeaderType(this.iLeaderType);
        setIRetCode(this.iRetCode);
        setSErrMsg(this.sErrMsg);
    }

    public ResponseIxleVikInviteRsp(long lInviterPid2, long lInviteePid2, long iLeaderType2, int iRetCode2, String sErrMsg2) {

        setLInviterPid(lInviterPid2);
        setLInviteePid(lInviteePid2);
        setILeaderType(iLeaderType2);
        setIRetCode(iRetCode2);
        setSErrMsg(sErrMsg2);
    }

    public long getLInviterPid() {
        return this.lInviterPid;
    }

    public void setLInviterPid(long lInviterPid2) {
        this.lInviterPid = lInviterPid2;
    }

    public long getLInviteePid() {
        return this.lInviteePid;
    }

    public void setLInviteePid(long lInviteePid2) {
        this.lInviteePid = lInviteePid2;
    }

    public long getILeaderType() {
        return this.iLeaderType;
    }

    public void setILeaderType(long iLeaderType2) {
        this.iLeaderType = iLeaderType2;
    }

    public int getIRetCode() {
        return this.iRetCode;
    }

    public void setIRetCode(int iRetCode2) {
        this.iRetCode = iRetCode2;
    }

    public String getSErrMsg() {
        return this.sErrMsg;
    }

    public void setSErrMsg(String sErrMsg2) {
        this.sErrMsg = sErrMsg2;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ResponseIxleVikInviteRsp other = (ResponseIxleVikInviteRsp) o;
        if (!JceUtil.equals(this.lInviterPid, other.lInviterPid) || !JceUtil.equals(this.lInviteePid, other.lInviteePid) || !JceUtil.equals(this.iLeaderType, other.iLeaderType) || !JceUtil.equals(this.iRetCode, other.iRetCode) || !JceUtil.equals(this.sErrMsg, other.sErrMsg)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        return Arrays.hashCode(new Object[]{JceUtil.hashCode(this.lInviterPid), JceUtil.hashCode(this.lInviteePid), JceUtil.hashCode(this.iLeaderType), JceUtil.hashCode(this.iRetCode), JceUtil.hashCode(this.sErrMsg)});
    }

    public Object clone() {
        try {
            // Every field is a primitive or an immutable String, so the copy from Object.clone
            // shares no mutable state with the original.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    public void writeTo(JceOutputStream _os) {
        // The four numbers are written unconditionally at tags 0 to 3. Their tag numbers must stay
        // in step with readFrom.
        _os.write(this.lInviterPid, 0);
        _os.write(this.lInviteePid, 1);
        _os.write(this.iLeaderType, 2);
        _os.write(this.iRetCode, 3);
        if (this.sErrMsg != null) {
            _os.write(this.sErrMsg, 4);
        }
    }

    public void readFrom(JceInputStream _is) {
        // Each numeric read falls back to the current field value when its tag is absent. On a
        // fresh instance a missing tag therefore leaves zero.
        setLInviterPid(_is.read(this.lInviterPid, 0, false));
        setLInviteePid(_is.read(this.lInviteePid, 1, false));
        setILeaderType(_is.read(this.iLeaderType, 2, false));
        setIRetCode(_is.read(this.iRetCode, 3, false));
        // readString takes no fallback value, so the result for a missing tag 4 comes from the
        // stream, not from the current sErrMsg.
        setSErrMsg(_is.readString(4, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.lInviterPid, "lInviterPid");
        _ds.display(this.lInviteePid, "lInviteePid");
        _ds.display(this.iLeaderType, "iLeaderType");
        _ds.display(this.iRetCode, "iRetCode");
        _ds.display(this.sErrMsg, "sErrMsg");
    }
}
