/*
 * Sends a UserId and a long lPid as JCE tags 0 and 1. The two-argument constructor fills both, and
 * readFrom decodes them against a static UserId prototype shared by all instances.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

/**
 * Request for the level progress of presenter lPid, sent by user tId.
 */
public class PresenterLevelProgressReq extends JceStruct implements Cloneable {

    static UserId cache_tId;

    public UserId tId = null;
    public long lPid = 0;

    public PresenterLevelProgressReq() {
    }

    public PresenterLevelProgressReq(UserId tId, long lPid) {
        this.tId = tId;
        this.lPid = lPid;
    }

    public String className() {
        return "HUYA.PresenterLevelProgressReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.PresenterLevelProgressReq";
    }

    @Override
    public void writeTo(JceOutputStream os) {
        // With tId null, only tag 1 is written, so the message still carries lPid.
        if (this.tId != null) {
            os.write(this.tId, 0);
        }
        os.write(this.lPid, 1);
    }

    @Override
    public void readFrom(JceInputStream is) {
        // The prototype is made lazily once and reused by every later read.
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        this.tId = (UserId) is.read(cache_tId, 0, false);
        this.lPid = is.read(this.lPid, 1, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.display(this.tId, "tId");
        displayer.display(this.lPid, "lPid");
    }
}
