/*
 * Carries a UserId and one long id as JCE tags 0 and 1; writeTo, readFrom and display all handle
 * the same two fields in the same order.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

/**
 * Asks for the summary of live lLiveId for user tId.
 */
public class GetLiveSummaryReq extends JceStruct implements Cloneable {

    /**
     * Prototype for decoding tag 0, built on the first readFrom and shared by every instance.
     */
    static UserId cache_tId;

    public UserId tId = null;
    public long lLiveId = 0;

    public GetLiveSummaryReq() {
    }

    public String className() {
        return "HUYA.GetLiveSummaryReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetLiveSummaryReq";
    }

    public GetLiveSummaryReq(UserId tId, long lLiveId) {
        this.tId = tId;
        this.lLiveId = lLiveId;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        // A null tId leaves out tag 0, while lLiveId is written even when it is 0.
        if (this.tId != null) {
            os.write(this.tId, 0);
        }
        os.write(this.lLiveId, 1);
    }

    @Override
    public void readFrom(JceInputStream is) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        this.tId = (UserId) is.read(cache_tId, 0, false);
        // If tag 1 is absent, the current lLiveId is kept as the fallback.
        this.lLiveId = is.read(this.lLiveId, 1, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.display(this.tId, "tId");
        displayer.display(this.lLiveId, "lLiveId");
    }
}
