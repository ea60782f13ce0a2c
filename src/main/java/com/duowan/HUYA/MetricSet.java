/*
 * Report of plain metric samples: the sender's UserId at tag 0 and a list of Metric at tag 1.
 * Setters fill both before writeTo, which leaves out a null member. readFrom restores them through
 * static templates created on its first call. It mirrors MetricDetailSet but carries Metric values
 * instead of MetricDetail.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import java.util.ArrayList;

/**
 * The metrics of one report, sent by user tId.
 */
public class MetricSet extends JceStruct implements Cloneable {

    static UserId cache_tId;
    /**
     * One-element list of Metric that serves as the element-type sample for tag 1.
     */
    static ArrayList<Metric> cache_vMetric;

    public UserId tId = null;
    public ArrayList<Metric> vMetric = null;

    public MetricSet() {
    }

    public String className() {
        return "HUYA.MetricSet";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.MetricSet";
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public void setVMetric(ArrayList<Metric> vMetric) {
        this.vMetric = vMetric;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (this.tId != null) {
            os.write(this.tId, 0);
        }
        if (this.vMetric != null) {
            os.write(this.vMetric, 1);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream is) {
        // Each template is created under its own null check, so each is built once and then
        // reused.
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        this.tId = (UserId) is.read(cache_tId, 0, false);
        if (cache_vMetric == null) {
            cache_vMetric = new ArrayList<Metric>();
            cache_vMetric.add(new Metric());
        }
        this.vMetric = (ArrayList<Metric>) is.read(cache_vMetric, 1, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.display(this.tId, "tId");
        displayer.display(this.vMetric, "vMetric");
    }
}
