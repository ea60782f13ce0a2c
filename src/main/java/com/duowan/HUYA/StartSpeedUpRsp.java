/*
 * Holds the single error text of a speed-up start response and moves it to and from the Jce wire
 * format under tag 0. writeTo and readFrom must use the same tag number, and display prints the
 * field by name for logging.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

/**
 * 加速开始回包
 */
public final class StartSpeedUpRsp extends JceStruct implements Cloneable {

    /**
     * Empty by default; the setter accepts null, and a null value is left out when writing.
     */
    public String sError = "";

    public String className() {
        return "HUYA.StartSpeedUpRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.StartSpeedUpRsp";
    }

    public StartSpeedUpRsp() {
        setSError(this.sError);
    }

    public StartSpeedUpRsp(String sError) {
        setSError(sError);
    }

    public String getSError() {
        return this.sError;
    }

    public void setSError(String sError) {
        this.sError = sError;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (null == o || getClass() != o.getClass())
            return false;
        StartSpeedUpRsp t = (StartSpeedUpRsp) o;
        return (JceUtil.equals(sError, t.sError));
    }

    // No key fields are defined, so this only reports the problem and returns 0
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

            o = super.clone();

        } catch (CloneNotSupportedException e) {

            assert false;

        }

        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // A null string is skipped entirely, so a reader sees tag 0 as absent.
        if (null != sError) {
            _os.write(sError, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Not required, so a missing tag 0 does not fail the read; no fallback is passed, so the
        // earlier text is not kept as a default.
        setSError(_is.readString(0, false));
    }

    @Override
    public void display(StringBuilder _os, int _level) {

        JceDisplayer _ds = new JceDisplayer(_os, _level);

        _ds.display(sError, "sError");
    }
}
