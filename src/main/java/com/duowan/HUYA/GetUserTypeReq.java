/*
 * Request struct with a UserId at tag 0 followed by four longs at tags 1 through 4. writeTo,
 * readFrom and display visit the fields in the same tag order, and the five-argument constructor
 * takes its arguments in that order too.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

/**
 * Asks for the type of user lUid in the live of presenter lPresenterUid, channel lTid / lSubcid, for user tId.
 */
public class GetUserTypeReq extends JceStruct implements Cloneable {

    /**
     * A shared prototype, created on the first readFrom call, used as the type template for tag 0.
     */
    static UserId cache_tId;

    public UserId tId = null;
    public long lUid = 0;
    public long lPresenterUid = 0;
    public long lTid = 0;
    public long lSubcid = 0;

    public GetUserTypeReq() {
    }

    public String className() {
        return "HUYA.GetUserTypeReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetUserTypeReq";
    }

    /**
     * lUid comes before lPresenterUid here, which is the reverse of the GetUserCardReq
     * constructor. Both are long, so swapped arguments still compile and silently go out under the
     * wrong tags.
     */
    public GetUserTypeReq(UserId tId, long lUid, long lPresenterUid, long lTid, long lSubcid) {
        this.tId = tId;
        this.lUid = lUid;
        this.lPresenterUid = lPresenterUid;
        this.lTid = lTid;
        this.lSubcid = lSubcid;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        // tId is the only field that can be skipped. The four longs are always written, as 0 when
        // unset.
        if (this.tId != null) {
            os.write(this.tId, 0);
        }
        os.write(this.lUid, 1);
        os.write(this.lPresenterUid, 2);
        os.write(this.lTid, 3);
        os.write(this.lSubcid, 4);
    }

    @Override
    public void readFrom(JceInputStream is) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        this.tId = (UserId) is.read(cache_tId, 0, false);
        // Each tag number here must match the one writeTo uses for the same field, or the values
        // land in the wrong fields after a round trip.
        this.lUid = is.read(this.lUid, 1, false);
        this.lPresenterUid = is.read(this.lPresenterUid, 2, false);
        this.lTid = is.read(this.lTid, 3, false);
        this.lSubcid = is.read(this.lSubcid, 4, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.display(this.tId, "tId");
        displayer.display(this.lUid, "lUid");
        displayer.display(this.lPresenterUid, "lPresenterUid");
        displayer.display(this.lTid, "lTid");
        displayer.display(this.lSubcid, "lSubcid");
    }
}
