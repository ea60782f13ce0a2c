/*
 * Response struct with a single int, iVerified, at tag 0. It is always written, read with its
 * current value as fallback, and exposed by getIVerified.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

/**
 * The presenter's verification state: 1 when verified.
 */
public class GetPresenterVeriInfoRsp extends JceStruct implements Cloneable {

    public int iVerified = 0;

    public GetPresenterVeriInfoRsp() {
    }

    public String className() {
        return "HUYA.GetPresenterVeriInfoRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetPresenterVeriInfoRsp";
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(this.iVerified, 0);
    }

    @Override
    public void readFrom(JceInputStream is) {
        // A missing tag keeps the current value, which is 0 on a new instance and so reads as not
        // verified.
        this.iVerified = is.read(this.iVerified, 0, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.display(this.iVerified, "iVerified");
    }

    public int getIVerified() {
        return iVerified;
    }
}
