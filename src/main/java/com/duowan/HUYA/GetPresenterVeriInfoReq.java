/*
 * Request struct with a UserId at tag 0 and the presenter's uid at tag 1, written and read in tag
 * order. The UserId is omitted when null, while the uid is always sent.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

/**
 * Asks for the verification info of presenter lPresenterUid for user tId.
 */
public class GetPresenterVeriInfoReq extends JceStruct implements Cloneable {

    /**
     * Shared template for the tag 0 reader, built lazily on the first readFrom.
     */
    static UserId cache_tId;

    public UserId tId = null;
    public long lPresenterUid = 0;

    public GetPresenterVeriInfoReq() {
    }

    public String className() {
        return "HUYA.GetPresenterVeriInfoReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetPresenterVeriInfoReq";
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (this.tId != null) {
            os.write(this.tId, 0);
        }
        // Always written, so an unset uid goes out as 0.
        os.write(this.lPresenterUid, 1);
    }

    @Override
    public void readFrom(JceInputStream is) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        this.tId = (UserId) is.read(cache_tId, 0, false);
        this.lPresenterUid = is.read(this.lPresenterUid, 1, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.display(this.tId, "tId");
        displayer.display(this.lPresenterUid, "lPresenterUid");
    }
}
