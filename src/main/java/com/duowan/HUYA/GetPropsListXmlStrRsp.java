/*
 * Response carrying one string, sXmlStr, encoded in JCE tagged form at tag 1. writeTo skips it
 * when null, readFrom reads it back as optional, and equals compares only that string.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class GetPropsListXmlStrRsp extends JceStruct implements Cloneable {

    /**
     * Starts as an empty string rather than null, so a default instance still writes tag 1.
     */
    public java.lang.String sXmlStr = "";

    public String className() {
        return "HUYA.GetPropsListXmlStrRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetPropsListXmlStrRsp";
    }

    public GetPropsListXmlStrRsp() {
        this.setSXmlStr(this.sXmlStr);
    }

    public GetPropsListXmlStrRsp(java.lang.String sXmlStr) {
        this.setSXmlStr(sXmlStr);
    }

    public java.lang.String getSXmlStr() {
        return this.sXmlStr;
    }

    public void setSXmlStr(java.lang.String sXmlStr) {
        this.sXmlStr = sXmlStr;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        GetPropsListXmlStrRsp t = (GetPropsListXmlStrRsp) o;
        return (JceUtil.equals(this.sXmlStr, t.sXmlStr));
    }

    @Override
    public int hashCode() {
        try {
            // Every call prints a stack trace and returns 0, so all instances hash alike.
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    @Override
    public java.lang.Object clone() {
        java.lang.Object o = null;
        // Delegates to the superclass clone. If that threw, o would stay null, and null would be
        // returned when assertions are disabled.
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert (false);
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (null != this.sXmlStr) {
            _os.write(this.sXmlStr, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // sXmlStr is replaced outright by readString's result for tag 1. No current value is
        // passed in as a fallback, unlike the int reads in the other types.
        this.setSXmlStr(_is.readString(1, false));
    }

    @Override
    public void display(java.lang.StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.sXmlStr, "sXmlStr");
    }
}
