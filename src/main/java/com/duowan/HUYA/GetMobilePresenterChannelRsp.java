/*
 * Response struct carrying one ChannelPair at tag 0. writeTo emits it only when it is set,
 * readFrom decodes it through a lazily built template, and getTChannelPair exposes the result.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

/**
 * The presenter's mobile channel pair.
 */
public class GetMobilePresenterChannelRsp extends JceStruct implements Cloneable {

    /**
     * Static template for the ChannelPair reader, created on the first readFrom and shared by all
     * instances. It is not synchronised, so first calls on two threads may each build one.
     */
    static ChannelPair cache_tChannelPair;

    public ChannelPair tChannelPair = null;

    public GetMobilePresenterChannelRsp() {
    }

    public String className() {
        return "HUYA.GetMobilePresenterChannelRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetMobilePresenterChannelRsp";
    }

    /**
     * Starts as null; the value comes from readFrom or from direct assignment to the public field.
     */
    public ChannelPair getTChannelPair() {
        return tChannelPair;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (this.tChannelPair != null) {
            os.write(this.tChannelPair, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        if (cache_tChannelPair == null) {
            cache_tChannelPair = new ChannelPair();
        }
        this.tChannelPair = (ChannelPair) is.read(cache_tChannelPair, 0, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.display(this.tChannelPair, "tChannelPair");
    }
}
