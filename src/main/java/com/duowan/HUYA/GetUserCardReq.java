/*
 * Request struct holding a UserId at tag 0 and two longs at tags 1 and 2. writeTo and readFrom
 * must use the same tag numbers for a round trip to restore each field, and display prints the
 * fields in that same order.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

/**
 * Asks, as user tId in the live of lPresenterUid, for the card of user lUid.
 */
public class GetUserCardReq extends JceStruct implements Cloneable {

    /**
     * A prototype shared by all instances and created on the first readFrom call. It serves only
     * as the type template for decoding tag 0 and is never the returned value.
     */
    static UserId cache_tId;

    public UserId tId = null;
    public long lPresenterUid = 0;
    public long lUid = 0;

    public GetUserCardReq() {
    }

    public GetUserCardReq(UserId tId, long lPresenterUid, long lUid) {
        this.tId = tId;
        this.lPresenterUid = lPresenterUid;
        this.lUid = lUid;
    }

    public String className() {
        return "HUYA.GetUserCardReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetUserCardReq";
    }

    @Override
    public void writeTo(JceOutputStream os) {
        // Only tId is skipped when null. The two longs are always written, so a default request
        // still carries tags 1 and 2 with the value 0.
        if (this.tId != null) {
            os.write(this.tId, 0);
        }
        os.write(this.lPresenterUid, 1);
        os.write(this.lUid, 2);
    }

    @Override
    public void readFrom(JceInputStream is) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        this.tId = (UserId) is.read(cache_tId, 0, false);
        // The current field value goes to the stream as the default for the optional tag.
        this.lPresenterUid = is.read(this.lPresenterUid, 1, false);
        this.lUid = is.read(this.lUid, 2, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.display(this.tId, "tId");
        displayer.display(this.lPresenterUid, "lPresenterUid");
        displayer.display(this.lUid, "lUid");
    }
}
