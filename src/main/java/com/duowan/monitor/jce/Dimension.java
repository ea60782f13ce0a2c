package com.duowan.monitor.jce;

import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

/**
 * JCE struct of the monitor service: one named dimension (tag 0 name, tag 1 value) of a metric.
 */
public class Dimension extends JceStruct {
    public String sName = "";
    public String sValue = "";

    public Dimension() {
    }

    public Dimension(String sName, String sValue) {
        this.sName = sName;
        this.sValue = sValue;
    }

    @Override
    public void writeTo(JceOutputStream out) {
        if (sName != null) {
            out.write(sName, 0);
        }
        if (sValue != null) {
            out.write(sValue, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream in) {
        sName = in.readString(0, false);
        sValue = in.readString(1, false);
    }
}
