/*
 * Builds the request that ends a live: the acting user's UserId, the live id and a numeric reason,
 * serialized as a Jce struct under tags 0, 1 and 2. Callers fill it through the setters, writeTo
 * encodes it, and readFrom decodes the same tags using a shared UserId prototype created on the
 * first read. equals and hashCode compare all three fields.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * The request to end a live: who ends it, which live, and why.
 */
public class EndLiveReq extends JceStruct implements Cloneable {

    /**
     * Shared prototype passed to the stream when decoding tag 0. It is created lazily and reused
     * by every instance.
     */
    static UserId cache_tId;

    public UserId tId = null;
    public long lLiveId = 0;
    public int iReason = 0;

    public EndLiveReq() {
    }

    public String className() {
        return "HUYA.EndLiveReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.EndLiveReq";
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public void setLLiveId(long lLiveId) {
        this.lLiveId = lLiveId;
    }

    public void setIReason(int iReason) {
        this.iReason = iReason;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        EndLiveReq that = (EndLiveReq) o;
        return JceUtil.equals(tId, that.tId) && JceUtil.equals(lLiveId, that.lLiveId)
                && JceUtil.equals(iReason, that.iReason);
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(tId), JceUtil.hashCode(lLiveId), JceUtil.hashCode(iReason)});
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override
    public void writeTo(JceOutputStream os) {
        // tId is optional on the wire, so a null id writes nothing under tag 0, while lLiveId and
        // iReason are written even when they are 0.
        if (tId != null) {
            os.write(tId, 0);
        }
        os.write(lLiveId, 1);
        os.write(iReason, 2);
    }

    @Override
    public void readFrom(JceInputStream is) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        tId = (UserId) is.read(cache_tId, 0, false);
        lLiveId = is.read(lLiveId, 1, false);
        iReason = is.read(iReason, 2, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.display(tId, "tId");
        displayer.display(lLiveId, "lLiveId");
        displayer.display(iReason, "iReason");
    }
}
