/*
 * Serializes a two-field result, an int iRetCode and a String sErrMsg, as JCE tags 0 and 1.
 * writeTo always writes the code and writes the message only when it is non-null, and readFrom
 * reads them back by the same tags. equals and hashCode compare both fields, and display prints
 * them.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class StartNextIxleVikRoundRsp extends JceStruct implements Cloneable {

    public String className() {
        return "HUYA.StartNextIxleVikRoundRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.StartNextIxleVikRoundRsp";
    }

    public int iRetCode = 0;
    /**
     * Starts as an empty string, so unless it is set to null it is always written under tag 1.
     */
    public String sErrMsg = "";

    public StartNextIxleVikRoundRsp() {
        setIRetCode(iRetCode);
        setSErrMsg(sErrMsg);
    }

    public StartNextIxleVikRoundRsp(int iRetCode, String sErrMsg) {
        setIRetCode(iRetCode);
        setSErrMsg(sErrMsg);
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
        StartNextIxleVikRoundRsp that = (StartNextIxleVikRoundRsp) obj;
        return JceUtil.equals(iRetCode, that.iRetCode)
                && JceUtil.equals(sErrMsg, that.sErrMsg);
    }

    /**
     * For field hashes a and b this gives 961 + 31a + b.
     */
    public int hashCode() {
        int[] hashCodes = new int[]{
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

    /**
     * iRetCode is a primitive, so it is written even when it is 0.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(iRetCode, 0);
        if (null != sErrMsg) {
            _os.write(sErrMsg, 1);
        }
    }

    /**
     * Passing iRetCode as the default means a missing tag 0 keeps the field's current value.
     */
    public void readFrom(JceInputStream _is) {
        setIRetCode(_is.read(iRetCode, 0, false));
        setSErrMsg(_is.readString(1, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(iRetCode, "iRetCode");
        _ds.display(sErrMsg, "sErrMsg");
    }

}
