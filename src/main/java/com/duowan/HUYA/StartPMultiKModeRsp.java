/*
 * Serializes a result of a long lPid, an int iRetCode and a String sErrMsg as JCE tags 0, 1 and 2.
 * writeTo writes both numbers unconditionally and the string only when it is non-null, and
 * readFrom mirrors that order and numbering. equals, hashCode and display all cover the same three
 * fields, so a new field needs changes in each of them and in both serialization methods.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class StartPMultiKModeRsp extends JceStruct implements Cloneable {

    /**
     * Field initializers run before the constructor body, so the default constructor simply
     * re-sets these same values.
     */
    public long lPid = 0L;
    public int iRetCode = 0;
    public String sErrMsg = "";

    public String className() {
        return "HUYA.StartPMultiKModeRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.StartPMultiKModeRsp";
    }

    public StartPMultiKModeRsp() {
        setLPid(lPid);
        setIRetCode(iRetCode);
        setSErrMsg(sErrMsg);
    }

    public StartPMultiKModeRsp(long lPid, int iRetCode, String sErrMsg) {
        setLPid(lPid);
        setIRetCode(iRetCode);
        setSErrMsg(sErrMsg);
    }

    public long getLPid() {
        return lPid;
    }

    public void setLPid(long lPid) {
        this.lPid = lPid;
    }

    public int getIRetCode() {
        return iRetCode;
    }

    public void setIRetCode(int iRetCode) {
        this.iRetCode = iRetCode;
    }

    public String getSErrMsg() {
        return sErrMsg;
    }

    public void setSErrMsg(String sErrMsg) {
        this.sErrMsg = sErrMsg;
    }


    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        StartPMultiKModeRsp that = (StartPMultiKModeRsp) obj;
        return JceUtil.equals(lPid, that.lPid)
                && JceUtil.equals(iRetCode, that.iRetCode)
                && JceUtil.equals(sErrMsg, that.sErrMsg);
    }

    public int hashCode() {
        int[] hashCodes = new int[]{
                JceUtil.hashCode(lPid),
                JceUtil.hashCode(iRetCode),
                JceUtil.hashCode(sErrMsg)
        };
        return Arrays.hashCode(hashCodes);
    }

    /**
     * super.clone() copies the fields, so the String is shared with the original; the catch only
     * asserts, and with assertions disabled a failed clone would return null.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // The two numeric tags are always present in the output, even when their values are zero.
        _os.write(lPid, 0);
        _os.write(iRetCode, 1);
        if (null != sErrMsg) {
            _os.write(sErrMsg, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Each primitive read takes the current value as its fallback, so an absent tag leaves
        // that field unchanged.
        setLPid(_is.read(lPid, 0, false));
        setIRetCode(_is.read(iRetCode, 1, false));
        setSErrMsg(_is.readString(2, false));
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        // Fields are printed in tag order, matching the order used by writeTo and readFrom.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(lPid, "lPid");
        _ds.display(iRetCode, "iRetCode");
        _ds.display(sErrMsg, "sErrMsg");
    }


}
