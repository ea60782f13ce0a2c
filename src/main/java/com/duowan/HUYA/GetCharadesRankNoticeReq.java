/*
 * Carries a UserId and two long ids and moves them to and from a JCE stream as tags 0, 1 and 2,
 * with display rendering the same three fields. writeTo and readFrom must keep the same tag for
 * each field, because the peer matches fields by tag rather than by position.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

/**
 * Asks for the charades rank notice of channel lTid / lSid for user tId.
 */
public class GetCharadesRankNoticeReq extends JceStruct implements Cloneable {

    /**
     * Prototype that tells readFrom which type to decode at tag 0; it is built on the first read
     * and then shared by every instance.
     */
    static UserId cache_tId;

    public UserId tId = null;
    public long lTid = 0;
    public long lSid = 0;

    public GetCharadesRankNoticeReq() {
    }

    public String className() {
        return "HUYA.GetCharadesRankNoticeReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetCharadesRankNoticeReq";
    }

    public GetCharadesRankNoticeReq(UserId tId, long lTid, long lSid) {
        this.tId = tId;
        this.lTid = lTid;
        this.lSid = lSid;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        // A null tId is left out, so tag 0 is absent from the output; the two longs are written on
        // every call, 0 included.
        if (this.tId != null) {
            os.write(this.tId, 0);
        }
        os.write(this.lTid, 1);
        os.write(this.lSid, 2);
    }

    @Override
    public void readFrom(JceInputStream is) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        this.tId = (UserId) is.read(cache_tId, 0, false);
        this.lTid = is.read(this.lTid, 1, false);
        this.lSid = is.read(this.lSid, 2, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.display(this.tId, "tId");
        displayer.display(this.lTid, "lTid");
        displayer.display(this.lSid, "lSid");
    }
}
