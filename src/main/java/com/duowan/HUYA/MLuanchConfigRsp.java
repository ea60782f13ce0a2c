/*
 * Response struct holding an MIndividualConfig at tag 0 and a list of MSplash at tag 1. readFrom
 * builds both from the stream using static templates, writeTo emits whichever is non-null, and
 * getTConf hands the config to callers.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import java.util.ArrayList;

/**
 * The launch config: the individual config and the splash screens.
 */
public class MLuanchConfigRsp extends JceStruct implements Cloneable {

    static MIndividualConfig cache_tConf;
    /**
     * One-element list whose MSplash entry tells the stream which element type to decode for tag
     * 1.
     */
    static ArrayList<MSplash> cache_vSplash;

    public MIndividualConfig tConf = null;
    public ArrayList<MSplash> vSplash = null;

    public MLuanchConfigRsp() {
    }

    public String className() {
        return "HUYA.MLuanchConfigRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.MLuanchConfigRsp";
    }

    public MIndividualConfig getTConf() {
        return tConf;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (this.tConf != null) {
            os.write(this.tConf, 0);
        }
        // A null list is skipped rather than written as empty, so tag 1 is then absent from the
        // output.
        if (this.vSplash != null) {
            os.write(this.vSplash, 1);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream is) {
        if (cache_tConf == null) {
            cache_tConf = new MIndividualConfig();
        }
        this.tConf = (MIndividualConfig) is.read(cache_tConf, 0, false);
        // The template is built on the first read and kept for all later reads by any instance.
        if (cache_vSplash == null) {
            cache_vSplash = new ArrayList<MSplash>();
            cache_vSplash.add(new MSplash());
        }
        this.vSplash = (ArrayList<MSplash>) is.read(cache_vSplash, 1, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.display(this.tConf, "tConf");
        displayer.display(this.vSplash, "vSplash");
    }
}
