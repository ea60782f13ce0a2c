/*
 * Serializes the enter-by-channel request as a JCE struct with tags 0 to 2. writeTo and readFrom
 * walk the same tags in the same order, and display prints the three fields for logs.
 */
package com.duowan.MLIVE;

import com.duowan.HUYA.UserId;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

/**
 * Enters the live of presenter lPresenterUid in channel lSid as user tId.
 */
public class EnterLiveByChannelReq extends JceStruct implements Cloneable {

    /**
     * Type prototype for reading tag 0. It is created on the first readFrom and shared by every
     * instance.
     */
    static UserId cache_tId;

    public UserId tId = null;
    public long lPresenterUid = 0;
    public long lSid = 0;

    public EnterLiveByChannelReq() {
    }

    public EnterLiveByChannelReq(UserId tId, long lPresenterUid, long lSid) {
        this.tId = tId;
        this.lPresenterUid = lPresenterUid;
        this.lSid = lSid;
    }

    public String className() {
        return "MLIVE.EnterLiveByChannelReq";
    }

    public String fullClassName() {
        return "com.duowan.MLIVE.EnterLiveByChannelReq";
    }

    @Override
    public void writeTo(JceOutputStream os) {
        // A null user is left out, so tag 0 is absent from the output; the two longs are always
        // written.
        if (this.tId != null) {
            os.write(this.tId, 0);
        }
        os.write(this.lPresenterUid, 1);
        os.write(this.lSid, 2);
    }

    @Override
    public void readFrom(JceInputStream is) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        this.tId = (UserId) is.read(cache_tId, 0, false);
        // Each long passes its current value as the default, so a missing tag leaves the field
        // unchanged.
        this.lPresenterUid = is.read(this.lPresenterUid, 1, false);
        this.lSid = is.read(this.lSid, 2, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.display(this.tId, "tId");
        displayer.display(this.lPresenterUid, "lPresenterUid");
        displayer.display(this.lSid, "lSid");
    }
}
