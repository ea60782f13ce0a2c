/*
 * Carries an int code and a notice string across a tagged binary stream, writing them under tags 0
 * and 1 in writeTo and reading the same tags back in readFrom. equals compares both fields, and
 * the class is final with no Parcelable support.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class GambleGetbackBeanRsp extends JceStruct implements Cloneable {

    public String className() {
        return "HUYA.GambleGetbackBeanRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GambleGetbackBeanRsp";
    }

    /**
     * Field initializers have already set iCode to 0 and sNotice to empty, so these calls leave
     * those defaults in place.
     */
    public GambleGetbackBeanRsp() {
        this.setICode(this.iCode);
        this.setSNotice(this.sNotice);
    }

    public GambleGetbackBeanRsp(int iCode, String sNotice) {
        this.setICode(iCode);
        this.setSNotice(sNotice);
    }

    public int getICode() {
        return this.iCode;
    }

    public void setICode(int iCode) {
        this.iCode = iCode;
    }

    public String getSNotice() {
        return this.sNotice;
    }

    public void setSNotice(String sNotice) {
        this.sNotice = sNotice;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GambleGetbackBeanRsp oGambleGetbackBeanRsp = (GambleGetbackBeanRsp) o;

        return (JceUtil.equals(this.iCode, oGambleGetbackBeanRsp.iCode))
                && (JceUtil.equals(this.sNotice, oGambleGetbackBeanRsp.sNotice));
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // Object.clone gives a shallow copy; because Cloneable is implemented, the catch is
            // not expected to run.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert (false);
        }
        return o;
    }

    public void writeTo(JceOutputStream _os) {
        // The int is always written, even when it is 0, while sNotice is written only when it is
        // non-null.
        _os.write(this.iCode, 0);
        if (null != this.sNotice) {
            _os.write(this.sNotice, 1);
        }
    }

    public void readFrom(JceInputStream _is) {
        // Passes the current iCode as the value argument and false as the required flag, and the
        // tags line up with writeTo.
        this.setICode(_is.read(this.iCode, 0, false));
        this.setSNotice(_is.readString(1, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.iCode, "iCode");
        _ds.display(this.sNotice, "sNotice");
    }

    public int iCode = 0;
    public String sNotice = "";

}
