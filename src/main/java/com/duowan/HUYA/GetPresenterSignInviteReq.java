/*
 * Request struct with a UserId at tag 0 and an int terminal type at tag 1. writeTo skips a null
 * UserId but always writes iTermType, and readFrom reads both as optional tags.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

/**
 * Asks whether the presenter has a sign (contract) invitation, for a terminal type.
 */
public class GetPresenterSignInviteReq extends JceStruct implements Cloneable {

    /**
     * Static template for decoding tag 0, made on the first readFrom and shared by all instances.
     */
    static UserId cache_tId;
    public UserId tId = null;
    public int iTermType = 0;

    public GetPresenterSignInviteReq() {
    }

    public String className() {
        return "HUYA.GetPresenterSignInviteReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetPresenterSignInviteReq";
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (this.tId != null) {
            os.write(this.tId, 0);
        }
        os.write(this.iTermType, 1);
    }

    @Override
    public void readFrom(JceInputStream is) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        this.tId = (UserId) is.read(cache_tId, 0, false);
        // Passing the current iTermType as the fallback means a missing tag leaves the field
        // unchanged.
        this.iTermType = is.read(this.iTermType, 1, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.display(this.tId, "tId");
        displayer.display(this.iTermType, "iTermType");
    }
}
