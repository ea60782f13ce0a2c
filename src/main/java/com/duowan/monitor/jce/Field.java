package com.duowan.monitor.jce;

import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

/**
 * JCE struct of the monitor service: one named numeric value (tag 0 name, tag 1 value) of a metric.
 */
public class Field extends JceStruct {
    public String sName = "";
    public double fValue = 0;

    public Field() {
    }

    public Field(String sName, double fValue) {
        this.sName = sName;
        this.fValue = fValue;
    }

    @Override
    public void writeTo(JceOutputStream out) {
        if (sName != null) {
            out.write(sName, 0);
        }
        out.write(fValue, 1);
    }

    @Override
    public void readFrom(JceInputStream in) {
        sName = in.readString(0, false);
        fValue = in.read(fValue, 1, false);
    }
}
