/*
 * Pairs a UserId with a channel id and encodes them as JCE tags 0 and 1. Callers fill it with the
 * setters before writeTo, and readFrom decodes the same tags against a static UserId prototype
 * shared by all instances.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

/**
 * Activates presenter tId in channel lChannelId.
 */
public class PresenterActiveReq extends JceStruct implements Cloneable {

    static UserId cache_tId;

    public UserId tId = null;
    public long lChannelId = 0;

    public PresenterActiveReq() {
    }

    public String className() {
        return "HUYA.PresenterActiveReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.PresenterActiveReq";
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public void setLChannelId(long lChannelId) {
        this.lChannelId = lChannelId;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        // A null tId drops tag 0, while lChannelId is always written, a value of 0 included.
        if (this.tId != null) {
            os.write(this.tId, 0);
        }
        os.write(this.lChannelId, 1);
    }

    @Override
    public void readFrom(JceInputStream is) {
        // Creates the shared prototype lazily, the first time any instance reads.
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        this.tId = (UserId) is.read(cache_tId, 0, false);
        this.lChannelId = is.read(this.lChannelId, 1, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.display(this.tId, "tId");
        displayer.display(this.lChannelId, "lChannelId");
    }
}
