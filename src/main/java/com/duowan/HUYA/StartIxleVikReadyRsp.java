/*
 * Serializes a result of three values, a long lUid, an int iRetCode and a String sErrMsg, as JCE
 * tags 0, 1 and 2. writeTo always writes the two numbers and writes the string only when it is
 * non-null, and readFrom reads the same tags in the same order. equals and hashCode combine all
 * three fields, and display lists them under their field names.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class StartIxleVikReadyRsp extends JceStruct implements Cloneable {

    public String className() {
        return "HUYA.StartIxleVikReadyRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.StartIxleVikReadyRsp";
    }

    public long lUid = 0;
    public int iRetCode = 0;
    /**
     * Defaults to an empty string rather than null, so a fresh instance still writes tag 2.
     */
    public String sErrMsg = "";

    public StartIxleVikReadyRsp() {
        setLUid(lUid);
        setIRetCode(iRetCode);
        setSErrMsg(sErrMsg);
    }

    public StartIxleVikReadyRsp(long lUid, int iRetCode, String sErrMsg) {
        setLUid(lUid);
        setIRetCode(iRetCode);
        setSErrMsg(sErrMsg);
    }

    public long getLUid() {
        return lUid;
    }

    public void setLUid(long lUid) {
        this.lUid = lUid;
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
        StartIxleVikReadyRsp that = (StartIxleVikReadyRsp) obj;
        return JceUtil.equals(lUid, that.lUid)
                && JceUtil.equals(iRetCode, that.iRetCode)
                && JceUtil.equals(sErrMsg, that.sErrMsg);
    }

    /**
     * With field hashes a, b and c this returns 29791 + 961a + 31b + c, following Arrays.hashCode.
     */
    public int hashCode() {
        int[] hashCodes = new int[]{
                JceUtil.hashCode(lUid),
                JceUtil.hashCode(iRetCode),
                JceUtil.hashCode(sErrMsg)
        };
        return Arrays.hashCode(hashCodes);
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    public void writeTo(JceOutputStream _os) {
        // Primitive fields have no null case, so zero values are still written to the stream.
        _os.write(lUid, 0);
        _os.write(iRetCode, 1);
        if (null != sErrMsg) {
            _os.write(sErrMsg, 2);
        }
    }

    public void readFrom(JceInputStream _is) {
        // The current field value is passed as the default, so a tag that is absent from the
        // stream leaves the field as it was, for example still 0 on a new instance.
        setLUid(_is.read(lUid, 0, false));
        setIRetCode(_is.read(iRetCode, 1, false));
        setSErrMsg(_is.readString(2, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(lUid, "lUid");
        _ds.display(iRetCode, "iRetCode");
        _ds.display(sErrMsg, "sErrMsg");
    }

}
