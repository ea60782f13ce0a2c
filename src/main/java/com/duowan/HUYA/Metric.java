/*
 * One metric sample on five tags: name at 0, unit code at 1, double value at 2, dimension list at
 * 3 and timestamp at 4. Setters fill it, and writeTo encodes it and readFrom decodes it in the
 * same tag order. A static one-element list serves as the template for the Dimension list.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import java.util.ArrayList;

/**
 * One metric sample: its name, value, unit, dimensions and timestamp in ms.
 */
public class Metric extends JceStruct implements Cloneable {

    static ArrayList<Dimension> cache_vDimension;

    public String sMetricName = "";
    public int eUnit = 0;
    public double fValue = 0;
    /**
     * Starts null, so writeTo leaves tag 3 out until setVDimension supplies a list.
     */
    public ArrayList<Dimension> vDimension = null;
    public long iTS = 0;

    public Metric() {
    }

    public String className() {
        return "HUYA.Metric";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.Metric";
    }

    public void setSMetricName(String sMetricName) {
        this.sMetricName = sMetricName;
    }

    public void setEUnit(int eUnit) {
        this.eUnit = eUnit;
    }

    public void setFValue(double fValue) {
        this.fValue = fValue;
    }

    public void setVDimension(ArrayList<Dimension> vDimension) {
        this.vDimension = vDimension;
    }

    public void setITS(long iTS) {
        this.iTS = iTS;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (this.sMetricName != null) {
            os.write(this.sMetricName, 0);
        }
        os.write(this.eUnit, 1);
        // fValue is a double, so tag 2 carries a floating value; readFrom reads it back with a
        // double default to get the same type.
        os.write(this.fValue, 2);
        if (this.vDimension != null) {
            os.write(this.vDimension, 3);
        }
        os.write(this.iTS, 4);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream is) {
        this.sMetricName = is.read(this.sMetricName, 0, false);
        this.eUnit = is.read(this.eUnit, 1, false);
        this.fValue = is.read(this.fValue, 2, false);
        // The template is created once for all instances; its lone Dimension is a type sample for
        // the list elements.
        if (cache_vDimension == null) {
            cache_vDimension = new ArrayList<Dimension>();
            cache_vDimension.add(new Dimension());
        }
        this.vDimension = (ArrayList<Dimension>) is.read(cache_vDimension, 3, false);
        // Tag 4 is read last; the long default keeps the read typed as a long.
        this.iTS = is.read(this.iTS, 4, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.display(this.sMetricName, "sMetricName");
        displayer.display(this.eUnit, "eUnit");
        displayer.display(this.fValue, "fValue");
        displayer.display(this.vDimension, "vDimension");
        displayer.display(this.iTS, "iTS");
    }
}
