/*
 * Carries the enter-live answer as one optional JCE struct at tag 0, wrapped around EnterLiveRsp.
 * readFrom and writeTo use the same tag, and display prints it.
 */
package com.duowan.MLIVE;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

/**
 * The answer to entering a presenter's live by channel.
 */
public class EnterLiveByChannelRsp extends JceStruct implements Cloneable {

    /**
     * Prototype of tag 0's type, made on the first readFrom and shared by all instances.
     */
    static EnterLiveRsp cache_tEnterRsp;

    public EnterLiveRsp tEnterRsp = null;

    public EnterLiveByChannelRsp() {
    }

    public String className() {
        return "MLIVE.EnterLiveByChannelRsp";
    }

    public String fullClassName() {
        return "com.duowan.MLIVE.EnterLiveByChannelRsp";
    }

    public EnterLiveRsp getTEnterRsp() {
        return tEnterRsp;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        // Nothing is written for a null answer, so a reader finds tag 0 missing.
        if (this.tEnterRsp != null) {
            os.write(this.tEnterRsp, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        if (cache_tEnterRsp == null) {
            cache_tEnterRsp = new EnterLiveRsp();
        }
        this.tEnterRsp = (EnterLiveRsp) is.read(cache_tEnterRsp, 0, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.display(this.tEnterRsp, "tEnterRsp");
    }
}
