/*
 * Detailed metric struct: a name at tag 0, a list of Dimension at tag 1 and a list of Field at tag
 * 2. The setters fill it before writeTo, which skips any null member. readFrom restores all three,
 * building a one-element static template for each list on first use. Display prints the three
 * members in tag order.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import java.util.ArrayList;

/**
 * One detailed metric: its name, dimensions and named field values.
 */
public class MetricDetail extends JceStruct implements Cloneable {

    static ArrayList<Dimension> cache_vDimension;
    /**
     * Holds one Field so the stream decodes tag 2 as a list of Field; it is shared by every
     * instance.
     */
    static ArrayList<Field> cache_vFiled;

    public String sMetricName = "";
    public ArrayList<Dimension> vDimension = null;
    public ArrayList<Field> vFiled = null;

    public MetricDetail() {
    }

    public String className() {
        return "HUYA.MetricDetail";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.MetricDetail";
    }

    public void setSMetricName(String sMetricName) {
        this.sMetricName = sMetricName;
    }

    public void setVDimension(ArrayList<Dimension> vDimension) {
        this.vDimension = vDimension;
    }

    public void setVFiled(ArrayList<Field> vFiled) {
        this.vFiled = vFiled;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        // Each member is a reference, so each is null-checked and omitted when unset.
        if (this.sMetricName != null) {
            os.write(this.sMetricName, 0);
        }
        if (this.vDimension != null) {
            os.write(this.vDimension, 1);
        }
        if (this.vFiled != null) {
            os.write(this.vFiled, 2);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream is) {
        this.sMetricName = is.read(this.sMetricName, 0, false);
        // The two templates are built independently, each only on its own first read.
        if (cache_vDimension == null) {
            cache_vDimension = new ArrayList<Dimension>();
            cache_vDimension.add(new Dimension());
        }
        this.vDimension = (ArrayList<Dimension>) is.read(cache_vDimension, 1, false);
        if (cache_vFiled == null) {
            cache_vFiled = new ArrayList<Field>();
            cache_vFiled.add(new Field());
        }
        // The unchecked cast is covered by the annotation on the method.
        this.vFiled = (ArrayList<Field>) is.read(cache_vFiled, 2, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.display(this.sMetricName, "sMetricName");
        displayer.display(this.vDimension, "vDimension");
        displayer.display(this.vFiled, "vFiled");
    }
}
