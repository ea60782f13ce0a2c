/*
 * Groups the detailed metrics of one report with the sender's UserId: tag 0 holds the UserId and
 * tag 1 a list of MetricDetail. Setters fill both, writeTo writes the non-null ones, and readFrom
 * reads them back in the same order. The list elements are MetricDetail structs, decoded through a
 * one-element static template created on the first read.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import java.util.ArrayList;

/**
 * The detailed metrics of one report, sent by user tId.
 */
public class MetricDetailSet extends JceStruct implements Cloneable {

    /**
     * Lazily created samples shared across instances; each tells the stream what type to build for
     * its tag.
     */
    static UserId cache_tId;
    static ArrayList<MetricDetail> cache_vMetricDetail;

    public UserId tId = null;
    public ArrayList<MetricDetail> vMetricDetail = null;

    public MetricDetailSet() {
    }

    public String className() {
        return "HUYA.MetricDetailSet";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.MetricDetailSet";
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public void setVMetricDetail(ArrayList<MetricDetail> vMetricDetail) {
        this.vMetricDetail = vMetricDetail;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (this.tId != null) {
            os.write(this.tId, 0);
        }
        // Only a non-null list is written; a list that is set but empty is still passed to the
        // stream.
        if (this.vMetricDetail != null) {
            os.write(this.vMetricDetail, 1);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream is) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        this.tId = (UserId) is.read(cache_tId, 0, false);
        if (cache_vMetricDetail == null) {
            cache_vMetricDetail = new ArrayList<MetricDetail>();
            cache_vMetricDetail.add(new MetricDetail());
        }
        this.vMetricDetail = (ArrayList<MetricDetail>) is.read(cache_vMetricDetail, 1, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.display(this.tId, "tId");
        displayer.display(this.vMetricDetail, "vMetricDetail");
    }
}
