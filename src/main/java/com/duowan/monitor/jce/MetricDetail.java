/*
 * Moves one metric sample to and from the JCE wire form: writeTo puts each field under its tag,
 * and readFrom fills the fields back from a stream. The two static lists are not data; readFrom
 * uses them as samples that tell the JCE reader what type each list element has.
 */
package com.duowan.monitor.jce;

import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * JCE struct of the monitor service: one metric sample with its name (tag 0), dimensions (tag 1),
 * values (tag 2) and wall-clock time in milliseconds (tag 3).
 */
public class MetricDetail extends JceStruct {
    /**
     * Shared by all instances and built on the first readFrom; each holds one empty element so
     * that list entries decode as Dimension or Field.
     */
    static ArrayList<Dimension> cache_vDimension;
    static ArrayList<Field> cache_vFiled;

    public String sMetricName = "";
    public ArrayList<Dimension> vDimension = new ArrayList<>();
    public ArrayList<Field> vFiled = new ArrayList<>();
    public long iTS = 0;

    @Override
    public void writeTo(JceOutputStream out) {
        // A null name or list is left out of the output instead of being written.
        if (sMetricName != null) {
            out.write(sMetricName, 0);
        }
        if (vDimension != null) {
            out.write(vDimension, 1);
        }
        if (vFiled != null) {
            out.write(vFiled, 2);
        }
        // The timestamp is a primitive, so it is always written, even when it is 0.
        out.write(iTS, 3);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream in) {
        if (cache_vDimension == null) {
            cache_vDimension = new ArrayList<>();
            cache_vDimension.add(new Dimension());
        }
        if (cache_vFiled == null) {
            cache_vFiled = new ArrayList<>();
            cache_vFiled.add(new Field());
        }
        sMetricName = in.readString(0, false);
        // The reader returns the sample list's type as Object, so the result is cast back to the
        // list type.
        vDimension = (ArrayList<Dimension>) in.read(cache_vDimension, 1, false);
        vFiled = (ArrayList<Field>) in.read(cache_vFiled, 2, false);
        iTS = in.read(iTS, 3, false);
    }
}
