/*
 * Carries one int result code over JCE at tag 0, read back with the current value as its default.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

/**
 * Answer to CheckNameValidReq: the result code (tag 0).
 */
public class CheckNameValidRsp extends JceStruct implements Cloneable {

    public int iCode = 0;

    public CheckNameValidRsp() {
    }

    public String className() {
        return "HUYA.CheckNameValidRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.CheckNameValidRsp";
    }

    public void writeTo(JceOutputStream _os) {
        // Always written, so a zero code is still sent explicitly.
        _os.write(this.iCode, 0);
    }

    public void readFrom(JceInputStream _is) {
        this.iCode = _is.read(this.iCode, 0, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer displayer = new JceDisplayer(_os, _level);
        displayer.display(this.iCode, "iCode");
    }
}
